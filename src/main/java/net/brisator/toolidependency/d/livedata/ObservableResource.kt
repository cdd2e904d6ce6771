package net.brisator.toolidependency.d.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe

/**
 * A result that a view model publishes for a screen: the value itself, whether it is being loaded,
 * and the error of the last failed load. Screens usually watch all three at once through the
 * observe extension.
 */
open class ObservableResource<T> : MutableLiveData<T>() {

    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val error: MutableLiveData<TooliException> by lazy { MutableLiveData<TooliException>() }

    /**
     * The observe extension under the name some screens call: the value, the loading flag, then
     * an observer per error kind.
     */
    fun observeOn(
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

    companion object {

        /**
         * Static form of the observe extension, for callers that call it on the class.
         */
        fun <T> observe(
            resource: ObservableResource<T>,
            owner: LifecycleOwner,
            success: Observer<in T>,
            loading: Observer<in Boolean>? = null,
            error: Observer<in TooliException>? = null
        ) = resource.observe(owner, success, loading, error)
    }
}
