/*
 * Watch-list ID request body whose type, sent as "type", defaults to MOVIE's name.
 */
package net.brisator.toolidependency.vod.watchlist.params

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.vod.model.VodType

data class WatchlistIDsParams(@SerializedName("type") val type: String = VodType.MOVIE.name)
