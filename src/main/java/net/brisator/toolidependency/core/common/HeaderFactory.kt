/*
 * Builds the header maps sent with requests. The full set carries the access token, device ID and
 * name, platform, a JSON content type and an optional ETag check. The other sets carry only auth
 * with content type, or only the language. The UserPreferences extensions fill these from stored
 * values, and the HeaderFactory object passes its calls on to the top-level functions.
 */
package net.brisator.toolidependency.core.common

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

fun buildHeaders(
    accessToken: String, etag: String = "", deviceID: String = "", deviceName: String = "",platform :String
): HashMap<String, String> = HashMap<String, String>().apply {
    put("Authorization",accessToken)
    put("deviceID",deviceID)
    put("deviceName",deviceName)
    put("platform",platform)
    put("Content-Type", "application/json")
    put("platform", platform)
    // If-None-Match is added only when an etag is given, so with the default no conditional header
    // is sent.
    if (etag.isNotEmpty()) put("If-None-Match", etag)

}

fun UserPreferences.buildHeaders(): HashMap<String, String> {
    // No etag is passed, so headers built from stored preferences never carry If-None-Match;
    // platform is sent by its name property.
    return buildHeaders(this.accessToken,deviceID = this.deviceId, deviceName = deviceName, platform =  this.platform.name)
}

fun buildAuthHeaders(
    accessToken: String
): HashMap<String, String> = HashMap<String, String>().apply {
    put("Authorization", accessToken)
    put("Content-Type", "application/json")
}

fun UserPreferences.buildLanguageHeaders(): HashMap<String, String> {
    // When no language is stored, this falls back to the name of the en constant.
    return buildLanguageHeaders(language = this.language?:Language.en.name)
}
fun buildLanguageHeaders(
    language: String
): HashMap<String, String> = HashMap<String, String>().apply {
    put("language", language)
}

/**
 * Object form of the header builders above, for callers that call them on HeaderFactory.
 */
object HeaderFactory {

    fun buildHeaders(userPreferences: UserPreferences): HashMap<String, String> = userPreferences.buildHeaders()

    fun buildHeaders(
        accessToken: String, etag: String = "", deviceId: String = "", deviceName: String = "", platform: String
    ): HashMap<String, String> =
        net.brisator.toolidependency.core.common.buildHeaders(accessToken, etag, deviceId, deviceName, platform)

    fun buildLanguageHeaders(userPreferences: UserPreferences): HashMap<String, String> =
        userPreferences.buildLanguageHeaders()

    fun buildLanguageHeaders(language: String): HashMap<String, String> =
        net.brisator.toolidependency.core.common.buildLanguageHeaders(language)
}
