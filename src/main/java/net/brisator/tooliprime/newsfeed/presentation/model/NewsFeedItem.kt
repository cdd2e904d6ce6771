/*
 * Mutable holder for one news feed entry. Every field is nullable, and the display cell checks
 * each one for null or empty before using it.
 */
package net.brisator.tooliprime.newsfeed.presentation.model

class NewsFeedItem {
    var title: String? = ""
    var description: String? = null
    var imageUrl: String? = ""
    var type: String? = ""
    var thumbnailUrl: String? = ""
    var timestamp: Long? = 0
    var actionType: String? = null
    var actionUrl: String? = null
    var moreText: String? = null
    var message: String? = null
    var extraInfo: String? = null
}
