/*
 * Builds the query parameters for a paged message-history request: room id, page size, field
 * projection, filter and sort order. toQueryMap picks one of two fixed MongoDB-style filters held
 * in the companion object. The offset comes from its argument, so callers page by passing a new
 * offset on each call.
 */
package net.brisator.toolidependency.chat.messagequery

import com.google.gson.annotations.SerializedName

/**
 * POJO holding parameters for get messages request and converting them to a query map
 * **/
open class MessageQuery(
    @SerializedName("roomId") private val roomId: String? = null,
    @SerializedName("offset") private val offset: Int = 0,
    @SerializedName("count") private val count: Int = 30,
    @SerializedName("query") private val query: String = "{\"\$or\":[{\"t\":{" +
            "\"\$exists\":false}},{\"t\":{\"\$eq\":\"textAttachment\"}},{" +
            "\"t\":{\"\$eq\":\"image\"}},{\"t\":{\"\$eq\":\"image\"}}]}",
    @SerializedName("fields") private val fields: String = "{\"rid\":1,\"t\":1," +
            "\"msg\":1,\"ts\":1,\"u\":1,\"attachments\":1,\"_id\":1}",
    @SerializedName("sort") private val sort: String = "{\"ts\": -1}"){

    companion object {

        /**
         * Matches messages whose type field is missing or is text, textAttachment or image.
         */
        private const val messageQueryBasic: String =
            "{\"\$or\":[{\"t\":{\"\$exists\":false}},{\"t\":{\"\$eq\":\"text\"}}" +
                    ",{\"t\":{\"\$eq\":\"textAttachment\"}},{\"t\":{\"\$eq\":\"image\"}}]}"

        /**
         * Requires a missing or text type and no attachments. The msg must not start with the GIF
         * or sticker marker, alone or after the anonymous marker; ChatMessage strips these same
         * prefixes.
         */
        private const val messageQueryAdvanced: String = "{\"\$and\":[{\"\$or\":[{" +
                "\"t\":{\"\$exists\":false}},{\"t\":{\"\$eq\":\"text\"}}]},{\"\$and\":[{" +
                "\"attachments\":{\"\$exists\":false}},{\"msg\":{\"\$regex\":\"^" +
                "(?!#GIF#).*\"}},{\"msg\":{\"\$regex\":\"^(?!#ANONYMOUS_USER#" +
                "#GIF#).*\"}},{\"msg\":{\"\$regex\":\"^(?!#STICK#).*\"}},{\"msg\":" +
                "{\"\$regex\":\"^(?!#ANONYMOUS_USER##STICK#).*\"}}]}]}"
    }

    fun toQueryMap(useDefaultQuery: Boolean, offset: Int): HashMap<String, String>{

        val map = HashMap<String, String>()

        // A null roomId leaves the key out of the map rather than sending an empty value.
        roomId?.let {
            map["roomId"] = roomId
        }

        map["offset"] = offset.toString()
        map["count"] = count.toString()
        map["fields"] = fields

        // the default query also returns attachments and images, otherwise only plain text without GIFs and stickers
        map["query"] = (if(useDefaultQuery) messageQueryBasic else messageQueryAdvanced)

        map["sort"] = sort

        return map

    }
}
