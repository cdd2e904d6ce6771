/*
 * Date subclass that Gson fills from a $date object, keeping that number as a Long; the Date value
 * it extends comes from its no-argument constructor, not from dateValue.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

class MongoDate : Date(), Serializable {

    @SerializedName("\$date")
    private var dateValue: Long? = null

    fun getDateValue(): Long? {
        return dateValue
    }
}
