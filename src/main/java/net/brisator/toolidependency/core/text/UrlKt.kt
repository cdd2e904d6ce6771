package net.brisator.toolidependency.core.text

import android.net.Uri
import com.google.android.exoplayer2.util.Util

/**
 * Checks if the [String] is a valid URL
 */
fun String.isValidUrl(): Boolean {
  // The outer wildcards make the scheme optional and allow surrounding text. Any lowercase
  // "name.tld" inside the string is enough.
  val pattern = Regex("^.*((https?|ftp|smtp):\\/\\/)?(www.)?[a-z0-9]+\\.[a-z]+(\\/[a-zA-Z0-9#]+\\/?)*.*\$")
  return pattern.matches(this)
}

/**
 * Returns ExoPlayer's content-type constant inferred from the URI.
 */
fun String.getContentType(): Int = Util.inferContentType(Uri.parse(this))
