// Stand-in for the app's event bus.
package com.yy.mobile

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object RxBus {
    private val subject = PublishSubject.create<Any>().toSerialized()

    fun getDefault() = this

    fun post(event: Any?) {
        if (event != null) subject.onNext(event)
    }

    fun <T : Any> register(cls: Class<T>): Observable<T> = subject.ofType(cls)
}
