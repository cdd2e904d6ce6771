/*
 * Defines the request body for joining a chat channel; every field is nullable and starts as null.
 */
package net.brisator.toolidependency.chat.request

import com.google.gson.annotations.SerializedName

class JoinChannelParam {

    @SerializedName("roomId")
    var roomId: String? = null

    @SerializedName("loginToken")
    var loginToken: String? = null

    @SerializedName("loginId")
    var loginId: String? = null
}
