/*
 * Two arrangements for results: a grid or a horizontal row.
 */
package net.brisator.tooliprime.search.presentation.model

enum class ViewLayout {
    GRID,
    HORIZONTAL
}
