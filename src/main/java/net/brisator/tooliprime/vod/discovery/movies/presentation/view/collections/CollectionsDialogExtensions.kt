/*
 * Shows the collections dialog for the given, possibly null, movie list in this fragment's child
 * fragment manager, tagged with a class simple name.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import androidx.fragment.app.Fragment
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Movie

fun Fragment.showCollectionsDialog(list: ArrayList<VodUiModel<Movie>>?) {
    CollectionsDialogFragment.newInstance(list).show(childFragmentManager, MovieCollectionsDialogFragment::class.simpleName)
}
