package net.brisator.tooliprime.vod.watchlist.presentation.extensions

import android.content.Context
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity

/**
 * Where the details link of the action sheet leads: the details screen of the movie, series or
 * episode with the given id, which loads the title itself.
 */
object VodSheetNavigation {

    fun openMovie(context: Context, movieId: String) =
        context.startActivity(MovieInfoActivity.createIntent(context, VideoSource.IdSource(movieId)))

    fun openSeries(context: Context, seriesId: String) =
        context.startActivity(SeriesInfoActivity.createIntent(context, VodTarget.IdTarget(seriesId)))

    fun openEpisode(context: Context, episodeId: String) =
        context.startActivity(EpisodeInfoActivity.createIntent(context, EpisodeResult.EpisodeIdOnly(episodeId)))
}
