/*
 * Plan kinds. Each serialized JSON name equals its constant name.
 */
package net.brisator.toolidependency.account.data.model.enums

import com.google.gson.annotations.SerializedName

enum class PlanType(status: String) {
    @SerializedName("INTERNAL_PLAN") INTERNAL_PLAN("INTERNAL_PLAN"),
    @SerializedName("PUBLIC_SUBSCRIBED_PLAN") PUBLIC_SUBSCRIBED_PLAN("PUBLIC_SUBSCRIBED_PLAN")
}
