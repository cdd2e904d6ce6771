/*
 * Gson model for the configuration payload, which holds an optional onboarding message.
 */
package net.brisator.toolidependency.appconfigurations.data.source.remote.model

import com.google.gson.annotations.SerializedName

data class AppConfigurations(
    @SerializedName("onBoardingMessage") val onBoardingMessage: OnBoardingMessage?
)
