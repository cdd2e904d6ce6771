package net.brisator.toolidependency.base.presentation.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource

/**
 * Watches the value, the loading flag and the error of this resource for as long as the owner
 * lives, with one handler per error kind: a lost connection, a time-out, a server that is down
 * (503), another HTTP error, an unexpected error, and a reply with nothing new (not modified). An
 * error of any other kind goes to onLoadingError.
 */
fun <T> ObservableResource<T>.observe(
    lifecycleOwner: LifecycleOwner,
    onSuccess: (T) -> Unit,
    onProgressChanged: (Boolean) -> Unit,
    onLoadingError: (TooliException) -> Unit,
    onFatalError: (TooliException) -> Unit,
    onConnectivityError: (TooliException) -> Unit,
    onTimeout: (TooliException) -> Unit,
    onEmptyState: (TooliException) -> Unit,
    on503: (TooliException) -> Unit,
    onServerError: (TooliException) -> Unit
) {
    observe(lifecycleOwner, Observer { value -> onSuccess(value) })
    loading.observe(lifecycleOwner, Observer { isLoading -> isLoading?.let(onProgressChanged) })
    error.observe(lifecycleOwner, Observer { exception ->
        // A cleared error (null) reaches no handler.
        if (exception == null) return@Observer
        when (exception.kind) {
            TooliException.Kind.NETWORK -> onConnectivityError(exception)
            TooliException.Kind.TIME_OUT -> onTimeout(exception)
            TooliException.Kind.SERVER_DOWN -> on503(exception)
            TooliException.Kind.HTTP -> onServerError(exception)
            TooliException.Kind.UNEXPECTED -> onFatalError(exception)
            TooliException.Kind.NOT_MODIFIED -> onEmptyState(exception)
            else -> onLoadingError(exception)
        }
    })
}
