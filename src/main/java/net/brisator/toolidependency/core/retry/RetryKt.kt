package net.brisator.toolidependency.core.retry

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.base.domain.exception.TooliException

/**
 * Resubscribes after a network or server-down error, each such error being
 * paired with the next connectivity status emitted.
 */
fun <T> Single<T>.retrySingleOnNetworkError(): Single<T> =
    this.retryWhen { errors ->
        errors
            .flatMap { throwable ->
                if (throwable.toAppException()?.kind == TooliException.Kind.NETWORK ||
                        throwable.toAppException()?.kind == TooliException.Kind.SERVER_DOWN
                ) Flowable.just(throwable) else Flowable.error<Throwable>(throwable)
            }
            .zipWith(
                NetworkStateMonitor.getConnectivitySubject().toFlowable(BackpressureStrategy.LATEST),
                { _, isOnline -> Flowable.just(isOnline) }
            )
    }

/**
 * Flowable form of [retrySingleOnNetworkError].
 */
fun <T> Flowable<T>.retryFlowableOnNetworkError(): Flowable<T> =
    this.retryWhen { errors ->
        errors
            .flatMap { throwable ->
                if (throwable.toAppException()?.kind == TooliException.Kind.NETWORK ||
                        throwable.toAppException()?.kind == TooliException.Kind.SERVER_DOWN
                ) Flowable.just(throwable) else Flowable.error<Throwable>(throwable)
            }
            .zipWith(
                NetworkStateMonitor.getConnectivitySubject().toFlowable(BackpressureStrategy.LATEST),
                { _, isOnline -> Flowable.just(isOnline) }
            )
    }

/**
 * Observable form of [retrySingleOnNetworkError].
 */
fun <T> Observable<T>.retryObservableOnNetworkError(): Observable<T> =
    this.retryWhen { errors ->
        errors
            .flatMap { throwable ->
                if (throwable.toAppException()?.kind == TooliException.Kind.NETWORK ||
                        throwable.toAppException()?.kind == TooliException.Kind.SERVER_DOWN
                ) Observable.just(throwable) else Observable.error<Throwable>(throwable)
            }
            .zipWith(
                NetworkStateMonitor.getConnectivitySubject(),
                { _, isOnline -> Flowable.just(isOnline) }
            )
    }

/**
 * Each call wraps this SharedPreferences in a new RxSharedPreferences; the returned Preference
 * reads and writes the String stored under preferenceKey.
 */
fun SharedPreferences.getStringPreference(preferenceKey: String): Preference<String> =
    RxSharedPreferences
        .create(this)
        .getString(preferenceKey)

/**
 * Resubscribes after a NETWORK error once the device is connected again, that is when the
 * connectivity stream reports a connection after reporting none (a connection it already reports
 * when the error comes does not count). Any other error ends the stream.
 */
fun <T> Single<T>.retryWhenConnectedToInternet(): Single<T> =
    this.retryWhen { errors -> errors.flatMap { reconnection(it).toFlowable(BackpressureStrategy.LATEST) } }

/**
 * Flowable form of [retryWhenConnectedToInternet].
 */
fun <T> Flowable<T>.retryWhenConnectedToInternet(): Flowable<T> =
    this.retryWhen { errors -> errors.flatMap { reconnection(it).toFlowable(BackpressureStrategy.LATEST) } }

/**
 * Observable form of [retryWhenConnectedToInternet].
 */
fun <T> Observable<T>.retryWhenConnectedToInternet(): Observable<T> =
    this.retryWhen { errors -> errors.flatMap { reconnection(it) } }

private fun reconnection(error: Throwable): Observable<Boolean> =
    if (error.toAppException().kind == TooliException.Kind.NETWORK) {
        InternetConnectivityListener.networkChangedRX
            .skipWhile { it }
            .filter { it }
            .take(1)
    } else {
        Observable.error(error)
    }

/**
 * Call form of [retryObservableOnNetworkError] that takes the Observable as its argument.
 */
@JvmName("retryObservableOnNetworkErrorOf")
fun <T> retryObservableOnNetworkError(observable: Observable<T>): Observable<T> =
    observable.retryObservableOnNetworkError()
