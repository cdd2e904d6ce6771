/*
 * Holds the status and message that the existence-check endpoint returns, filled from JSON by
 * Gson.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CheckUserExistenceResponse(@Expose @SerializedName("status") val status: String,
                                      @Expose @SerializedName("message") val response_message: String
)
{
    override fun toString(): String {
        // Prints the Kotlin property name response_message, not the JSON key message.
        return ("CheckUserExistenceResponse(status=$status"
                + ", response_message=$response_message)")
    }
}
