package net.brisator.toolidependency.livedata

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * The app's own MutableLiveData.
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
}
