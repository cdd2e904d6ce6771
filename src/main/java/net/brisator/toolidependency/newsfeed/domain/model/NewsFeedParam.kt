/*
 * Gson model with the paging values sent as "page" and "pageSize".
 */
package net.brisator.toolidependency.newsfeed.domain.model

import com.google.gson.annotations.SerializedName

data class NewsFeedParam(
        @SerializedName("page") private var page: Int,
        @SerializedName("pageSize") private var pageSize: Int)
