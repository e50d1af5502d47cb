// Stand-in for the sign-in service: a flag that the host sets.
package com.yy.mobile.bizmodel.login

object LoginUtil {
    var logined = false

    fun isLogined() = logined
}
