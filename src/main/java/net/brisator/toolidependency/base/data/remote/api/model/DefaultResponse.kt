/*
 * Wraps a typed payload from the "result" key, next to the inherited status and message.
 */
package net.brisator.toolidependency.base.data.remote.api.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class DefaultResponse<out T>(@SerializedName("result") val result: T) : BaseResponse()
