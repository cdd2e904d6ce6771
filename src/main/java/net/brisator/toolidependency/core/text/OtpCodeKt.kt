/*
 * Tests whether a string is exactly six ASCII digits, such as "012345".
 */
package net.brisator.toolidependency.core.text

import java.util.regex.Pattern

fun String.isSixDigitCode(): Boolean {
  return isNotEmpty() && Pattern.compile("[0-9]{6}$")
      .matcher(this).matches() && length >= 6 && length <= 6
}
