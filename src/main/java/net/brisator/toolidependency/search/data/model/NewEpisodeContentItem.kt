/*
 * Adds a private nullable new-episodes flag to ContentItem for Gson to fill.
 */
package net.brisator.toolidependency.search.data.model

import com.google.gson.annotations.SerializedName

open class NewEpisodeContentItem: ContentItem() {
    @SerializedName("hasNewEpisodes")
    private var hasNewEpisodes: Boolean? = null
}
