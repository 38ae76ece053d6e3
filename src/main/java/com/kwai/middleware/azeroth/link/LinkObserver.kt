/*
 * Adapts an RxJava Observer into success, failure and finish callbacks for Link results. Each item
 * goes to onSuccess, completion to onFinish and an error to onFail as a LinkError. Any exception a
 * callback throws is caught and logged, so it never reaches the stream.
 */
package com.kwai.middleware.azeroth.link

import com.kwai.middleware.skywalker.log.DLog

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class LinkObserver<T> : Observer<T> {
    /**
     * Assigned in onSubscribe; reading it before subscription throws because it is lateinit.
     */
    lateinit var disposable: Disposable

    abstract fun onSuccess(result: T)

    abstract fun onFail(e: LinkError)

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    /**
     * Marked final so subclasses get items only through onSuccess, keeping the exception guard.
     */
    final override fun onNext(result: T) {
        this.dispatchSuccess(result)
    }

    final override fun onComplete() {
        this.dispatchFinish()
    }

    final override fun onError(e: Throwable) {
        if (e is LinkError) {
            this.dispatchError(e)
        } else {
            // Other throwables become ERROR_UNKNOWN; their cause, or else the throwable itself,
            // goes into the text.
            this.dispatchError(LinkError(errorMessage = "The observer received unknown error: ${e.cause ?: e}"))
        }
    }

    private fun dispatchError(e: LinkError) {
        try {
            this.onFail(e)
        } catch (throwable: Throwable) {
            DLog.e(throwable)
        }
    }

    private fun dispatchSuccess(result: T) {
        try {
            onSuccess(result)
        } catch (throwable: Throwable) {
            DLog.e(throwable)
        }

    }

    private fun dispatchFinish() {
        try {
            this.onFinish()
        } catch (throwable: Throwable) {
            DLog.e(throwable)
        }

    }

    /**
     * Does nothing unless overridden; RxJava calls onComplete or onError, never both, so it does
     * not run after a failure.
     */
    open fun onFinish() {

    }

}
