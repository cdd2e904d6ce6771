/*
 * Pairs a release-year interval used for filtering with its titleRes value.
 */
package net.brisator.toolidependency.search.ui

import net.brisator.toolidependency.search.model.ReleaseDateInterval

data class ReleaseYearUIModel constructor(
    val releaseDateInterval: ReleaseDateInterval,
    val titleRes: Int
)
