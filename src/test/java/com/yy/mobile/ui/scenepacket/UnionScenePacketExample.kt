/*
 * Prints a walkthrough of the scene-packet core. It presets a successful server answer and signs
 * in, then feeds in turn a login, a channel update, a type-one lottery broadcast and a channel
 * leave. After each step it advances the main looper by 60 seconds, so the printed bus events and
 * cached info show the timer and the clearing on leave.
 */
package com.yy.mobile.ui.scenepacket

import android.os.Looper.getMainLooper
import com.yy.lianyun.oppo.frfp.domain.pb.nano.SceneGiftStatus.*
import com.yy.mobile.RxBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.plugin.main.events.*
import com.yymobile.core.EntCore
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The start: plays the app and the server. */
@RunWith(RobolectricTestRunner::class)
class UnionScenePacketExample {

    @Test
    fun run() {
        // Makes io work run on the calling thread, so each step's query completes before the
        // looper advances.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        EntCore.responses[ActStatusResp::class.java] = ActStatusResp(Result(0, "ok"), 1, "icon.png", "Got it", "act", "pop.png", 0, 1, 2)
        val bus = RxBus.getDefault()
        // Drops the EventArgs that this loop posts itself, so only events emitted by the core are
        // printed.
        bus.register(Any::class.java).filter { "EventArgs" !in it.javaClass.name }.subscribe { println("  bus: $it") }
        val core: IUnionScenePacketCore = UnionScenePacketCoreImpl()
        LoginUtil.logined = true
        for (step in listOf(IAuthClient_onLoginSucceed_EventArgs(), IChannelLinkClient_updateCurrentChannelInfo_EventArgs(),
                LotteryBroadcast(1, "1 chance"), IChannelLinkClient_leaveCurrentChannel_EventArgs())) {
            println(step.javaClass.simpleName)
            // Broadcasts reach the core through EntCore, as the server's would, and not through
            // the bus.
            if (step is LotteryBroadcast) EntCore.broadcast(step) else bus.post(step)
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60))
            println("  unionScenePacketInfo() = ${core.unionScenePacketInfo()}")
        }
    }
}
