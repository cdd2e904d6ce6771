/*
 * Opens a SeeAllMoviesSheet from any Fragment with the first page of collections and a title,
 * using its child fragment manager and the class's simple name as tag.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import androidx.fragment.app.Fragment
import java.util.ArrayList
import net.brisator.toolidependency.vod.mainvod.model.VODCollectionUIModel

fun Fragment.showSeeAllMovies(
    collections: ArrayList<VODCollectionUIModel>,
    title: String?
) {
    SeeAllMoviesSheet.newInstance(collections, title)
        .show(childFragmentManager, SeeAllMoviesSheet::class.simpleName)
}
