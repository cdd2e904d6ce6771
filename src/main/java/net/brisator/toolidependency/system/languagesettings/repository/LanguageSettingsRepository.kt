/*
 * Contract between the use cases and the data layer. setLanguage updates the server using
 * caller-built headers and query parameters, while saveLanguage and getLanguage touch only the
 * value stored on the device.
 */
package net.brisator.toolidependency.system.languagesettings.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.system.languagesettings.data.remote.model.LanguageResponse

interface LanguageSettingsRepository {

    fun setLanguage (headers: HashMap<String, String>, queryParams: HashMap<String, String>, language: Language): Single<LanguageResponse>
    fun saveLanguage (language: Language)
    fun getLanguage (): Language
}
