/*
 * Message variant that reads the ts key as a MongoDate object; unlike TimestampedMessage, it
 * leaves getDate untouched.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DatedMessage : Message(), Serializable {

    @SerializedName("ts")
    private var timestamp: MongoDate? = null

    fun getTimestamp() : MongoDate? { return timestamp }
}
