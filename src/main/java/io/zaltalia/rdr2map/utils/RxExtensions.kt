/*
 * Collects RxJava helpers. The ioMain functions move work to the IO scheduler and deliver results
 * on the Android main thread. delaySingle makes a Single take at least a given time. The spinner
 * helpers show a blocking progress dialog as soon as they are called, which is at assembly time,
 * not on subscribe. They dismiss it when the wrapped source finishes.
 */
package io.zaltalia.rdr2map.utils

import android.app.ProgressDialog
import android.content.Context
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * subscribeOn picks where the work runs; observeOn picks where downstream callbacks run.
 */
fun Completable.ioMainCompletable(): Completable =
    this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.ioMainMaybe(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.ioMainObservable(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.ioMainSingle(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Emits this Single's value only after both it and a timer of [delay] have completed.
 */
fun <T> Single<T>.delaySingle(delay: Long, unit: TimeUnit): Single<T> =
    Single.zip(this, Single.timer(delay, unit), BiFunction<T, Long, T> { t1, _ -> t1 })

fun Completable.completableWithSpinner(context: Context, message: String = "Please wait..."): Completable {
    // The dialog opens here, before any subscription, and closes only through the returned chain.
    val dialog = ProgressDialog.show(context, "", message, true)
    // doOnTerminate fires on both completion and error.
    return this.doOnTerminate { dialog.dismiss() }
}

/**
 * Dismisses on success and on error; the dialog opens when this is called.
 */
fun <T> Single<T>.singleWithSpinner(context: Context, message: String = "Please wait..."): Single<T> =
    ProgressDialog.show(context, "", message, true).let { dialog ->
        this.doOnSuccess { dialog.dismiss() }
            .doOnError { dialog.dismiss() }
    }
