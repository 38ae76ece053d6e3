package com.kwai.middleware.leia.response

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of an API reply: result 1 goes to [onSuccess] with its data, any other result and any
 * error to [onFail]; [onFinish] follows either.
 */
abstract class BaseApiObserver<T, R : LeiaResponse<T>> : Observer<R> {
    var disposable: Disposable? = null
        private set

    abstract fun onSuccess(result: T)

    abstract fun onFail(e: LeiaApiError)

    open fun onFinish() {
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(response: R) {
        if (response.resultCode == 1) {
            @Suppress("UNCHECKED_CAST")
            onSuccess(response.data as T)
        } else {
            onFail(LeiaApiError(LeiaApiError.TYPE_SERVER, 200, "", response.resultCode,
                response.message ?: "", null, null))
        }
    }

    override fun onError(e: Throwable) {
        onFail(e as? LeiaApiError
            ?: LeiaApiError(LeiaApiError.TYPE_UNKNOWN, 0, "", 0, e.message ?: "", null, e))
        onFinish()
    }

    override fun onComplete() {
        onFinish()
    }
}
