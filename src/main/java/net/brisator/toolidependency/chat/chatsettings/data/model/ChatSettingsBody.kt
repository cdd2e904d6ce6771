/*
 * Request body for a settings update that keeps boolean flags in one inner map under the
 * "settings" key.
 */
package net.brisator.toolidependency.chat.chatsettings.data.model

class ChatSettingsBody {

    val values: HashMap<String, HashMap<String, Boolean>> = HashMap()

    /**
     * Each call builds a fresh inner map, so the body carries only the key from the latest call.
     */
    fun putSetting(key: String, value: Boolean) {
        val settings = HashMap<String, Boolean>()
        settings[key] = value
        values["settings"] = settings
    }

    companion object {
        const val CHAT_SETTINGS = "settings"
        const val CHAT_PREVIEW_ON = "chatPreviewOn"
        const val SHOW_PHOTO_ON = "showPhotosOn"
    }
}
