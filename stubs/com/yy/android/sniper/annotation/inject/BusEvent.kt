// Stand-in for the Sniper library.
package com.yy.android.sniper.annotation.inject

annotation class BusEvent(val sync: Boolean = false)
