package net.brisator.toolidependency.d.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The app's own MutableLiveData, with the short names that callers use besides the LiveData ones:
 * b, emit, send, sendEvent, publish and onNext set the value (their callers are on the main thread), post
 * posts it from any thread, a reads it, and a with a lifecycle owner observes or stops observing.
 */
open class MutableLiveData<T> : androidx.lifecycle.MutableLiveData<T>() {

    /** The observer registered for each owner and callback site (the class of the caller's observer). */
    private val observed = HashMap<Pair<LifecycleOwner, Class<*>>, Observer<in T>>()

    /**
     * Observing again with the same owner from the same callback site replaces the earlier observer,
     * and the value it was already given is not handed to the new one.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observed.keys.removeAll { it.first.lifecycle.currentState == Lifecycle.State.DESTROYED }
        val site = owner to callbackSite(observer)
        var replacing = observed.remove(site)?.also { removeObserver(it) } != null
        val registered = Observer<T> { if (!replacing) observer.onChanged(it) }
        observed[site] = registered
        super.observe(owner, registered)
        replacing = false
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observed.keys.removeAll { it.first == owner }
        super.removeObservers(owner)
    }

    protected open fun callbackSite(observer: Observer<in T>): Class<*> = observer.javaClass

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
