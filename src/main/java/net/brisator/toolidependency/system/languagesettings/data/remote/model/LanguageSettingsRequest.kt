package net.brisator.toolidependency.system.languagesettings.data.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Body of the set-language request: the language code, for example "fr".
 */
data class LanguageSettingsRequest(
    @SerializedName("language") val language: String
)
