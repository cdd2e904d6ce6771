/*
 * String helpers that strip substrings, render HTML as styled text, and localize digits by the
 * context locale's language.
 */
package net.brisator.toolidependency.core.text

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.utils.locale.contextLocale as getContextLocale

/**
 * Removes every occurrence of the given substring, not only a single character.
 */
fun String.remove(char: String): String {
    return replace(char, "")
}

fun String.toSpanned(): Spanned {
    // The flags overload exists from API 24; older versions fall back to the one-argument form.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this,  Html.FROM_HTML_MODE_LEGACY)
    } else Html.fromHtml(this)
}

fun String.localizeDigits(context: Context): String {
    val language = context.getContextLocale().language
    // For Arabic, each ASCII digit becomes its Arabic-Indic form, so "12" becomes "١٢"; other
    // languages only swap commas for periods.
    return if(language == Language.ar.name) {
        replace("0","٠")
            .replace("1","١")
            .replace("2","٢")
            .replace("3","٣")
            .replace("4","٤")
            .replace("5","٥")
            .replace("6","٦")
            .replace("7","٧")
            .replace("8","٨")
            .replace("9","٩")
    } else replace(",",".")
}

/**
 * Call form of [String.localizeDigits] that takes the text as its argument.
 */
@JvmName("localizeDigitsOf")
fun localizeDigits(text: String, context: Context): String = text.localizeDigits(context)
