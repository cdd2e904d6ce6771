/*
 * Serializable, closed set of places the app can navigate to: a full Series, a bare id, or a
 * search result item. Each variant also carries its own mutable rating and count.
 */
package net.brisator.toolidependency.vod.model

import java.io.Serializable
import net.brisator.toolidependency.search.data.model.NewEpisodeContentItem

sealed class VodTarget : Serializable {
    /**
     * Both start at 0 rather than null, though they can later be set to null.
     */
    var rating: Double? = 0.0
    var count: Int? = 0

    class SeriesTarget(var series: Series) : VodTarget()

    class IdTarget(val id: String) : VodTarget()

    class SearchTarget protected constructor() : VodTarget() {
        var item: NewEpisodeContentItem? = null
    }
}
