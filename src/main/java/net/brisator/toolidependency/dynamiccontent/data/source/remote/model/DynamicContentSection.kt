/*
 * Ways a dynamic screen row can be displayed; Gson maps each JSON string to the constant named by
 * its SerializedName.
 */
package net.brisator.toolidependency.dynamiccontent.data.source.remote.model

import com.google.gson.annotations.SerializedName

enum class DynamicContentSection(status:String) {
    /**
     * Each serialized name equals its constant name, so the JSON string and the name
     * DynamicContentScreenRow writes to a Parcel match; changing one side alone breaks that match.
     */
    @SerializedName(value = "VOD_STANDARD_TITLES") VOD_STANDARD_TITLES("VOD_STANDARD_TITLES"),
    @SerializedName(value = "VOD_CONTINUE_WATCHING_TITLES") VOD_CONTINUE_WATCHING_TITLES("VOD_CONTINUE_WATCHING_TITLES"),
    @SerializedName(value = "VOD_TITLE_COLLECTION") VOD_TITLE_COLLECTION("VOD_TITLE_COLLECTION"),
    @SerializedName(value = "VOD_UNLOCKED_TITLES") VOD_UNLOCKED_TITLES("VOD_UNLOCKED_TITLES"),
    @SerializedName(value = "VOD_MY_LIST_TITLES") VOD_MY_LIST_TITLES("VOD_MY_LIST_TITLES"),
    @SerializedName(value = "VOD_GENRES_TITLE") VOD_GENRES_TITLE("VOD_GENRES_TITLE"),
    @SerializedName(value = "LIVE_TV_TRENDING_CHANNELS") LIVE_TV_TRENDING_CHANNELS("LIVE_TV_TRENDING_CHANNELS"),
    @SerializedName(value = "LIVE_TV_POPULAR_CHANNELS") LIVE_TV_POPULAR_CHANNELS("LIVE_TV_POPULAR_CHANNELS"),
    @SerializedName(value = "LIVE_TV_FAVORITES_CHANNELS") LIVE_TV_FAVORITES_CHANNELS("LIVE_TV_FAVORITES_CHANNELS"),
}
