package net.brisator.toolidependency.core.retry

import android.content.SharedPreferences
import com.f2prateek.rx.preferences2.Preference
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.base.domain.exception.TooliException

/**
 * Resubscribes after a network or server-down error, each such error being
 * paired with the next connectivity status emitted.
 */
fun <T> Single<T>.retrySingleOnNetworkError(): Single<T> =
    this.retryWhen { errors ->
        errors
            .filter { throwable ->
                throwable.toAppException()?.kind == TooliException.Kind.NETWORK ||
                        throwable.toAppException()?.kind == TooliException.Kind.SERVER_DOWN
            }
            .zipWith(
                NetworkStateMonitor.connectivitySubject.toFlowable(BackpressureStrategy.LATEST),
                { _, isOnline -> Flowable.just(isOnline) }
            )
    }

/**
 * Flowable form of [retrySingleOnNetworkError].
 */
fun <T> Flowable<T>.retryFlowableOnNetworkError(): Flowable<T> =
    this.retryWhen { errors ->
        errors
            .filter { throwable ->
                throwable.toAppException()?.kind == TooliException.Kind.NETWORK ||
                        throwable.toAppException()?.kind == TooliException.Kind.SERVER_DOWN
            }
            .zipWith(
                NetworkStateMonitor.connectivitySubject.toFlowable(BackpressureStrategy.LATEST),
                { _, isOnline -> Flowable.just(isOnline) }
            )
    }

/**
 * Observable form of [retrySingleOnNetworkError].
 */
fun <T> Observable<T>.retryObservableOnNetworkError(): Observable<T> =
    this.retryWhen { errors ->
        errors
            .filter { throwable ->
                throwable.toAppException()?.kind == TooliException.Kind.NETWORK ||
                        throwable.toAppException()?.kind == TooliException.Kind.SERVER_DOWN
            }
            .zipWith(
                NetworkStateMonitor.connectivitySubject,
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
