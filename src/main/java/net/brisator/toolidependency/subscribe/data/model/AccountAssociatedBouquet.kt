/*
 * Gson model for a live bouquet's id and name, both kept private.
 */
package net.brisator.toolidependency.subscribe.data.model

import com.google.gson.annotations.SerializedName

data class AccountAssociatedBouquet(@SerializedName("id")  private val id: String,
                                    @SerializedName("name") private val name: String)
