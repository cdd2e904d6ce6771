/*
 * Response body type for a title rental call, adding nothing to BaseResponse.
 */
package net.brisator.toolidependency.vod.rent.renttitle.data.model

import net.brisator.toolidependency.livedata.BaseResponse

class RentTitleResponse : BaseResponse() {
    companion object {

    }
}
