/*
 * Wraps the Room DAO and converts between remote DTOs and stored entities. Clearing and storing
 * run on the RxJava io scheduler as fire-and-forget subscriptions, so callers are not blocked and
 * receive neither completion nor errors. Reads return the DAO's Single mapped back to DTOs. After
 * each insert the table is trimmed to at most LOCAL_STORAGE_COUNT rows.
 */
package net.brisator.toolidependency.notifications.data.source.local.dao

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.notifications.data.source.local.mapper.map
import net.brisator.toolidependency.notifications.data.source.local.mapper.toEntityNotification
import net.brisator.toolidependency.notifications.data.source.remote.model.Notification as NotificationDto
import javax.inject.Inject

class NotificationLocalDataSource @Inject constructor(private val notificationsDao: NotificationsDao) {


    companion object {
        /**
         * Upper bound on stored notification rows, enforced after every insert.
         */
        private const val LOCAL_STORAGE_COUNT = 1000

    }

    fun clearNotifications() {
        Observable.fromCallable { notificationsDao.deleteAll() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }


    fun storeNotifications(notifications: List<NotificationDto>) {
        Observable
            .fromCallable {
                // The DAO replaces on conflict, so refetching a notification with a known id
                // overwrites its row instead of adding one.
                notificationsDao.insertAll(notifications.map { it.toEntityNotification() })

                notificationsDao.countNotifications()
                    .subscribe { count ->
                        // If there are more than LOCAL_STORAGE_COUNT records
                        // trim down database to LOCAL_STORAGE_COUNT
                        if (count > LOCAL_STORAGE_COUNT) {
                            notificationsDao.deleteOldNotifications(
                                count - LOCAL_STORAGE_COUNT,
                                DatePatterns.getPercentDateTime()
                            )
                        }
                    }

                // Runs after the insert and the trim inside the same callable.
                notificationsDao.notifyDataChanged()
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }


    fun getNotifications(): Single<List<NotificationDto>> {
        // Rows arrive newest start_date first and each one is converted to a DTO.
        return notificationsDao.getNotifications(DatePatterns.getPercentDateTime())
            .map { it.map { notif -> notif.map() } }
    }

}
