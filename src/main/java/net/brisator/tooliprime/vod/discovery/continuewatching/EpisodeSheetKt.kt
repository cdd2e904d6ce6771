/*
 * Builds the episode list sheet from the given list and title and shows it through the calling
 * fragment's child fragment manager.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import androidx.fragment.app.Fragment
import java.util.ArrayList
import net.brisator.toolidependency.vod.mainvod.model.EpisodeDetailsUIModel
import net.brisator.tooliprime.vod.discovery.presentation.seeall.view.fragment.SeeAllUnlockedEpisodesFragment as EpisodeSheet

fun Fragment.showEpisodeSheet(list: ArrayList<EpisodeDetailsUIModel>?, title: String) {
    val episodeSheet: EpisodeSheet = EpisodeSheet.newInstance(list, title)
    // The sheet's simple class name is the fragment tag, so this is null only if that class has no
    // simple name.
    val tag: String? = EpisodeSheet::class.simpleName
    episodeSheet.show(childFragmentManager, tag)
}
