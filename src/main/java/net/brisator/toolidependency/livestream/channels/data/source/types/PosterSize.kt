/*
 * Poster sizes; name() returns "w1920" or "original" as written.
 */
package net.brisator.toolidependency.livestream.channels.data.source.types

enum class PosterSize {
    w1920,
    original
}
