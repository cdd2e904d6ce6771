package net.brisator.toolidependency.vod.mainvod.common

/**
 * Different sizes for thumbnails and cover pictures
 */
enum class ImageWidth {
    /**
     * Names go verbatim into image URLs; renaming one changes the path.
     */
    w310, original
}
