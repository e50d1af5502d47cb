// Stand-in for the app's logger: writes to android.util.Log.
package com.yy.mobile.util.log

import android.util.Log

object MLog {
    fun debug(tag: String, message: String) = Log.d(tag, message)
    fun info(tag: String, message: String) = Log.i(tag, message)
    fun error(tag: String, message: String, throwable: Throwable) = Log.e(tag, message, throwable)
}
