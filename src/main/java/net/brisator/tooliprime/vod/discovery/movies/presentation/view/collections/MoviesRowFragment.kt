/*
 * Shows one horizontal row of movies for an optional genre, filter key and title. newInstance
 * stores those three values as arguments; onCreate reads them back, asks a fragment-scoped
 * DiscoveryVodsViewModel for the first page and subscribes to its results. Once the view exists,
 * the row shows its title, a recycler with placeholders and a skeleton, and each page that arrives
 * replaces the items and decides whether a "more" link appears. Taps go to a store scoped to the
 * parent fragment, and a load error or an empty page is reported to a parent-scoped error store
 * before the row removes itself from its parent.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_vod_row.*
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.bindToLifecycleOwner
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.VodListKind as ListOrigin
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.watchlist.sync.WatchListSyncManager
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.removeFragment as removeChildFragment
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toMovieState as toMediaItem
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toMovieItems
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.VodWatchlistStore
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.MovieListAdapter
import net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet.show
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel

class MoviesRowFragment : Fragment(){

    companion object{
        /**
         * Any of the three values may be null. The keys must stay identical to the ones
         * readArguments uses.
         */
        fun newInstance(vodGenreUiModel: VodGenreUiModel?,filterString: String?,title:String?):MoviesRowFragment{
            val moviesRowFragment = MoviesRowFragment()
            moviesRowFragment.arguments = Bundle().apply {
                putParcelable("vod_filter_genre_key",vodGenreUiModel)
                putString("movies_row_filter_key",filterString)
                putString("movies_row_title_key",title)
            }
            return moviesRowFragment
        }
    }

    @Inject
    lateinit var vodWatchListAcViewModel:WatchListSyncManager

    @Inject
    lateinit var vodsViewModelFactoryDiscovery: ViewModelFactory<DiscoveryVodsViewModel<Movie>>

    @Inject
    lateinit var vodItemViewModelFactory: ViewModelFactory<VodWatchlistStore<Movie>>

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

    /**
     * Filled by readArguments; genre and filterKey stay null when no arguments were supplied.
     */
    private var genre: VodGenreUiModel?=null
    private var filterKey:String? = null
    private lateinit var adapter:MovieListAdapter

    /**
     * The cast requires a parent fragment, so every parent-scoped view model below assumes the row
     * is hosted as a child fragment.
     */
    private val parentFragmentLazy: Fragment by lazy {
        parentFragment as Fragment
    }

    private val vodActionSheetViewModel:WatchlistViewModel by lazy{
        // Scoped to the activity, so each fragment in it that requests WatchlistViewModel this way
        // receives the same instance that show() is given.
        ViewModelProvider(requireActivity()).get(WatchlistViewModel::class.java)
    }

    @Suppress("UNCHECKED_CAST")
    private val vodsViewModelLazy: DiscoveryVodsViewModel<Movie> by lazy {
        // Scoped to this fragment, so each row keeps its own list view model and loads
        // independently.
        ViewModelProvider(this,vodsViewModelFactoryDiscovery).get(DiscoveryVodsViewModel::class.java) as DiscoveryVodsViewModel<Movie>
    }

    // shared with the parent fragment so all rows report to the same view models
    @Suppress("UNCHECKED_CAST")
    private val itemViewModelLazy: VodWatchlistStore<Movie> by lazy {
        ViewModelProvider(parentFragmentLazy,vodItemViewModelFactory).get(VodWatchlistStore::class.java) as VodWatchlistStore<Movie>
    }
    private val errorViewModelLazy:DiscoveryVodsStore by lazy {
        // Parent-scoped like the watchlist store, so every row under the same parent reports
        // failures into one DiscoveryVodsStore.
        ViewModelProvider(parentFragmentLazy,vodMainErrorViewModelFactory).get(DiscoveryVodsStore::class.java)
    }

    /**
     * setupRecycler hands this list to the adapter, and onStateChanged changes it in place and
     * then notifies the adapter.
     */
    private val rows = arrayListOf<VodUiModel<Movie>>()
    private var title: String? = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first because the lazy view models read the injected factories the first
        // time loadVodList and observeViewModels touch them.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        readArguments()
        loadVodList()
        observeViewModels()
    }

    private fun showTitle(title:String?){
        vod_row_title.text = title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.sacaps.toolitv.R.layout.fragment_vod_row,container,false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // title was already read from the arguments in onCreate.
        showTitle(title)
        setupRecycler()
        // The skeleton stays up until onStateChanged receives the first non-null page.
        setSkeletonVisible(true)
    }
    private fun setupRecycler(){
        adapter = MovieListAdapter(::onLongItemClicked)
        adapter.items = rows
        vod_row_rv.layoutManager = LinearLayoutManager(context,RecyclerView.HORIZONTAL,false)
        vod_row_rv.adapter = adapter
        // Bound to viewLifecycleOwner, so forwarding stops when the view is destroyed; null clicks
        // are dropped.
        adapter.clickSubject.observe(viewLifecycleOwner){
            if (it != null) {
                itemViewModelLazy.connectedSubject.value = it
            }
        }
        adapter.addPlaceholders()
    }
    private fun setSkeletonVisible(visible:Boolean){
        // The title and the skeleton show in opposite states, so passing true hides the title.
        vod_row_title?.setVisible(!visible)
        tvVodRowSkeleton.setVisible(visible)
    }
    private fun onLongItemClicked(movie:Movie){
        // editMode must be set before show() so the sheet reflects whether the movie is already in
        // the watchlist as a MOVIE.
        vodActionSheetViewModel.editMode = vodWatchListAcViewModel.isInWatchList(movie.id, ContentType.MOVIE)
        val mediaItem = movie.toMediaItem()
        show(mediaItem,vodActionSheetViewModel)
    }
    private fun readArguments(){
        arguments?.let {
            genre = it.getParcelable("vod_filter_genre_key")
            filterKey = it.getString("movies_row_filter_key")
            title = it.getString("movies_row_title_key")
        }
    }
    private fun loadVodList(){
        // Yields the genre's id, or null when the row has no genre.
        val vodGenreId = genre?.id?.let {it}?:null
        // Always requests page 0 of the movie list for this row's filter key and genre.
        vodsViewModelLazy.loadVods(
            page = 0,
            type = ContentType.MOVIE.name,
            discoveryVoDsFilterParam = ListOrigin.VOD_LIST,
            _filter = filterKey,
            genre = vodGenreId)
    }
    private fun observeViewModels(){
        vodsViewModelLazy.vodsObservableResource.bindToLifecycleOwner(this, onStateChangeCallback = ::onStateChanged, onErrorCallback = Observer<TooliException> { error ->
            errorViewModelLazy.addRow(DiscoveryRowsSealed.FilteredRows(filterKey), VodsErrorSealed.ExceptionError(error))
            parentFragment?.removeChildFragment(this)
        })
    }

    private fun onStateChanged(vodsState:PagedResponse<Movie>?){
        // A null state is ignored, which leaves the skeleton and the current items unchanged.
        if (vodsState == null) {
            return
        }
        updateCount(vodsState.totalCount)
        setSkeletonVisible(false)
        // Clearing before adding replaces the items rather than appending them: two emissions of
        // 10 movies leave 10 rows, not 20.
        this@MoviesRowFragment.rows.clear()
        with(vodsState) { this@MoviesRowFragment.rows.addAll(items.toMovieItems()) }
        adapter.notifyDataSetChanged()
        updateEmptyState()
    }
    private fun updateEmptyState(){
        // An empty result counts as a failure. It is filed as UnknownError under the same
        // FilteredRows key, and the row removes itself.
        if(rows.size==0){
            vod_row_content.visibility = View.GONE
            errorViewModelLazy.addRow(DiscoveryRowsSealed.FilteredRows(filterKey), VodsErrorSealed.UnknownError())
            parentFragment?.removeChildFragment(this)
        }else{
            vod_row_content.visibility = View.VISIBLE
        }
    }
    private fun updateCount(integer: Int?){
        // A null count leaves the link's visibility and click listener as they were.
        if(integer == null)
            return
        // the "more" link is only shown for rows with more than 30 items
        if(integer<=30){
            vod_row_more.visibility = View.INVISIBLE
        } else {
            vod_row_more.visibility = View.VISIBLE
        }
        // The listener is reassigned on every page, and each assignment replaces the previous one.
        vod_row_more.setOnClickListener {
            onMoreClicked(it)
        }
    }
    private fun onMoreClicked(view: View){
        // disableDoubleClick runs before navigation so that rapid repeat taps do not trigger it
        // twice.
        view.disableDoubleClick()
        // Hands over the view model's connectedSubject mapped to movie items, together with this
        // row's title and filter key.
        this@MoviesRowFragment.showSeeAllCollections(vodsViewModelLazy.connectedSubject.toMovieItems(),title,filterKey)
    }
}
