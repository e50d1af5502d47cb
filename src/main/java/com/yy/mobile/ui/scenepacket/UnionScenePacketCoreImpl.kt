/*
 * Keeps the latest scene-gift status from an ent request and refreshes it on login, on a channel
 * info update while logged in, on a type 1 gift broadcast, or on an explicit call. A response with
 * result code 0 replaces the cached info and is posted on RxBus, and leaving the channel resets
 * UnionScenePacketMgr and clears the cache. Event handlers are bound in init, so they take effect
 * from construction onward. Responses are handled on the main thread.
 */
package com.yy.mobile.ui.scenepacket

import android.annotation.SuppressLint

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.annotation.sneak.DartsRegister
import com.yy.android.sniper.api.event.EventBinder
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.IAuthClient_onLoginSucceed_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs
import com.yy.mobile.plugin.main.events.IChannelLinkClient_updateCurrentChannelInfo_EventArgs
import com.yy.mobile.util.log.MLog
import com.yymobile.core.AbstractBaseCore
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 联运 场景礼包
 */
@SuppressLint("CheckResult")
@DartsRegister(dependent = IUnionScenePacketCore::class)
class UnionScenePacketCoreImpl : AbstractBaseCore(), IUnionScenePacketCore {

    companion object {
        const val TAG = "UnionScenePacketCoreImpl"
        /**
         * Broadcast type that triggers a re-query and the package-gift event; broadcasts of any
         * other type are only logged.
         */
        const val BroadCastGiftToPackage = 1
    }

    /**
     * Created lazily in onEventBind and then reused, so repeated binds never create a second
     * binder.
     */
    private var mUnionScenePacketCoreImplSniperEventBinder: EventBinder? = null
    /**
     * Returned by unionScenePacketInfo; it is null until the first successful query and again
     * after leaving the channel.
     */
    private var mUnionScenePacketInfo: UnionScenePacketInfo? = null

    init {
        onEventBind()
        //礼包赠送广播
        ICoreManagerBase.getEntCore().registerBroadcast(SceneGiftStatus.LotteryBroadcast::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe({
            MLog.info(TAG, it.toString())
            // The re-query is asynchronous, so the gift event is posted before the refreshed info
            // arrives.
            if (it.type == BroadCastGiftToPackage) {
                queryScenePacketInfo()
                val gift = UnionScenePacketGiftToPackage(it.content)
                RxBus.getDefault().post(gift)
            }
        }, {
            // Broadcast errors are only logged.
            MLog.error(TAG, "registerBroadcast LotteryBroadcast error", it)
        })
    }

    @SuppressLint("CheckResult")
    @BusEvent(sync = true)
    fun onUpdateCurrentChannelInfo(args: IChannelLinkClient_updateCurrentChannelInfo_EventArgs) {
        // Channel updates while logged out are ignored; onLoginSuccess queries once login
        // completes.
        if (LoginUtil.isLogined()) {
            queryScenePacketInfo()
        } else {
            MLog.info(TAG, "user loginstate is false")
        }
    }


    @BusEvent
    fun onLeaveChannel(eventArgs: IChannelLinkClient_leaveCurrentChannel_EventArgs) {
        MLog.debug(TAG, "onLeaveChannel")
        //离开频道 将本地状态 当然缓存都重置掉
        UnionScenePacketMgr.getInstance().reset()
        mUnionScenePacketInfo = null
    }

    @BusEvent(sync = true)
    fun onLoginSuccess(event: IAuthClient_onLoginSucceed_EventArgs) {
        // No login check is needed here because the event itself reports a completed login.
        queryScenePacketInfo()
    }

    /**
     * Public entry point for other callers; it runs the same query as the internal triggers.
     */
    override fun onQueryScenePacketInfo() {
        queryScenePacketInfo()
    }

    @SuppressLint("CheckResult")
    private fun queryScenePacketInfo() {
        val req = SceneGiftStatus.ActStatusReq()
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the cache is written on the main thread.
        sendEntRequest(SceneGiftStatus.ActStatusResp::class.java, req).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    MLog.info(TAG, it.toString())
                    // Any non-zero code keeps the previous cache and only logs the server message.
                    if (it.result.code == 0) {
                        mUnionScenePacketInfo = UnionScenePacketInfo(
                                it.actType,
                                it.iconUrl,
                                it.tipsContent,
                                it.adUrl,
                                it.popUpUrl,
                                it.rechargeLotteryNum,
                                it.payLotteryFirstNum,
                                it.payLotterySecondNum
                        )
                        // When actType is 0 the timer is skipped, but the info is still cached and
                        // posted.
                        if (it.actType != 0) {
                            // The timer starts only when no recharge lottery is pending. For
                            // example, rechargeLotteryNum 0 with canShowTips true calls
                            // intervalTime, while rechargeLotteryNum 2 does not.
                            val hasRechargeLottery = it.rechargeLotteryNum > 0
                            //是否可以执行 逻辑
                            if (!hasRechargeLottery && (UnionScenePacketMgr.getInstance().canAutoShowDialog()
                                            || UnionScenePacketMgr.getInstance().canShowTips())) {
                                //需要定时弹出
                                UnionScenePacketMgr.getInstance().intervalTime()
                            }
                        }
                        RxBus.getDefault().post(mUnionScenePacketInfo)
                    } else {
                        MLog.info(TAG, it.result.message)
                    }
                }, {
                    // Request failures are logged and leave the cache unchanged.
                    MLog.error(TAG, "queryScenePacketInfo error", it)
                })
    }

    override fun unionScenePacketInfo(): UnionScenePacketInfo? {
        return mUnionScenePacketInfo
    }

    override fun onEventBind() {
        super.onEventBind()
        if (mUnionScenePacketCoreImplSniperEventBinder == null) {
            mUnionScenePacketCoreImplSniperEventBinder = `UnionScenePacketCoreImpl$$EventBinder`()
        }
        // bindEvent runs on every call, even when the binder already existed.
        mUnionScenePacketCoreImplSniperEventBinder!!.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        // This does nothing if onEventBind never ran; the binder is kept so a later bind reuses
        // it.
        mUnionScenePacketCoreImplSniperEventBinder?.unBindEvent()

    }
}
