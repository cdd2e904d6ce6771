package net.brisator.toolidependency.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import net.brisator.toolidependency.livedata.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Delivers each value set through setValue once per observer; a new observer does not receive the
 * value already held.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val observers = CopyOnWriteArraySet<PendingObserver<in T>>()
    private val ownerlessObservers = CopyOnWriteArraySet<Observer<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // LiveData drops a destroyed owner's observer without telling this set, so its wrapper
        // is dropped here.
        observers.forEach {
            if (it.getOwner().lifecycle.currentState == Lifecycle.State.DESTROYED) {
                observers.remove(it)
            }
        }
        val wrapper = PendingObserver(observer, owner)
        observers += wrapper
        super.observe(owner, wrapper)
    }

    override fun removeObservers(owner: LifecycleOwner) {

        observers.forEach {
            if (it.getOwner() == owner) {
                observers.remove(it)
            }
        }

        super.removeObservers(owner)
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.forEach {
            if (it == observer || it.observer == observer) {
                observers.remove(it)
                super.removeObserver(it)
            }
        }
        super.removeObserver(observer)
    }

    override fun callbackSite(observer: Observer<in T>): Class<*> =
        if (observer is PendingObserver<*>) observer.observer.javaClass else observer.javaClass

    private val ownerlessSites = HashMap<Class<*>, Observer<T>>()

    /**
     * Observes without a lifecycle owner, so every value set from now on is delivered; observing
     * again from the same callback site replaces the earlier observer.
     */
    fun observe(onChanged: (T?) -> Unit) {
        ownerlessSites.remove(onChanged.javaClass)?.let { removeObserver(it) }
        var held = true
        val observer = Observer<T> { if (!held) onChanged(it) }
        ownerlessSites[onChanged.javaClass] = observer
        observeForever(observer)
        held = false
    }

    /**
     * Observes without a lifecycle owner, as observe does, and gets only the values that are not
     * null; removeObservers() detaches every observer added so.
     */
    fun addObserver(onChanged: (T) -> Unit) {
        val observer = Observer<T> { it?.let(onChanged) }
        ownerlessObservers += observer
        observeForever(observer)
    }

    fun removeObservers() {
        ownerlessObservers.forEach { removeObserver(it) }
        ownerlessObservers.clear()
    }

    /**
     * Sends an event that carries no value.
     */
    fun call() {
        value = null
    }

    /**
     * Replaces the held value with null, so the last event is not taken for a current one.
     */
    fun resetState() {
        value = null
    }

    override fun setValue(t: T?) {
        // Flags must be set before super.setValue dispatches, or every wrapper would drop this
        // value.
        observers.forEach { it.markPending() }
        super.setValue(t)
    }

    private class PendingObserver<T>(val observer: Observer<in T>, private val owner: LifecycleOwner) : Observer<T> {
        private val pending = AtomicBoolean(false)

        fun getOwner() = owner

        override fun onChanged(t: T?) {
            // compareAndSet clears the flag, so a lifecycle redelivery of the same value is
            // ignored.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }

        fun markPending() {
            pending.set(true)
        }
    }
}
