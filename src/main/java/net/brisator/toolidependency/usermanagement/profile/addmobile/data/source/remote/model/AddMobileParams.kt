/*
 * Request body that Gson writes as a JSON object with one "mobile" field.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class AddMobileParams(
    @SerializedName("mobile")
    val mobile: String
)
