package net.brisator.toolidependency.livedata

import net.brisator.toolidependency.base.domain.exception.TooliException

/**
 * A result that a view model publishes for a screen: the value itself, whether it is being loaded,
 * and the error of the last failed load. Screens usually watch all three at once through the
 * observe extension.
 */
open class ObservableResource<T> : MutableLiveData<T>() {

    val loading: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val error: MutableLiveData<TooliException> by lazy { MutableLiveData<TooliException>() }
}
