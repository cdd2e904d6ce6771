/*
 * A Room row for one notification, keyed by its notification id. Its start_date column decides
 * read order and which rows are trimmed first.
 */
package net.brisator.toolidependency.notifications.data.source.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class NotificationEntity(

    @PrimaryKey
    @SerializedName(value = "id")
    @ColumnInfo(name = "notification_id")
    val id: String,

    @SerializedName(value = "subject")
    val notificationSubject: String?,

    @SerializedName(value = "body")
    val notificationBody: String?,

    @SerializedName(value = "ttl")
    val ttl: Int?,

    @SerializedName(value = "actions")
    val actions: List<ActionEntity>?,

    @SerializedName(value = "startDate")
    @ColumnInfo(name = "start_date")
    val startDate: String?,

    @SerializedName(value = "status")
    val status: String?

)
