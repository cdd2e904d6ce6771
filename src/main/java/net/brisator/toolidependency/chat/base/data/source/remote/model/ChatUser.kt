/*
 * Serializable Gson model of a logged-in chat user's id, token, name and username, read through
 * Java-style getters; id and token are also public JvmField fields.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChatUser(
                    @SerializedName("userId")
                    @JvmField var id: String,
                    @SerializedName("token")
                    @JvmField var token: String,
                    @SerializedName("name")
                    private var name: String,
                    @SerializedName("username")
                    private var username: String
                    ) : Serializable {

    fun getUserId() : String { return id }
    fun getToken() : String { return token }
    fun getName() : String { return name }

    /**
     * True only when all four strings are non-empty; a single blank value, such as an empty token,
     * makes it false.
     */
    fun isComplete(): Boolean {
        return id.isNotEmpty()
                && token.isNotEmpty()
                && name.isNotEmpty()
                && username.isNotEmpty()
    }


}
