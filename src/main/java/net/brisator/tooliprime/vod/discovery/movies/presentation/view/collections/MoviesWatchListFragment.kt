/*
 * Shows a horizontal row of the user's watch-listed movies, optionally narrowed to one genre,
 * inside a parent fragment. onCreate injects dependencies, reads the genre and title arguments,
 * asks the watch-list view model for a first page of 30 and starts observing its state. The view
 * is built later in onViewCreated, with a placeholder-filled adapter and a skeleton in place of
 * the title. Each state update either fills the movies list, hides the row when it is empty, or
 * reports an error row to a store shared through the parent fragment. Taps go to another
 * parent-scoped store, and long presses open an action sheet whose view model belongs to the
 * activity.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistState
import net.brisator.toolidependency.vod.watchlist.sync.WatchlistViewModel
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toMovieItem
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.MovieListAdapter
import net.brisator.tooliprime.vod.watchlist.presentation.model.MediaItem
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel as ActionSheetViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.show
import net.brisator.tooliprime.vod.watchlist.presentation.view.activity.VODWatchListActivity

class MoviesWatchListFragment : Fragment() {

    /**
     * Used only to check whether a long-pressed movie is already in the watch list.
     */
    @Inject
    lateinit var vodWatchListAcViewModel: WatchListSyncManager

    @Inject
    lateinit var moviesWatchListViewModelFactory: ViewModelFactory<WatchlistViewModel<Movie>>

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

    @Inject
    lateinit var vodItemViewModelFactory: ViewModelFactory<VodWatchlistStore<Movie>>

    /**
     * The cast throws if the fragment has no parent, so it must be attached as a child fragment
     * before any parent-scoped store is touched.
     */
    private val hostFragment: Fragment by lazy { parentFragment as Fragment }

    /**
     * Scoped to this fragment, so each row instance loads and holds its own pages.
     */
    private val watchListViewModel: WatchlistViewModel<*> by lazy { ViewModelProvider(this, moviesWatchListViewModelFactory).get(
            WatchlistViewModel::class.java) }

    /**
     * Scoped to the host fragment, so sibling rows report errors into the same store.
     */
    private val errorViewModel: DiscoveryVodsStore by lazy {
        ViewModelProvider(hostFragment, vodMainErrorViewModelFactory).get(
            DiscoveryVodsStore::class.java)
    }

    /**
     * ViewModelProvider.get only takes the raw class, so the generic type has to be restored by a
     * cast.
     */
    @Suppress("UNCHECKED_CAST")
    private val itemViewModel: VodWatchlistStore<Movie> by lazy {
        ViewModelProvider(hostFragment, vodItemViewModelFactory).get(
            VodWatchlistStore::class.java) as VodWatchlistStore<Movie>
    }

    /**
     * Activity scope lets the action sheet share this view model with whatever presents it.
     */
    private val actionSheetViewModel: ActionSheetViewModel by lazy { ViewModelProvider(requireActivity()).get(
            ActionSheetViewModel::class.java) }

    private var genreFilter: VodGenreUiModel? = null
    /**
     * Handed to the adapter in setupRecyclerView; later changes are pushed with
     * notifyDataSetChanged.
     */
    private val movies = ArrayList<VodUiModel<Movie>>()
    private lateinit var adapter: MovieListAdapter
    private var rowTitle: String? = ""

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first because loadMovies, two lines later, resolves the lazy view model
        // through an injected factory.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Arguments must be read before loadMovies so the genre filter is applied to the first
        // request.
        readArguments()
        loadMovies()
        observeWatchList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_vod_my_vod_watchlist, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The skeleton stays up until showMovies receives a non-null page.
        setSkeletonVisible(visible = true)
        bindRowTitle()
    }

    private fun readArguments() {
        arguments?.let {
            // These keys must match the ones written in newInstance.
            genreFilter = it.getParcelable("vod_filter_genre_key")
            rowTitle = it.getString("movies_row_title_key")
        }
    }

    private fun bindRowTitle() {
        view?.findViewById<TextView>(R.id.tvVodWatchListTitle)!!.text = rowTitle
    }

    private fun setupRecyclerView() {
        adapter = MovieListAdapter( ::onLongItemClicked )
        adapter.items = movies
        requireView().findViewById<RecyclerView>(R.id.rvVodWatchList).layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvVodWatchList).adapter = adapter
        adapter.clickSubject.observe(this, Observer { onItemChanged(it) })
        // Placeholders fill the row until the first page replaces the list.
        adapter.addPlaceholders()
    }

    private fun onItemChanged(item: VodUiModel<Movie>?) {
        // Null clicks are ignored; the value is published to the parent-scoped store so the host
        // can react to the tapped movie.
        item?.let { itemViewModel.connectedSubject.value = it }
    }

    private fun setSkeletonVisible(visible: Boolean) {
        // The title and skeleton are mutually exclusive: one is shown while the other is hidden.
        view?.findViewById<TextView>(R.id.tvVodWatchListTitle)?.setVisible(!visible)
        view?.findViewById<View>(R.id.tvVodWatchListSkeleton)!!.setVisible(visible)
    }

    private fun onLongItemClicked(movie: Movie) {
        // editMode is true when the movie id is already in the watch list as a MOVIE content type.
        actionSheetViewModel.editMode = vodWatchListAcViewModel.isInWatchList(movie.id, ContentType.MOVIE)
        this.show((movie.toMovieItem() as MediaItem), actionSheetViewModel)
    }

    /**
     * Called for an empty first page: it records an UnknownError content row in the shared store,
     * empties the list and hides the row.
     */
    private fun clearMovies() {
        errorViewModel.let { vm ->
            vm.addRow(DiscoveryRowsSealed.ContentRows(), VodsErrorSealed.UnknownError())
        }
        movies.clear()
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    private fun showMovies(newMovies: List<Movie>?, total: Int?) {
        // A null list changes nothing, leaving the skeleton in place. Otherwise the list is
        // replaced, not appended to.
        newMovies?.let { list ->
            updateSeeAllVisibility(total)
            setSkeletonVisible(visible = false)
            movies.clear()
            movies.addAll(list.map { VodUiModel(vod = it) })
            adapter.notifyDataSetChanged()
            updateEmptyState()
        }
    }

    private fun updateEmptyState() {
        view?.findViewById<ConstraintLayout>(R.id.clVodWatchList)!!.visibility = when {
            // For example, an empty list gives GONE, so the whole row takes no space.
            movies.size == 0 -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun updateSeeAllVisibility(count: Int?) {
        count?.let {
            view?.findViewById<TextView>(R.id.tvVodWatchListSeeAll)!!.also {
                // The threshold matches the page limit in loadMovies: a total of 30 keeps the
                // button invisible but still taking up space, while 31 shows it.
                it.visibility = if (count <= 30) View.INVISIBLE else View.VISIBLE
                // The listener is set again on every loaded page; a null total leaves the button
                // untouched.
                it.setOnClickListener { view -> onSeeAllClicked(view) }
            }
        }
    }

    private fun onSeeAllClicked(view: View) {
        view.disableDoubleClick()
        // The full list is always opened with the movies type key, whatever genre filter this row
        // uses.
        startActivity(VODWatchListActivity.newIntent(requireContext(), "vod_filter_movies_type_key"))
    }

    private fun onWatchListStateChanged(state: WatchlistState?) {
        state?.let {
            // States other than the three handled below are ignored.
            when (state) {
                is WatchlistState.PageLoaded<*> -> showMovies(state.data as List<Movie>, state.total)
                is WatchlistState.EmptyFirstPage -> clearMovies()
                is WatchlistState.FirstPageError -> {
                    // The error is assumed to be non-null here.
                    errorViewModel.addRow(DiscoveryRowsSealed.ContentRows(), VodsErrorSealed.ExceptionError(state.error!!))
                    parentFragment?.attachChildFragment(this)
                }
                else -> Unit
            }
        }
    }

    private fun loadMovies() {
        watchListViewModel.apply {
            // The genre id is both stored on the view model and passed with the request; it is
            // null when no genre argument was given.
            genreId = genreFilter?.id
            loadPage(limit = 30, genre = genreFilter?.id)
        }
    }

    private fun observeWatchList() {
        // The observer is tied to the fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        watchListViewModel.stateResource.observe(this, Observer { onWatchListStateChanged(it) })
    }

    companion object {
        /**
         * Both values may be null; readArguments then leaves the genre filter null and the title
         * null.
         */
        fun newInstance(genre: VodGenreUiModel?, rowTitle: String?) : MoviesWatchListFragment {
            val fragment = MoviesWatchListFragment()
            fragment.arguments = Bundle().apply {
                putParcelable("vod_filter_genre_key", genre)
                putString("movies_row_title_key", rowTitle)
            }
            return fragment
        }
    }
}
