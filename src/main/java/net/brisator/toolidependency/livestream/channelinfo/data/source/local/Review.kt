/*
 * One review; every field may be null when absent.
 */
package net.brisator.toolidependency.livestream.channelinfo.data.source.local

data class Review(
        val id: String?,
        val text: String?,
        val stars: Int?,
        val lastModifiedDate: String?
)
