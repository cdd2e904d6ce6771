/*
 * Generic Gson wrapper for a result list and its total. The Kotlin defaults are an empty list and
 * zero, and JvmSuppressWildcards keeps the Java type as plain List<T>.
 */
package net.brisator.toolidependency.search.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class SearchResponse<T>(
        @SerializedName("result") var result: List<@JvmSuppressWildcards T> = listOf(),
        @SerializedName("total") var total: Int = 0
): BaseResponse()
