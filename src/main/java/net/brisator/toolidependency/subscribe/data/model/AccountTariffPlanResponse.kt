/*
 * Response body that carries the list of account tariff plans under the key result, extending
 * BaseResponse.
 */
package net.brisator.toolidependency.subscribe.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class AccountTariffPlanResponse(@SerializedName("result") val result: MutableList<AccountTariffPlan>) : BaseResponse()
