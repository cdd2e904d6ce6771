package net.brisator.toolidependency.core.common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed

object EventBus {

    private val publisher = PublishSubject.create<NotificationSealed>()

    fun post(event: NotificationSealed) {
        publisher.onNext(event)
    }

    /**
     * Filters the shared stream down to events of the given class or its subclasses.
     */
    fun <T> observe(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)

    /**
     * The same stream as [observe], under the name that its listeners call.
     */
    fun <T> listen(eventType: Class<T>): Observable<T> = observe(eventType)
}
