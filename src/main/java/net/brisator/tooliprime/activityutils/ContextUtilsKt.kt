/*
 * Converts dp to pixels with the current display metrics, and reads the saved language from
 * private preferences, returning an empty string when none is stored.
 */
package net.brisator.tooliprime.activityutils

import android.content.Context
import android.util.TypedValue

fun Context.dpToPx(dp: Float): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
}


fun Context.getSavedLanguage():String {
    val languagePreference = getSharedPreferences("TooliPrime_Pref",Context.MODE_PRIVATE)
    return languagePreference.getString("language","") ?: ""
}

/**
 * The extension and this plain form would compile to the same JVM signature, so this one needs its
 * own JVM name.
 */
@JvmName("getSavedLanguageOf")
fun getSavedLanguage(context: Context): String = context.getSavedLanguage()
