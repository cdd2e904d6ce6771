/*
 * Gson wrapper that maps the response's result object to AppConfigurations, on top of
 * BaseResponse.
 */
package net.brisator.toolidependency.appconfigurations.data.source.remote.model

import com.google.gson.annotations.SerializedName

import net.brisator.toolidependency.livedata.BaseResponse

data class AppConfigurationsResponse(
        @SerializedName("result") val result: AppConfigurations) : BaseResponse()
