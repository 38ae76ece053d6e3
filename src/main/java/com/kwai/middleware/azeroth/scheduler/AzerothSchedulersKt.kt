/*
 * Extension operators that run an Observable's upstream work on the network pool or the
 * computation scheduler and deliver the results on the Android main thread.
 */
@file:JvmName("AzerothSchedulersKt")

package com.kwai.middleware.azeroth.scheduler

import io.reactivex.Observable

fun <T> Observable<T>.applyAzerothNetworkSchedulers(): Observable<T> =
    this.subscribeOn(AzerothSchedulers.net())
        .observeOn(AzerothSchedulers.mainThread())

fun <T> Observable<T>.applyAzerothComputeSchedulers(): Observable<T> =
    this.subscribeOn(AzerothSchedulers.computation())
        .observeOn(AzerothSchedulers.mainThread())
