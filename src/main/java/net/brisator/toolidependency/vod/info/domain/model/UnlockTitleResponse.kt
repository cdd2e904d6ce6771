/*
 * Result of an unlock request: the title id plus the status and message held in the fields
 * inherited from BaseResponse.
 */
package net.brisator.toolidependency.vod.info.domain.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

class UnlockTitleResponse(

    @SerializedName("titleId")
    val titleId : String?,

    status: String?,

    message: String?

) : BaseResponse() {

    /**
     * status and message are plain constructor parameters here, so they are copied into the
     * BaseResponse fields instead of being declared again.
     */
    init {
        this.status = status
        this.message = message
    }

}
