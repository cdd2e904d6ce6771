/*
 * Opens a SeeAllMoviesFragment from any Fragment through its childFragmentManager, tagged with the
 * class's simple name; newInstance takes featureName before title.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import androidx.fragment.app.Fragment
import java.util.ArrayList
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Movie

fun Fragment.showSeeAllCollections(
    collections: ArrayList<VodUiModel<Movie>>,
    title: String?,
    featureName: String?
) {
    SeeAllMoviesFragment.newInstance(collections, featureName, title)
        .show(childFragmentManager, SeeAllMoviesFragment::class.simpleName)
}
