/*
 * Gson wrapper holding the one promotion found under the reply's result.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model

import com.google.gson.annotations.SerializedName

data class Result(@SerializedName("promotion") private val promotion: Promotion)
