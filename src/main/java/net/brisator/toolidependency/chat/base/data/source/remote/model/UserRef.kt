/*
 * Serializable Gson reference to a user with a name and a username. It also holds userId from _id,
 * which no code here writes, so only deserialization fills it. The no-argument constructor leaves
 * all three null.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UserRef(
        @SerializedName("name")
        var name: String?,
        @SerializedName("username")
        private var username: String?) : Serializable {

    fun getUsername() : String? { return username }
    fun getUserId() : String? { return userId }

    constructor() : this(null, null)

    @SerializedName("_id")
    private var userId: String? = null
}
