/*
 * ChatMessage sets LANDSCAPE when an image's width is at least its height.
 */
package net.brisator.toolidependency.chat.message

enum class ImageOrientation {
    LANDSCAPE, PORTRAIT
}
