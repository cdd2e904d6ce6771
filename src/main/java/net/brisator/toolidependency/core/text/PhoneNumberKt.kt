package net.brisator.toolidependency.core.text

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil

/**
 * An empty string has no non-digits, so it returns false.
 */
fun String.hasNonDigits() = this.any { !it.isDigit() }

/**
 * Checks if the [String] is a US phone number
 */
fun String.isUsPhoneNumber() = Regex(".*\\(?([0-9]{3})\\)?([ .-]?)([0-9]{3})\\2([0-9]{4}).*").matches(this)

/**
 * Checks if the [String] is a valid phone number
 */
fun String.isValidPhone() = isNotEmpty() && Patterns.PHONE.matcher(this).matches() && length >= 5 && length <= 20


/**
 * Checks if the [String] is a valid phone number with [country]
 */
fun String.isValidPhoneNumber(country: String): Boolean {
    return try {
        // Rejects '+', spaces and dashes, so only bare digits are parsed against the region.
        if (hasNonDigits()) return false
        val phoneUtil = PhoneNumberUtil.getInstance()
        val parsedPhoneNumber = phoneUtil.parse(this, country)
        phoneUtil.isValidNumber(parsedPhoneNumber)
    } catch (e: Exception) {
        false
    }
}

/**
 * Returns international format of the [String] number according to the [country]
 */
fun String.formatInternational(country: String): String? {
    return try {
        if (hasNonDigits()) return null
        val phoneUtil = PhoneNumberUtil.getInstance()
        val parsedPhoneNumber = phoneUtil.parse(this, country)
        // Strips spaces and dashes, leaving "+" then digits only.
        phoneUtil.format(parsedPhoneNumber, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL).remove(" ").remove("-")
    } catch (exception: IllegalStateException) {
        null
    } catch (exception: NumberParseException) {
        null
    }
}

/**
 * Parses the [String] and returns its country code
 */
fun String.getCountryCode(): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        val parsedPhoneNumber = phoneUtil.parse(this, "")
        parsedPhoneNumber.countryCode.toString()
    } catch (exception: NumberParseException) {
        ""
    }
}

/**
 * Parses the [String] and returns its national number
 */
fun String.getNationalNumber(): String {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        val parsedPhoneNumber = phoneUtil.parse(this, "")
        parsedPhoneNumber.nationalNumber.toString()
    } catch (exception: NumberParseException) {
        ""
    }
}
