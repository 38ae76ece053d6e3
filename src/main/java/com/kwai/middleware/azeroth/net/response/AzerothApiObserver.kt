/*
 * Adapts the base observer's callbacks into Azeroth-typed hooks. Subscription calls the parent
 * first and then onApiStart, failures are converted with fromLeia before reaching onApiFail, and
 * success and finish pass straight through. The overrides are final, so subclasses implement only
 * the onApi hooks.
 */
package com.kwai.middleware.azeroth.net.response

import com.kwai.middleware.leia.response.BaseApiObserver
import com.kwai.middleware.leia.response.LeiaApiError
import io.reactivex.disposables.Disposable

/**
 * Api Observer
 *
 */
abstract class AzerothApiObserver<T> : BaseApiObserver<T, AzerothResponse<T>>() {
    abstract fun onApiFail(e: AzerothApiError)

    abstract fun onApiSuccess(result: T)

    open fun onApiStart(d: Disposable) {
    }

    open fun onApiFinish() {
    }

    final override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        onApiStart(d)
    }

    final override fun onFinish() {
        onApiFinish()
    }

    final override fun onFail(e: LeiaApiError) {
        onApiFail(AzerothApiError.fromLeia(e))
    }

    final override fun onSuccess(result: T) {
        onApiSuccess(result)
    }
}
