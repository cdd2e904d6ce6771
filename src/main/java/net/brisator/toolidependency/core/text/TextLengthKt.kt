/*
 * Accepts text whose trimmed form is 1 to 50 characters with no line breaks.
 */
package net.brisator.toolidependency.core.text

fun String.isValidLength(): Boolean {
  val pattern = Regex("^.{1,50}$")
  return isNotEmpty() && pattern.matches(this.trim())
}
