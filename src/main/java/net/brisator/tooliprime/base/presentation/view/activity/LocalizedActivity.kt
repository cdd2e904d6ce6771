/*
 * Base activity that builds its context from the saved language before any resources load, so
 * subclasses get localized strings without extra work. attachBaseContext reads the saved language
 * and wraps the base context in that locale; onCreate reads the saved language again and reapplies
 * the locale captured at attach time when the two differ. It also makes the toolbar home button
 * behave like the back button.
 */
package net.brisator.tooliprime.base.presentation.view.activity

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import net.brisator.toolidependency.core.common.LocaleHelper
import net.brisator.tooliprime.activityutils.getSavedLanguage as getLanguageCode
import net.brisator.tooliprime.activityutils.getSavedLanguage

abstract class LocalizedActivity : dagger.android.support.DaggerAppCompatActivity() {

    private lateinit var language : String

    override fun attachBaseContext(base: Context) {
        // The captured value is kept in a field so onCreate can compare against what the context
        // was actually built with.
        language = getSavedLanguage(base)
        // With no saved language the platform context is used unchanged.
        if(language.isEmpty()) {
            super.attachBaseContext(base)
            return
        }
        super.attachBaseContext(LocaleHelper.createLocalizedContext(base, language))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getLanguageCode is the same getSavedLanguage function under another name; this time it
        // reads through the activity rather than the raw base context.
        val languageCode = getLanguageCode(this)

        if( languageCode != language ) {
            LocaleHelper.applyLocale(this, language)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the action bar arrives as android.R.id.home and is routed to the normal
        // back handling.
        if( item.itemId == android.R.id.home ) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected( item )
    }

}
