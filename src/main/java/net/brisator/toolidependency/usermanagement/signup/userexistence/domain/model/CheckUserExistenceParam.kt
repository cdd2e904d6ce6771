/*
 * Request body for the existence check; Gson writes the fields under the JSON keys type and value.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.domain.model

import com.google.gson.annotations.SerializedName

data class CheckUserExistenceParam(@field:SerializedName("type") val type: String,
                                   @field:SerializedName("value") val value: String)
