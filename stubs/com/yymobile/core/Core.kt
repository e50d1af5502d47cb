// Stand-in for the app's core framework. Its ent core plays the app's server: it answers a request
// with the response set for its class, or an error.
package com.yymobile.core

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

interface IBaseCore

abstract class AbstractBaseCore : IBaseCore {
    open fun onEventBind() {}
    open fun onEventUnBind() {}

    fun <T : Any> sendEntRequest(responseClass: Class<T>, request: Any): Observable<T> = Observable.fromCallable {
        responseClass.cast(ICoreManagerBase.getEntCore().responses[responseClass] ?: error("no answer to $request"))
    }
}

object ICoreManagerBase {
    fun getEntCore() = EntCore
}

object EntCore {
    val responses = HashMap<Class<*>, Any>()
    private val broadcasts = PublishSubject.create<Any>().toSerialized()

    fun <T : Any> registerBroadcast(cls: Class<T>): Observable<T> = broadcasts.ofType(cls)

    fun broadcast(message: Any) = broadcasts.onNext(message)
}
