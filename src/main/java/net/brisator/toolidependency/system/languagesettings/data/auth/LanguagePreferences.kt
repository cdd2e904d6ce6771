/*
 * Keeps the app language in UserPreferences as its enum name and, on read, falls back to English
 * when the value is unset or not a supported one.
 */
package net.brisator.toolidependency.system.languagesettings.data.auth

import javax.inject.Inject
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class LanguagePreferences @Inject constructor(
    private val userPreference: UserPreferences) {

    fun setLanguage (language: Language){
        userPreference.language = language.name
    }

    //Retrieve user language
    fun getLanguage () : Language {
        // This default is returned when no language is stored, and in that case nothing is
        // written.
        var validatedLanguage = Language.en

        if (userPreference.language != null) {
            var curLanguageString = userPreference.language

            // Any stored name other than en, fr or ar is replaced with en and written back, so
            // later reads skip this branch and valueOf below only ever gets one of those three
            // names.
            if (curLanguageString != Language.en.name
                && curLanguageString != Language.fr.name
                && curLanguageString != Language.ar.name
                ) {
                curLanguageString = Language.en.name
                setLanguage(Language.en)
            }

            validatedLanguage = Language.valueOf(curLanguageString)
        }
         return validatedLanguage
    }
}
