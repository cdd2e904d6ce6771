/*
 * Exposes display fields for one VOD item held in a VodSourceFilter, which must be assigned to
 * voDsDetailSealed before any getter runs. Each getter branches on the movie or series filter
 * variant and reads that variant's fields, and the season/episode label is built only for series
 * filters.
 */
package net.brisator.tooliprime.vod.unlock.presentation.detail

import java.util.Locale
import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Media
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter

class VodDetailViewModel @Inject constructor() : DisposableViewModel() {

    private val sharedState: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>()
    }

    /**
     * Returns the sort value of whichever variant is set, so it is null whenever that variant's
     * sort is null.
     */
    val item: Media?
        get() = when (voDsDetailSealed) {
            is VodSourceFilter.MovieFilter -> (voDsDetailSealed as VodSourceFilter.MovieFilter).sort
            is VodSourceFilter.SeriesFilter -> (voDsDetailSealed as VodSourceFilter.SeriesFilter).sort
        }

    /**
     * Reading it before assignment throws UninitializedPropertyAccessException, so every getter
     * below depends on it being set first.
     */
    lateinit var voDsDetailSealed: VodSourceFilter
    var selectedIndex: Int = 0

    /**
     * Returns the movie or series id, or null when that object is absent.
     */
    fun getTitle(): String? {
        return when (voDsDetailSealed) {
            is VodSourceFilter.MovieFilter -> (voDsDetailSealed as VodSourceFilter.MovieFilter).movie?.id
            is VodSourceFilter.SeriesFilter -> (voDsDetailSealed as VodSourceFilter.SeriesFilter).series?.id
        }
    }

    val contentType: ContentType get() {
        return when (voDsDetailSealed) {
            is VodSourceFilter.MovieFilter -> ContentType.MOVIE
            is VodSourceFilter.SeriesFilter -> ContentType.EPISODE
        }
    }


    val subtitle: String? get() {
        return when (voDsDetailSealed) {
            is VodSourceFilter.MovieFilter -> (voDsDetailSealed as VodSourceFilter.MovieFilter).movie?.commercialName
            is VodSourceFilter.SeriesFilter -> (voDsDetailSealed as VodSourceFilter.SeriesFilter).series?.seriesName
        }
    }

    val seasonEpisodeLabel: String get() {
        // contentType is EPISODE only for series filters, so the cast in formatSeasonEpisode never
        // sees a movie filter, and movies get "".
        return if (contentType == ContentType.SERIES || contentType == ContentType.EPISODE) {
            formatSeasonEpisode()
        } else ""
    }

    // Builds a label such as "S01 E02" from the episode's season and episode numbers.
    private fun formatSeasonEpisode(): String {
        // A null series gives an empty label.
        val episode = (voDsDetailSealed as VodSourceFilter.SeriesFilter).series ?: return ""
        return buildString {
            // Each part is optional: season null with episode 2 gives " E02" with a leading space,
            // and both null gives "".
            episode.seasonNumber?.let { season ->
                append("S${String.format(Locale.US, "%02d", season)}")
            }
            episode.number?.let { ep ->
                append(" E${String.format(Locale.US, "%02d", ep)}")
            }
        }
    }
}
