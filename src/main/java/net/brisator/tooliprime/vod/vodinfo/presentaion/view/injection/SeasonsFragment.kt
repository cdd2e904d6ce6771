/*
 * Shows one season's episodes of a series in a list that loads a page at a time. onCreate reads
 * the series from the arguments and picks the starting season. onViewCreated wires the list, the
 * season picker and the observers, then calls showSeason, which clears the list and asks for the
 * first page. Pages arrive through seasonEpisodesObservableResource and are added to the same
 * episodes list the adapter was built with. A season picked in the bottom sheet comes back through
 * dismissEvents of an activity-scoped view model and goes through showSeason again.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEpisodeUiModel
import net.brisator.toolidependency.tooliplayer.data.model.mapper.toEpisode
import net.brisator.toolidependency.vod.episodes.local.SeasonEpisodesViewModel
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.SeriesContinueWatchViewModel
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.toolidependency.vod.model.Season
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.EpisodeInfoAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.seasons.SeasonsBottomSheet
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel.CastViewModel

/**
 * The episodes page of the series screen: the episodes of one season, the featured season first.
 * The season label opens the list of seasons, and the season chosen there replaces the episodes.
 * More episodes load as the list is scrolled to its end; tapping one opens its details.
 */
class SeasonsFragment : Fragment() {

    /**
     * Set by AndroidSupportInjection.inject in onAttach; the lazy view models read their factory
     * on first access, so nothing may touch them before onAttach.
     */
    @Inject
    lateinit var seasonEpisodesFactory: ViewModelFactory<SeasonEpisodesViewModel>

    @Inject
    lateinit var continueWatchFactory: ViewModelFactory<SeriesContinueWatchViewModel>

    @Inject
    lateinit var titleDetailsFactory: ViewModelFactory<MovieSeriesEpisodeViewModel>

    @Inject
    lateinit var titleAcquiredActionFactory: ViewModelFactory<TitleAcquiredActionViewModel>

    /**
     * Scoped to this fragment, so its paging fields lastPage and totalItems belong to this page
     * alone.
     */
    private val seasonEpisodesViewModel: SeasonEpisodesViewModel by lazy {
        ViewModelProvider(this, seasonEpisodesFactory).get(SeasonEpisodesViewModel::class.java)
    }

    /**
     * Shared with the season list sheet, which posts the chosen season to dismissEvents.
     */
    private val seasonChoiceViewModel: CastViewModel by lazy {
        // No factory is passed, so the default factory builds it; the activity scope is what lets
        // the sheet and this fragment reach the same instance.
        ViewModelProvider(requireActivity()).get(CastViewModel::class.java)
    }

    private var series: Series? = null
    private var season: Season? = null
    /**
     * Handed to the adapter in onViewCreated and only cleared or refilled in place; the val is
     * never reassigned.
     */
    private val episodes = ArrayList<PlayerEpisodeUiModel>()
    private lateinit var episodesAdapter: EpisodeInfoAdapter

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factories are set before any later lifecycle
        // callback reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments from factory, series and season both stay null, and the fetch in
        // showSeason then gets a null season id.
        series = arguments?.getSerializable(KEY_SERIES) as Series?
        season = series?.featuredSeason ?: series?.seasons?.firstOrNull()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_vod_seasons, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        episodesAdapter = EpisodeInfoAdapter(requireContext(), episodes)
        val list = view.findViewById<RecyclerView>(R.id.rvSeasonEpisodes)
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        list.adapter = episodesAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // False once the list cannot scroll further down. The next page starts at
                // episodes.size: with 10 episodes shown the offset is 10. Each further scroll
                // event at the bottom asks again with the same offset.
                if (!recyclerView.canScrollVertically(1)) {
                    seasonEpisodesViewModel.fetchSeasonEpisodes(season?.id, PAGE_SIZE, episodes.size)
                }
            }
        })

        // The label row here and the series activity's toolbar event both open the same season
        // sheet.
        view.findViewById<View>(R.id.clVodInfoSeasonFilter).setOnClickListener { openSeasonList() }
        (activity as? SeriesInfoActivity)?.seasonsToolbarLiveData?.observe(viewLifecycleOwner, Observer { openSeasonList() })
        // A null value from the sheet is ignored and the current season stays.
        seasonChoiceViewModel.dismissEvents.observe(viewLifecycleOwner, Observer { chosen -> chosen?.let { showSeason(it) } })

        episodesAdapter.episodeStore.observe(viewLifecycleOwner, Observer { episode ->
            episode?.episode?.let {
                // Only tapped models that carry an episode open the episode screen.
                startActivity(EpisodeInfoActivity.createIntent(requireContext(), EpisodeResult.EpisodeLoaded(it)))
            }
        })
        seasonEpisodesViewModel.seasonEpisodesObservableResource.observe(viewLifecycleOwner, Observer { response ->
            // The first page replaces the episodes of the season shown before.
            if (seasonEpisodesViewModel.lastPage == 0) episodes.clear()
            // Each page is added after the current episodes, mapped with toEpisode.
            episodes.addAll(response.result.map { it.toEpisode() })
            episodesAdapter.notifyDataSetChanged()
        })

        // Loads the starting season chosen in onCreate and sets its label.
        showSeason(season)
    }

    private fun showSeason(chosen: Season?) {
        season = chosen
        // For season 3 the label is the season text, a space and the localized digit 3; a season
        // without a number leaves only the text and the space.
        val label = "${getString(R.string.vod_info_screen_title_filter_season)} " +
                chosen?.seasonNumber?.toString()?.localizeDigits(requireContext()).orEmpty()
        view?.findViewById<TextView>(R.id.tvVodInfoSeasonFilter)?.text = label
        (activity as? SeriesInfoActivity)?.titleLiveData?.value = label
        episodes.clear()
        episodesAdapter.notifyDataSetChanged()
        // Paging state is reset before the fetch so counts from the season shown before do not
        // carry over; offset 0 asks for the first page.
        seasonEpisodesViewModel.lastPage = -1
        seasonEpisodesViewModel.totalItems = -1
        seasonEpisodesViewModel.fetchSeasonEpisodes(chosen?.id, PAGE_SIZE, 0)
    }

    private fun openSeasonList() {
        // Without a series there are no seasons to list.
        val shown = series ?: return
        // Callback 1: the sheet posts the chosen season to dismissEvents.
        SeasonsBottomSheet.newInstance(shown, 1)
            .show(parentFragmentManager, SeasonsBottomSheet::class.simpleName ?: "")
    }

    companion object {
        private const val KEY_SERIES = "series"
        /**
         * Each fetch asks for this many episodes.
         */
        private const val PAGE_SIZE = 10

        fun factory(series: Series): SeasonsFragment {
            val fragment = SeasonsFragment()
            // Serialized into the arguments, which onCreate reads back under the same key.
            fragment.arguments = Bundle().apply { putSerializable(KEY_SERIES, series) }
            return fragment
        }
    }
}
