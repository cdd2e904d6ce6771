/*
 * Wraps the buy-information payload as result in a BaseResponse and prints it in toString.
 */
package net.brisator.toolidependency.marketplace.buybouquet.data.remote.model

import net.brisator.toolidependency.livedata.BaseResponse

data class AddonBuyUserInformationResponse(

    val result: AddonBuyUserInformation

) : BaseResponse() {

    override fun toString(): String {
        return "AddonBuyUserInfromationResponse(result=$result)"
    }
}
