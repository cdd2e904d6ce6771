package net.brisator.toolidependency.core.text

/**
 * Medium and strong passwords also match the weak pattern, so this accepts any 8 to 20
 * non-whitespace characters.
 */
fun String.isAcceptablePassword() = isNotEmpty() && (isWeakPassword() || isMediumPassword() || isStrongPassword())

fun String.getPasswordStrength(): StrengthLevel {
  return when {
    // Checked strongest first because each stronger pattern also satisfies the weaker ones.
    isStrongPassword() -> StrengthLevel.STRONG
    isMediumPassword() -> StrengthLevel.MEDIUM
    isWeakPassword() -> StrengthLevel.WEAK
    else -> StrengthLevel.INVALID
  }
}

/**
 * Checks if the [String] is a weak password
 */
fun String.isWeakPassword(): Boolean {
  // The empty lookahead always matches, so only length and the no-whitespace rule count.
  val pattern = Regex("^(?=.*)\\S{8,20}$")
  return isNotEmpty() && pattern.matches(this)
}

/**
 * Checks if the [String] is a medium password
 */
fun String.isMediumPassword(): Boolean {
  val pattern = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])\\S{8,20}$")
  return isNotEmpty() && pattern.matches(this)
}

/**
 * Checks if the [String] is a strong password
 */
fun String.isStrongPassword(): Boolean {
  // Adds a required symbol from the listed set to the medium rules.
  val pattern = Regex("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[\$@#£!%^&*()_=+.-])\\S{8,20}$")
  return isNotEmpty() && pattern.matches(this)
}
