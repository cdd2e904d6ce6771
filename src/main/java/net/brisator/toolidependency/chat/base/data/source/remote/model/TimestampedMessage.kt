/*
 * Message whose date comes from the ts key, which Gson parses as a Date; getDate and setDate are
 * overridden to use ts instead of the transient base field.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class TimestampedMessage: Message(), Serializable {

    @SerializedName("ts")
    private var ts: Date? = null

    override fun getDate(): Date? {
        return ts
    }

    override fun setDate(value: Date?) {
        ts = value
    }
}
