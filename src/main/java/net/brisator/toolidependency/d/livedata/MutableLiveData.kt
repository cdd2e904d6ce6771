package net.brisator.toolidependency.d.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The app's own MutableLiveData, with the short names that callers use besides the LiveData ones:
 * b, emit, send, sendEvent, publish and onNext set the value (their callers are on the main thread), post
 * posts it from any thread, a reads it, and a with a lifecycle owner observes or stops observing.
 */
open class MutableLiveData<T> : androidx.lifecycle.MutableLiveData<T>() {

    fun b(value: T?) {
        setValue(value)
    }

    fun emit(value: T?) {
        setValue(value)
    }

    fun send(value: T?) {
        setValue(value)
    }

    fun sendEvent(value: T?) {
        setValue(value)
    }

    fun publish(value: T?) {
        setValue(value)
    }

    fun onNext(value: T?) {
        setValue(value)
    }

    fun post(value: T?) {
        postValue(value)
    }

    fun a(): T? = value

    fun a(owner: LifecycleOwner, observer: Observer<in T>) {
        observe(owner, observer)
    }

    fun a(owner: LifecycleOwner) {
        removeObservers(owner)
    }
}
