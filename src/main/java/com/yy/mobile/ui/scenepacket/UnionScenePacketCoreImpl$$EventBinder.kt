/*
 * Subscribes a UnionScenePacketCoreImpl to three bus events and keeps all the subscriptions in one
 * CompositeDisposable so they can be dropped together. bindEvent casts its target, so any other
 * object throws ClassCastException.
 */
package com.yy.mobile.ui.scenepacket

import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.RxBus
import com.yy.mobile.plugin.main.events.*
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * As the Sniper processor generates it
 */
class `UnionScenePacketCoreImpl$$EventBinder` : EventBinder {

    private val disposables = CompositeDisposable()

    override fun bindEvent(target: Any) {
        val core = target as UnionScenePacketCoreImpl
        val bus = RxBus.getDefault()
        // Only the leave event is moved to the main thread; channel-update and login handlers run
        // on whatever thread posts to the bus. Each call adds another set, so binding twice
        // without unbinding delivers every event twice.
        disposables.addAll(
                bus.register(IChannelLinkClient_updateCurrentChannelInfo_EventArgs::class.java)
                        .subscribe(core::onUpdateCurrentChannelInfo),
                bus.register(IChannelLinkClient_leaveCurrentChannel_EventArgs::class.java)
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(core::onLeaveChannel),
                bus.register(IAuthClient_onLoginSucceed_EventArgs::class.java).subscribe(core::onLoginSuccess)
        )
    }

    /**
     * clear, not dispose, keeps the container usable, so bindEvent can run again after unbinding.
     */
    override fun unBindEvent() = disposables.clear()
}
