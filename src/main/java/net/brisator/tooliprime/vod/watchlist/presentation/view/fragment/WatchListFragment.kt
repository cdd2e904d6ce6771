/*
 * Switches a watchlist screen between movies and series child fragments in one container using two
 * chips; each child is added once, then kept and toggled with hide and show. The starting choice
 * is the saved chip id after recreation, otherwise the "vod_filter_type_key" argument, otherwise
 * movies. onViewCreated finds already attached children before setupView, so recreation reuses
 * them instead of adding copies. An activity-scoped SelectionViewModel decides whether the chip
 * group is visible.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.chip.Chip
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.tooliprime.activityutils.addFragmentIfAbsent
import net.brisator.tooliprime.activityutils.hideFragment
import net.brisator.tooliprime.activityutils.showFragment
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.watchlist.presentation.provider.SelectionViewModel

class WatchListFragment : Fragment() {

    @Inject
    lateinit var watchListUIStateViewModelFactory: ViewModelFactory<SelectionViewModel>
    /**
     * Cached children; null until found by findExistingFragments or created by the first show call
     * for that type.
     */
    private var moviesFragment: MoviesWatchListFragment? = null
    private var seriesFragment: SeriesWatchListFragment? = null

    /**
     * Chip id of the current choice; only this id goes into the saved state, and
     * selectedFilterType is rebuilt from it.
     */
    private var selectedFilterId: Int = R.id.chipMoviesWatchListFilter
    /**
     * True when onViewCreated got a saved bundle; readArguments then skips the arguments so they
     * cannot override the restored choice.
     */
    private var isStateRestored = false
    private var selectedFilterType: String? = "vod_filter_movies_type_key"

    /**
     * Scoped to the activity, so fragments of the same activity share this instance; lazy so the
     * injected factory is set before first use.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), watchListUIStateViewModelFactory).get(SelectionViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory field is filled before any lifecycle
        // code reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_watch_list_vod, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isStateRestored = savedInstanceState != null
        if (savedInstanceState == null) {
            selectedFilterId = R.id.chipMoviesWatchListFilter
        } else {
            // A missing key yields 0, which is not the series chip id, so the type falls back to
            // movies.
            selectedFilterId = savedInstanceState.getInt("SELECTED_FILTER_KEY")
            selectedFilterType = if (selectedFilterId == R.id.chipSeriesWatchListFilter) {
                "vod_filter_series_type_key"
            } else {
                "vod_filter_movies_type_key"
            }
        }
        findExistingFragments()
        setupView()
        observeViewModel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("SELECTED_FILTER_KEY", selectedFilterId)
        super.onSaveInstanceState(outState)
    }

    private fun findExistingFragments() {
        moviesFragment =
            activity?.supportFragmentManager?.findFragmentByTag(MoviesWatchListFragment::class.simpleName
                ?: "") as? MoviesWatchListFragment
        seriesFragment =
            activity?.supportFragmentManager?.findFragmentByTag(SeriesWatchListFragment::class.simpleName
                ?: "") as? SeriesWatchListFragment
    }

    private fun setupView() {
        setupToolbar()
        with(requireView()) {
            findViewById<Chip>(R.id.chipMoviesWatchListFilter).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    showMovies()
                }
            }
            findViewById<Chip>(R.id.chipSeriesWatchListFilter).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    showSeries()
                }
            }
        }
        readArguments()
        selectFilter()
        // Runs after the listeners exist, so if checking the chip changes its state the listener
        // calls show again; the child then already exists and is only shown.
        checkSelectedChip()
    }

    private fun observeViewModel() {
        viewModel.connectivitySubject
            .observe(viewLifecycleOwner) { if (it) updateChipGroupVisibility(true) else updateChipGroupVisibility(false) }
    }

    private fun updateChipGroupVisibility(visible: Boolean) {
        requireView().findViewById<View>(R.id.chipGroupVodWatchListFilter)
            .setVisible(visible)
    }

    private fun selectFilter() {
        if (selectedFilterType == "vod_filter_series_type_key") {
            showSeries()
        } else {
            showMovies()
        }
    }

    private fun readArguments() {
        if (isStateRestored) return
        arguments?.let {
            // If arguments exist without this key, the type becomes null: selectFilter then shows
            // movies but checkSelectedChip checks no chip.
            selectedFilterType = it.getString("vod_filter_type_key")
        }
    }

    private fun checkSelectedChip() {
        when (selectedFilterType) {
            "vod_filter_movies_type_key" -> {
                requireView().findViewById<Chip>(R.id.chipMoviesWatchListFilter).isChecked = true
            }
            "vod_filter_series_type_key" -> {
                requireView().findViewById<Chip>(R.id.chipSeriesWatchListFilter).isChecked = true
            }
        }
    }


    private fun setupToolbar() {
        // Does nothing unless the host is an AppCompatActivity; the toolbar comes from this
        // fragment's own view.
        activity?.let {
            if (it is AppCompatActivity) {
                it.setSupportActionBar(
                    view?.findViewById<Toolbar>(
                        R.id.toolbar
                    )
                )
            }
        } ?: return
    }

    private fun showSeries() {
        selectedFilterId = R.id.chipSeriesWatchListFilter
        showSeriesFragment()
    }

    private fun showSeriesFragment() {
        // The other child is hidden first so only one is visible in the shared container.
        hideMoviesFragment()
        val existingFragment = seriesFragment
        // The first visit creates and adds the child; later visits just show the kept instance.
        if (existingFragment == null) {
            seriesFragment = SeriesWatchListFragment()
            addFragmentIfAbsent(
                seriesFragment!!,
                R.id.flWatchListContainer,
                name = SeriesWatchListFragment::class.simpleName ?: ""
            )
        } else {
            showFragment(existingFragment)
        }
    }

    private fun hideMoviesFragment() {
        moviesFragment?.let { hideFragment(it) }
    }

    private fun showMovies() {
        selectedFilterId = R.id.chipMoviesWatchListFilter
        showMoviesFragment()
    }

    private fun showMoviesFragment() {
        hideSeriesFragment()
        val existingFragment = moviesFragment
        if (existingFragment == null) {
            moviesFragment = MoviesWatchListFragment()
            addFragmentIfAbsent(
                moviesFragment!!,
                R.id.flWatchListContainer,
                name = MoviesWatchListFragment::class.simpleName ?: ""
            )
        } else {
            showFragment(existingFragment)
        }
    }

    private fun hideSeriesFragment() {
        seriesFragment?.let { hideFragment(it) }
    }
}
