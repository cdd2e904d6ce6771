/*
 * Two load extents: an initial load, or loading everything.
 */
package net.brisator.tooliprime.search.presentation.model

enum class LoadScope {
    INIT,
    ALL
}
