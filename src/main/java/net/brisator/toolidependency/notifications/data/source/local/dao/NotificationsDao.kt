/*
 * Room DAO over the NotificationEntity table. Room generates the implementation from these
 * annotated queries.
 */
package net.brisator.toolidependency.notifications.data.source.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import io.reactivex.Single
import net.brisator.toolidependency.notifications.data.source.local.entity.NotificationEntity

@Dao
interface NotificationsDao {

    @Query("SELECT * FROM NotificationEntity ORDER BY start_date DESC")
    fun getNotifications(startDate: String): Single<List<NotificationEntity>>

    /**
     * A row whose notification_id already exists is replaced by the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(notifications: List<NotificationEntity>)

    @Query("DELETE from NotificationEntity")
    fun deleteAll()

    @Query(
        "DELETE FROM NotificationEntity WHERE notification_id IN (SELECT notification_id FROM NotificationEntity ORDER BY start_date LIMIT:count)"
    )
    fun deleteOldNotifications(count: Int, startDate: String)

    @Query("SELECT COUNT(*) FROM notificationEntity")
    fun countNotifications(): Single<Int>


    @Query("SELECT COUNT(*) FROM notificationEntity")
    fun notifyDataChanged()

}
