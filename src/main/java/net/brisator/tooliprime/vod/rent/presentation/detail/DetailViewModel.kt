/*
 * Derives the detail screen's display values from one VodSourceFilter, branching each getter on
 * whether it holds a movie or a series. It also creates two lazy event holders: an
 * ObservableResource of MediaProviderUIModel and a SingleLiveEvent of Int.
 */
package net.brisator.tooliprime.vod.rent.presentation.detail

import java.util.Locale
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter
import net.brisator.tooliprime.vod.rent.presentation.model.MediaProviderUIModel
import javax.inject.Inject

class DetailViewModel @Inject constructor() : DisposableViewModel() {

  /**
   * Must be assigned before any getter is read, since lateinit throws
   * UninitializedPropertyAccessException otherwise.
   */
  lateinit var voDsDetailSealed: VodSourceFilter

  val connectivitySubject by lazy { ObservableResource<MediaProviderUIModel>() }
  public val selectedVod
    get () = when(voDsDetailSealed) {
      is VodSourceFilter.MovieFilter -> (voDsDetailSealed as VodSourceFilter.MovieFilter).filters
      is VodSourceFilter.SeriesFilter -> (voDsDetailSealed as VodSourceFilter.SeriesFilter).filters
    }

  public val title: String?
    get() = when(voDsDetailSealed) {
      is VodSourceFilter.MovieFilter -> (voDsDetailSealed as VodSourceFilter.MovieFilter).movie?.id
      is VodSourceFilter.SeriesFilter -> (voDsDetailSealed as VodSourceFilter.SeriesFilter).series?.id
    }

  /**
   * A series filter maps to EPISODE, which is what makes episodeLabel format an episode code.
   */
  public val mediaType: ContentType
    get() = when(voDsDetailSealed) {
      is VodSourceFilter.MovieFilter -> ContentType.MOVIE
      is VodSourceFilter.SeriesFilter -> ContentType.EPISODE
    }

  public val subtitle: String?
    get() = when(voDsDetailSealed) {
      is VodSourceFilter.MovieFilter -> (voDsDetailSealed as VodSourceFilter.MovieFilter).movie?.tagLine
      is VodSourceFilter.SeriesFilter -> (voDsDetailSealed as VodSourceFilter.SeriesFilter).series?.seriesName
    }

  public val episodeLabel: String
    get() = when(mediaType) {
      ContentType.SERIES, ContentType.EPISODE -> formatEpisodeCode()
      else -> ""
    }

  private fun formatEpisodeCode(): String {
    // This cast only succeeds because mediaType is EPISODE just for a SeriesFilter.
    val ep = (voDsDetailSealed as VodSourceFilter.SeriesFilter).series
    var label = ""
    // Locale.US keeps the digits ASCII on any device. Season 3, episode 7 gives "S03 E07"; with no
    // season it is " E07", and with neither it is empty.
    ep?.seasonNumber?.let { s -> label = "S" + String.format(Locale.US, "%02d", s) }
    ep?.number?.let { e -> label += " E" + String.format(Locale.US, "%02d", e) }
    return label
  }

  val connectedSubject by lazy { SingleLiveEvent<Int>() }
}
