package net.brisator.toolidependency.appconfigurations.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The message the onboarding screen shows once, in the language the configurations were asked in.
 */
data class OnBoardingMessage(
    @SerializedName("title") val title: String?,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("buttonText") val buttonText: String?
)
