/*
 * Request body for a plan change, serialized as one storeReferenceId field.
 */
package net.brisator.toolidependency.subscribe.params

import com.google.gson.annotations.SerializedName

data class ChangeAccountPlanParams(
        @SerializedName("storeReferenceId")
        val storeReferenceId: String
)
