/*
 * Four fixed tab values; declaration order sets each ordinal from zero.
 */
package net.brisator.tooliprime.home.presentation.section

enum class HomeTab {
    STREAM_TV,
    MOVIES,
    TV_SHOWS,
    SEARCH,
}
