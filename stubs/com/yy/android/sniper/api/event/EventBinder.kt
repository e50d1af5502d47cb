// Stand-in for the Sniper library.
package com.yy.android.sniper.api.event

interface EventBinder {
    fun bindEvent(target: Any)
    fun unBindEvent()
}
