/*
 * Switches the app's language. One method returns a new context whose configuration uses the given
 * language. The other updates an activity's resources in place and sets its layout direction. Both
 * also replace the process-wide default Locale, which changes later Locale-dependent formatting
 * everywhere.
 */
package net.brisator.toolidependency.core.common

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.view.View
import java.util.Locale

object LocaleHelper {
    fun createLocalizedContext(context: Context, language: String):Context {
        val locale:Locale = Locale(language)
        Locale.setDefault(locale)
        val resources: Resources = context.resources
        // Works on a copy, so the original context's configuration stays as it was and only the
        // returned context uses the new locale.
        val configuration:Configuration = Configuration(resources.getConfiguration())
        configuration.setLocale(locale)
        return context.createConfigurationContext(configuration)
    }

    fun applyLocale(context: Activity, lang: String) {
        val resources = context.resources
        val configuration = Configuration(resources.configuration)
        // An empty lang leaves the activity, its direction and the default locale unchanged.
        if (lang != "") {
            val locale = Locale(lang)
            Locale.setDefault(locale)
            Locale.setDefault(locale)
            configuration.setLocale(locale)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                context.createConfigurationContext(configuration)
            }
            context.resources
                .updateConfiguration(configuration, context.resources.displayMetrics)
            // Only Arabic gets right-to-left; en, fr and any other value get left-to-right.
            if (lang == Language.ar.name) {
                context.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            } else {
                context.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
            }
        }
    }

}
