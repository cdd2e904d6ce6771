/*
 * Pairs a hit's SearchType with its typed payload, which is read from JSON "value".
 */
package net.brisator.toolidependency.search.data.model

import com.google.gson.annotations.SerializedName

data class SearchItem<T>(
        @SerializedName("type") var type: SearchType?,
        @SerializedName("value") var valueString: T
)
