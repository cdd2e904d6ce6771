/*
 * Request body holding an optional configId, null unless set.
 */
package net.brisator.toolidependency.subscribe.params

import com.google.gson.annotations.SerializedName

data class UpgradeAccountParams(
        @SerializedName("configId")
        var configId: String? = null
)
