/*
 * Adds a `Fragment` helper that opens `SeeAllSeriesFragment` as a child dialog, using an empty
 * list when the given one is null and the class's simple name as the tag.
 */
package net.brisator.tooliprime.vod.discovery.presentation.seeall.view.fragment

import androidx.fragment.app.Fragment
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Series
import net.brisator.tooliprime.vod.discovery.continuewatching.SeeAllSeriesFragment

fun Fragment.showSeeAllSeries(list: ArrayList<VodUiModel<Series>>?, title: String?, titleKey: String?) {
    val fragment = SeeAllSeriesFragment.newInstance(list ?: ArrayList(), title, titleKey)
    fragment.show(childFragmentManager, SeeAllSeriesFragment::class.simpleName)
}
