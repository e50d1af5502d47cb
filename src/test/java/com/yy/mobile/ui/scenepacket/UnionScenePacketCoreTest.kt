/*
 * Robolectric tests that drive UnionScenePacketCoreImpl along the app's routes: a direct query,
 * bus events and ent broadcasts, with the server's answers preset in EntCore.responses. setUp
 * makes io work synchronous, resets the shared manager and records every bus event; run then
 * advances the main looper's clock so timers and main-thread observers fire.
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
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UnionScenePacketCoreTest {

    private val events = ArrayList<Any>()
    private val core = UnionScenePacketCoreImpl()
    private val info get() = core.unionScenePacketInfo()
    private val popUps get() = events.filterIsInstance<UnionScenePacketPopUp>()

    @Before
    fun setUp() {
        // Makes any io-scheduled work run inline on the calling thread, so a query finishes before
        // run() returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        // The manager is a singleton; without this, flags or a live timer from an earlier test
        // could leak in.
        UnionScenePacketMgr.getInstance().reset()
        answer(0)
        // Subscribing to Any records every posted event, including the EventArgs the tests post
        // themselves.
        RxBus.getDefault().register(Any::class.java).subscribe { events.add(it) }
    }

    private fun answer(code: Int, actType: Int = 1, recharge: Int = 0) {
        // The arguments go in order: result, actType, icon "i", tips "t", ad "a", popUp "p", the
        // recharge lottery count, then 2 and 3 for the two pay lottery counts.
        EntCore.responses[ActStatusResp::class.java] = ActStatusResp(Result(code, "m"), actType, "i", "t", "a", "p", recharge, 2, 3)
    }

    /**
     * A null event queries directly, a LotteryBroadcast goes through EntCore's broadcast channel
     * and anything else is posted on the bus; then the clock advances by the given number of
     * seconds.
     */
    private fun run(event: Any? = null, seconds: Long = 0) {
        when (event) {
            null -> core.onQueryScenePacketInfo()
            is LotteryBroadcast -> EntCore.broadcast(event)
            else -> RxBus.getDefault().post(event)
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }

    @Test
    fun queryCachesAndPostsOnlyOnSuccess() {
        run()
        val expected = UnionScenePacketInfo(1, "i", "t", "a", "p", 0, 2, 3)
        assertEquals(expected, info)
        answer(5, actType = 7)
        run()
        EntCore.responses.clear()
        run()
        assertEquals(expected, info)
        assertEquals(listOf(expected), events.filterIsInstance<UnionScenePacketInfo>())
    }

    @Test
    fun channelUpdateQueriesOnlyWhenSignedIn() {
        LoginUtil.logined = false
        run(IChannelLinkClient_updateCurrentChannelInfo_EventArgs())
        assertNull(info)
        LoginUtil.logined = true
        run(IChannelLinkClient_updateCurrentChannelInfo_EventArgs())
        assertNotNull(info)
    }

    @Test
    fun loginSucceededQueriesOnlyWhileBound() {
        // After unbinding, the login event must not trigger a query.
        core.onEventUnBind()
        run(IAuthClient_onLoginSucceed_EventArgs())
        assertNull(info)
        core.onEventBind()
        run(IAuthClient_onLoginSucceed_EventArgs())
        assertNotNull(info)
    }

    @Test
    fun leavingClearsInfoAndResetsManager() {
        // After 60 s the timer has posted the dialog pop-up; leaving stops it, so 120 more seconds
        // add no tips pop-up.
        run(seconds = 60)
        run(IChannelLinkClient_leaveCurrentChannel_EventArgs(), 120)
        assertNull(info)
        assertTrue(UnionScenePacketMgr.getInstance().canAutoShowDialog())
        assertEquals(listOf(UnionScenePacketPopUp(true)), popUps)
    }

    @Test
    fun onlyGiftBroadcastOfTypeOneQueriesAndPosts() {
        run(LotteryBroadcast(2, "x"))
        // Type 2 arrives through EntCore rather than the bus and triggers nothing, so no event is
        // recorded.
        assertTrue(events.isEmpty())
        run(LotteryBroadcast(1, "gift"))
        assertNotNull(info)
        assertTrue(UnionScenePacketGiftToPackage("gift") in events)
    }

    @Test
    fun timerPopsDialogThenTipsOnlyWithoutLotteryDue() {
        answer(0, recharge = 1)
        run()
        answer(0, actType = 0)
        run(seconds = 120)
        assertTrue(popUps.isEmpty())
        answer(0)
        run()
        run(seconds = 60)
        assertEquals(listOf(UnionScenePacketPopUp(true)), popUps)
        run(seconds = 660)
        assertEquals(listOf(UnionScenePacketPopUp(true), UnionScenePacketPopUp(false)), popUps)
    }
}
