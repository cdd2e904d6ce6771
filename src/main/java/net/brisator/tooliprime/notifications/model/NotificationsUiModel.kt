/*
 * Carries a notification's display fields between Android components as a Parcelable, writing and
 * reading them in a fixed order.
 */
package net.brisator.tooliprime.notifications.model

import android.os.Parcel
import android.os.Parcelable

data class NotificationsUiModel(val notificationSubject: String?, val notificationBody: String?, val startDate: String?, val dateLabel: String?, val status: DeliveryStatus?) : Parcelable {
    /**
     * Reads the four strings in the order writeToParcel wrote them, then a flag: 0 means there is
     * no status, and any other value means the status name follows.
     */
    constructor(parcel: Parcel) : this(parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { DeliveryStatus.valueOf(parcel.readString()!!) }) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(notificationSubject)
        parcel.writeString(notificationBody)
        parcel.writeString(startDate)
        parcel.writeString(dateLabel)
        // The int flag lets the reader detect a null status before it reads a name; changing this
        // order breaks the parcel constructor.
        status?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NotificationsUiModel> {
        override fun createFromParcel(parcel: Parcel): NotificationsUiModel {
            return NotificationsUiModel(parcel)
        }

        override fun newArray(size: Int): Array<NotificationsUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
