package net.brisator.toolidependency.base.presentation.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource

/**
 * Watches the value, the loading flag and the error of this resource for as long as the owner
 * lives. Each error goes to the observer given for its kind; an error whose kind has no observer
 * of its own goes to onError.
 */
fun <T> ObservableResource<T>.observe(
    owner: LifecycleOwner,
    onSuccess: Observer<in T>,
    onLoading: Observer<in Boolean>? = null,
    onError: Observer<in TooliException>? = null,
    onServerError: Observer<in TooliException>? = null,
    onNoInternet: Observer<in TooliException>? = null,
    onUnknownError: Observer<in TooliException>? = null,
    onHttpError: Observer<in TooliException>? = null,
    onTimeout: Observer<in TooliException>? = null,
    onUnauthorized: Observer<in TooliException>? = null
) {
    observe(owner, onSuccess)
    onLoading?.let { loading.observe(owner, it) }
    error.observe(owner, Observer { exception ->
        // A cleared error (null) reaches no observer.
        if (exception == null) return@Observer
        val observerOfKind: Observer<in TooliException>? = when (exception.kind) {
            TooliException.Kind.SERVER_DOWN -> onServerError
            TooliException.Kind.NETWORK -> onNoInternet
            TooliException.Kind.UNEXPECTED -> onUnknownError
            TooliException.Kind.HTTP -> onHttpError
            TooliException.Kind.TIME_OUT -> onTimeout
            TooliException.Kind.UNAUTHORIZED -> onUnauthorized
            TooliException.Kind.NOT_MODIFIED -> null
        }
        (observerOfKind ?: onError)?.onChanged(exception)
    })
}

/**
 * Same as [observe]; the name some screens use.
 */
fun <T> ObservableResource<T>.observeResource(
    owner: LifecycleOwner,
    onSuccess: Observer<in T>,
    onLoading: Observer<in Boolean>? = null,
    onError: Observer<in TooliException>? = null,
    onServerError: Observer<in TooliException>? = null,
    onNoInternet: Observer<in TooliException>? = null,
    onUnknownError: Observer<in TooliException>? = null,
    onHttpError: Observer<in TooliException>? = null,
    onTimeout: Observer<in TooliException>? = null,
    onUnauthorized: Observer<in TooliException>? = null
) = observe(owner, onSuccess, onLoading, onError, onServerError, onNoInternet, onUnknownError, onHttpError, onTimeout, onUnauthorized)

/**
 * Argument form of [observeResource], for callers that pass the resource in.
 */
@JvmName("observeResourceOf")
fun <T> observeResource(
    resource: ObservableResource<T>,
    owner: LifecycleOwner,
    onSuccess: Observer<in T>,
    onLoading: Observer<in Boolean>? = null,
    onError: Observer<in TooliException>? = null,
    onServerError: Observer<in TooliException>? = null,
    onNoInternet: Observer<in TooliException>? = null,
    onUnknownError: Observer<in TooliException>? = null,
    onHttpError: Observer<in TooliException>? = null,
    onTimeout: Observer<in TooliException>? = null,
    onUnauthorized: Observer<in TooliException>? = null
) = resource.observe(owner, onSuccess, onLoading, onError, onServerError, onNoInternet, onUnknownError, onHttpError, onTimeout, onUnauthorized)

/**
 * Same as [observe]; the name some screens use.
 */
fun <T> ObservableResource<T>.observeFully(
    owner: LifecycleOwner,
    onSuccess: Observer<in T>,
    onLoading: Observer<in Boolean>? = null,
    onError: Observer<in TooliException>? = null,
    onServerError: Observer<in TooliException>? = null,
    onNoInternet: Observer<in TooliException>? = null,
    onUnknownError: Observer<in TooliException>? = null,
    onHttpError: Observer<in TooliException>? = null,
    onTimeout: Observer<in TooliException>? = null,
    onUnauthorized: Observer<in TooliException>? = null
) = observe(owner, onSuccess, onLoading, onError, onServerError, onNoInternet, onUnknownError, onHttpError, onTimeout, onUnauthorized)

/**
 * Same as [observe]; the name some screens use.
 */
fun <T> ObservableResource<T>.observeWithLoading(
    owner: LifecycleOwner,
    onSuccess: Observer<in T>,
    onLoading: Observer<in Boolean>? = null,
    onError: Observer<in TooliException>? = null,
    onServerError: Observer<in TooliException>? = null,
    onNoInternet: Observer<in TooliException>? = null,
    onUnknownError: Observer<in TooliException>? = null,
    onHttpError: Observer<in TooliException>? = null,
    onTimeout: Observer<in TooliException>? = null,
    onUnauthorized: Observer<in TooliException>? = null
) = observe(owner, onSuccess, onLoading, onError, onServerError, onNoInternet, onUnknownError, onHttpError, onTimeout, onUnauthorized)

/**
 * Watches the value and every error of this resource for as long as the owner lives; the loading
 * flag is not watched.
 */
fun <T> ObservableResource<T>.bindToLifecycleOwner(
    owner: LifecycleOwner,
    onStateChangeCallback: Observer<in T>,
    onErrorCallback: Observer<in TooliException>? = null
) = observe(owner, onStateChangeCallback, onError = onErrorCallback)

/**
 * Watches this LiveData for as long as the owner lives.
 */
fun <T> LiveData<T>.observeState(owner: LifecycleOwner, onChanged: Observer<in T>) {
    observe(owner, onChanged)
}

/**
 * Watches the value, the loading flag and the errors of this resource for as long as the owner
 * lives.
 */
fun <T> ObservableResource<T>.observeState(
    owner: LifecycleOwner,
    onChanged: Observer<in T>,
    onLoading: Observer<in Boolean>?,
    onError: Observer<in TooliException>?
) = observe(owner, onChanged, onLoading, onError)
