/*
 * Moves subscription work onto the IO scheduler and delivers results on the Android main thread.
 * Completable is also disposed on a new thread. Call with() before subscribing.
 */
package com.ixnodex.livebroadcast.utils

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

fun <T> Single<T>.with(): Single<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun Completable.with(): Completable {
    return unsubscribeOn(Schedulers.newThread()).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}

fun <T> Flowable<T>.with(): Flowable<T> {
    return subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
}
