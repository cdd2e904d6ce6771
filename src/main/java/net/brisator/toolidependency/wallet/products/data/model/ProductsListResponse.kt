/*
 * JSON body of the products list call, holding the coin packages under result and their count
 * under total. The interactor also reads status and message from this object, through
 * BaseResponse.
 */
package net.brisator.toolidependency.wallet.products.data.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

data class ProductsListResponse  (@field:SerializedName("result")
                                  val result: List<CoinsPackage>? = listOf(),

                                  @field:SerializedName("total")
                                  val total: Int? = 0): BaseResponse()
