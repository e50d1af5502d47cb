/*
 * Keeps process-wide flags for whether the automatic dialog and the tips have appeared, plus a
 * repeating main-thread timer that posts them as UnionScenePacketPopUp events. intervalTime starts
 * the timer at most once; reset stops it and clears both flags.
 */
package com.yy.mobile.ui.scenepacket

import com.yy.mobile.RxBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 场景礼包 本地状态
 */
object UnionScenePacketMgr {

    const val INTERVAL = 60L

    private var dialogShown = false
    private var tipsShown = false
    private var timer: Disposable? = null

    fun getInstance() = this

    fun canAutoShowDialog() = !dialogShown

    fun canShowTips() = !tipsShown

    fun intervalTime() {
        // A running timer is kept, so repeated calls don't restart the 60-second count.
        if (timer != null) return
        // timer(60 s).repeat() ticks every 60 s: the tick at 60 s posts PopUp(true) and sets
        // dialogShown; the tick at 120 s posts PopUp(false), sets tipsShown and disposes the
        // timer, so there are at most two pop-ups per reset.
        timer = Observable.timer(INTERVAL, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).repeat().subscribe {
            val dialog = canAutoShowDialog()
            if (dialog) dialogShown = true else tipsShown = true
            RxBus.getDefault().post(UnionScenePacketPopUp(dialog))
            if (tipsShown) stopTimer()
        }
    }

    fun reset() {
        stopTimer()
        dialogShown = false
        tipsShown = false
    }

    private fun stopTimer() {
        timer?.dispose()
        timer = null
    }
}

data class UnionScenePacketPopUp(val dialog: Boolean)
