package net.brisator.toolidependency.core.text

import android.util.Patterns

/**
 * Input longer than 50 characters is rejected before the regex runs.
 */
fun String.isValidEmail(): Boolean{
    return this.isNotEmpty() && this.length <=50 && Patterns.EMAIL_ADDRESS.matcher(this).matches()
}

/**
 * Object form of [isValidEmail], for callers that pass the text in.
 */
object EmailValidator {

    fun isValidEmail(email: String): Boolean = email.isValidEmail()
}
