// Stand-in for the Sniper library.
package com.yy.android.sniper.annotation.sneak

import kotlin.reflect.KClass

annotation class DartsRegister(val dependent: KClass<*>)
