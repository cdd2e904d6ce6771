package net.brisator.toolidependency.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The app's own MutableLiveData.
 */
open class MutableLiveData<T> : androidx.lifecycle.MutableLiveData<T>() {

    /**
     * The caller's observer and the observer registered for it, for each owner and callback site
     * (the class of the caller's observer).
     */
    private val observed = HashMap<Pair<LifecycleOwner, Class<*>>, Pair<Observer<in T>, Observer<in T>>>()

    /**
     * Observing again with the same owner from the same callback site replaces the earlier observer,
     * and the value it was already given is not handed to the new one.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observed.keys.removeAll { it.first.lifecycle.currentState == Lifecycle.State.DESTROYED }
        val site = owner to callbackSite(observer)
        var replacing = observed.remove(site)?.also { removeObserver(it.second) } != null
        val registered = Observer<T> { if (!replacing) observer.onChanged(it) }
        observed[site] = observer to registered
        super.observe(owner, registered)
        replacing = false
    }

    /** The caller's observer is removed through the observer registered for it. */
    override fun removeObserver(observer: Observer<in T>) {
        val site = observed.entries.find { it.value.first == observer }?.key
        val registered: Observer<in T> = site?.let { observed.remove(it)!!.second } ?: observer
        super.removeObserver(registered)
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observed.keys.removeAll { it.first == owner }
        super.removeObservers(owner)
    }

    protected open fun callbackSite(observer: Observer<in T>): Class<*> = observer.javaClass
}
