package net.brisator.tooliprime.vod.discovery.continuewatching

import androidx.fragment.app.Fragment
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.Series
import net.brisator.tooliprime.vod.discovery.presentation.seeall.view.fragment.showSeeAllSeries

/**
 * Where a row of series leads: the whole list of the row, opened over the tab.
 */
object SeriesRowNavigator {

    fun openSeriesList(
        parentFragment: Fragment,
        seriesList: ArrayList<VodUiModel<Series>>,
        rowType: String?,
        rowTitle: String?
    ) = parentFragment.showSeeAllSeries(seriesList, rowType, rowTitle)
}
