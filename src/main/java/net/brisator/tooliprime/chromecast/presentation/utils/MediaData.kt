package net.brisator.tooliprime.chromecast.presentation.utils

/**
 * Every field has a default, so MediaData() yields empty strings, a start position of 0 and type
 * 1001.
 */
data class MediaData(
  val url: String? = "",
  val logo: String? = "",
  val title: String? = "",
  val startPosition: Long = 0,
  val type: Int = 1001
) {
  /**
   * The media type under the name the cast code reads: 1001 live, 1002 and 1003 on demand.
   */
  val mediaType: Int
    get() = type
}
