/*
 * Room type converter that stores a list of VideoUrl as one JSON string column and reads it back
 * with Gson. A TypeToken subclass keeps the generic element type, which would otherwise be erased.
 */
package net.brisator.toolidependency.livestream.channels.data.source.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import net.brisator.toolidependency.vod.model.VideoUrl

/**
 * Converts a list of [VideoUrl] to and from its JSON form
 */
class VodListConverter {
    @TypeConverter
    fun fromJson(json: String?): List<VideoUrl>? {
        // A null column gives a null list and a null list gives a null column, so absence
        // round-trips.
        if (json == null)
            return null
        val typeToken = VodListReadType().type
        return Gson().fromJson(json, typeToken)
    }

    @TypeConverter
    fun toJson(player: List<VideoUrl>?): String? {
        if (player == null)
            return null
        val typeToken = VodListWriteType().type
        return Gson().toJson(player, typeToken)
    }

    private class VodListWriteType : TypeToken<List<VideoUrl>>()
    private class VodListReadType : TypeToken<List<VideoUrl>>()
}
