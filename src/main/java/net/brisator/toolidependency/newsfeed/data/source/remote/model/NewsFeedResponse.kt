/*
 * Gson models for the news feed reply: a page of items plus a total count, with each item's nested
 * media, action and header objects. Every constructor parameter defaults to null, so Kotlin
 * generates a no-arg constructor and any key missing from the JSON stays null. The toString
 * overrides replace the data-class defaults with fixed labels for logging.
 */
package net.brisator.toolidependency.newsfeed.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

/**
 * A null result is not the same as an empty page: callers must treat both as "no items".
 */
data class NewsFeedResponse(@SerializedName("result") val result: ArrayList<NewsFeedItem>? = null,
                                    @SerializedName("totalCount") val totalCount: Int? = null) : BaseResponse() {
    override fun toString(): String {
        // Uses the label NewsFeedResponseModel rather than the class name.
        return "NewsFeedResponseModel(result=$result, totalCount=$totalCount)"
    }

    /**
     * The Kotlin names id and version stand for the JSON keys _id and __v. Dates such as createdAt
     * are kept as raw strings and are not parsed here.
     */
    data class NewsFeedItem(@SerializedName("_id") val id: String? = null,
                            @SerializedName("media") val media: Media? = null,
                            @SerializedName("title") val title: String? = null,
                            @SerializedName("caption") val caption: String? = null,
                            @SerializedName("action") val action: Action? = null,
                            @SerializedName("createdAt") val createdAt: String? = null,
                            @SerializedName("duration") val duration: Double? = null,
                            @SerializedName("header") val header: NamedId? = null,
                            @SerializedName("startDate") val startDate: String? = null,
                            @SerializedName("endDate") val endDate: String? = null,
                            @SerializedName("isActive") val isActive: Boolean? = null,
                            @SerializedName("logoUrl") val logoUrl: String? = null,
                            @SerializedName("imageUrl") val imageUrl: String? = null,
                            @SerializedName("isReaded") val isReaded: Boolean? = null,
                            @SerializedName("priority") val priority: Int? = null,
                            @SerializedName("__v") val version: Int? = null) {
        override fun toString(): String {
            // Prints the JSON key names _id and __v and the label Result, so log lines match the
            // server payload rather than the Kotlin names.
            return "Result(_id=$id, media=$media, title=$title, caption=$caption, action=$action, createdAt=$createdAt, duration=$duration, header=$header, startDate=$startDate, endDate=$endDate, isActive=$isActive, logoUrl=$logoUrl, imageUrl=$imageUrl, isReaded=$isReaded, priority=$priority, __v=$version)"
        }
    }

    /**
     * The JSON key "type" is read into mediaType.
     */
    data class Media(@SerializedName("type") val mediaType: String? = null,
                      @SerializedName("url") val url: String? = null,
                      @SerializedName("thumbnail") val thumbnail: String? = null,
                      @SerializedName("path") val path: String? = null) {
        override fun toString(): String {
            return "Media(mediaType=$mediaType, url=$url, thumbnail=$thumbnail, path=$path)"
        }
    }

    /**
     * Holds what a tap on the item does, described by its type, label, url and message.
     */
    data class Action(@SerializedName("type") val type: String? = null,
                      @SerializedName("label") val label: String? = null,
                      @SerializedName("url") val url: String? = null,
                      @SerializedName("message") val message: String? = null) {
        override fun toString(): String {
            return "Action(type=$type, label=$label, url=$url, message=$message)"
        }
    }
}
