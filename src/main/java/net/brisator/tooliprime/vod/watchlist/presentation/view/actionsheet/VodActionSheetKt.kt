/*
 * Adds a Fragment extension that builds the sheet through newInstance and shows it on the
 * fragment's childFragmentManager, tagged with the sheet's simple class name, or an empty tag if
 * that name is null.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet

import androidx.fragment.app.Fragment
import net.brisator.tooliprime.vod.watchlist.presentation.model.MediaItem
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel

fun Fragment.show(
    vodActionSheet: MediaItem,
    vodActionsSheetViewModel: WatchlistViewModel
) {
    VodActionBottomSheet.newInstance(vodActionSheet, vodActionsSheetViewModel).apply {
        show(this@show.childFragmentManager, VodActionBottomSheet::class.simpleName ?: "")
    }
}
