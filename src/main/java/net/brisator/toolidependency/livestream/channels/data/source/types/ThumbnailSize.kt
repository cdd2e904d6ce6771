/*
 * Thumbnail sizes; name() returns "w245" or "original" as written.
 */
package net.brisator.toolidependency.livestream.channels.data.source.types

enum class ThumbnailSize {
    w245,
    original
}
