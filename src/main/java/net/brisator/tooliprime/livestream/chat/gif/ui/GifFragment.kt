/*
 * Shows a searchable two-column grid of Giphy GIFs and hands a tapped GIF to a shared chat view
 * model before leaving the screen. Requests go through GifViewModel; its two ObservableResource
 * streams feed results to appendGifs or showResults, and both drive the progress bar and the
 * adapter's loading state. The isFirstLoad flag ties the methods together: callers set it before
 * an offset-0 request so the next result replaces the list and empty or error screens may appear,
 * while any request with offset above zero clears it so results append and errors stay silent.
 * Scroll paging and network reconnects use the current adapter size as the next offset.
 */
package net.brisator.tooliprime.livestream.chat.gif.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.giphy.sdk.core.models.Media
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.ListMediaResponse
import com.giphy.sdk.ui.Giphy
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import com.sacaps.toolitv.R.id.clGifEmpty
import com.sacaps.toolitv.R.id.ivClearSearch
import com.sacaps.toolitv.R.id.pbGif
import com.sacaps.toolitv.R.id.rvGif
import com.sacaps.toolitv.R.id.svGif
import com.sacaps.toolitv.R.id.tvGifMessage
import com.sacaps.toolitv.R.id.tvRetry
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkAvailableFromFragment
import net.brisator.tooliprime.livestream.chat.gifs.adapter.GifAdapter
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel
import net.brisator.toolidependency.chat.gif.presentation.GifViewModel
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.ViewModelFactory as ViewModelProviderFactory
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.presentation.livedata.observe

/**
 * Needs Dagger injection in onAttach before either view model is touched, because both lazy
 * properties read the injected factories.
 */
class GifFragment : Fragment() {

    companion object {
        fun newInstance(): GifFragment {
            return GifFragment()
        }
    }


    @Inject
    lateinit var factoryGifViewModel: ViewModelFactory<GifViewModel>

    @Inject
    lateinit var chatThreadModelFactory: ViewModelProviderFactory<ChatImageViewModel>


    /**
     * Scoped to the host activity through requireActivity, so other callers using the same
     * activity and class get this same instance; created lazily on first access, which comes after
     * injection.
     */
    private val gifViewModel: GifViewModel by lazy { ViewModelProvider(requireActivity(), factoryGifViewModel).get(GifViewModel::class.java) }
    private val chatThreadViewModel: ChatImageViewModel by lazy {
        ViewModelProvider(requireActivity(), chatThreadModelFactory)
            .get(ChatImageViewModel::class.java)
    }

    /**
     * Serves as the offset for the next page: with 25 GIFs loaded, the next request starts at 25.
     */
    private val gifCount: Int
        get() {
            return gifAdapter.items.size
        }

    /**
     * True if either stream reports loading; a null value counts as not loading. Guards
     * loadNextPage against issuing another page request while one is in flight.
     */
    private val isAnyLoading: Boolean
        get() {
            return gifViewModel.connectedSubject.loadingState.value.let {
                it != null && it} || gifViewModel.connectivitySubject.loadingState.value.let { it != null && it }
        }

    /**
     * Set by loadTrendingGifs and searchGifsFromStart, cleared by fetchGifs or searchGifs when
     * offset is above zero; read by updateGifs and the three empty or error screens.
     */
    private var isFirstLoad: Boolean = false
    private val gifAdapter: GifAdapter = GifAdapter()
    private val viewDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Giphy.configure(requireContext(), "YOUR_GIPHY_API_KEY")
        arguments?.let {
        }
    }

    override fun onAttach(context: Context) {
        // Injected before super.onAttach so the factories are set before any later lifecycle step
        // can use them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_gif, container, false)
    }

    /**
     * The adapter and listeners are set up before the streams are observed, and the first trending
     * request is made last, so any result finds the grid ready.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        setupSearchView()
        observeViewModels()

        loadTrendingGifs()
    }

    private fun loadTrendingGifs() {
        isFirstLoad = true
        fetchGifs(offset = 0)
    }

    private fun searchGifsFromStart(query: String) {
        isFirstLoad = true
        searchGifs(query, offset = 0)
    }

    /**
     * An offset of 0 leaves isFirstLoad as the caller set it. When offline no request is made; the
     * error screen appears only on a first load.
     */
    private fun fetchGifs(offset: Int) {
        if (offset > 0) isFirstLoad = false
        if (!requireActivity().isNetworkAvailableFromFragment()) {
            showNoGifsAvailableError()
            return
        }
        gifViewModel.loadTrendingGifs(MediaType.gif, offset)
    }

    private fun searchGifs(query: String, offset: Int) {
        if (offset > 0) isFirstLoad = false
        if (!requireActivity().isNetworkAvailableFromFragment()) {
            showNoGifsAvailableError()
            return
        }
        gifViewModel.loadSearchGifs(query, MediaType.gif, offset)
    }

    private fun setupSearchView() {
        setupRecyclerView()

        requireView().findViewById<SearchView>(svGif).setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                // The search already runs on every text change, so submitting only drops focus;
                // returning false leaves the default submit handling in place.
                override fun onQueryTextSubmit(query: String?): Boolean {
                    requireView().findViewById<SearchView>(svGif).clearFocus()
                    return false
                }

                // Each non-empty change restarts the search from offset 0, replacing the list;
                // clearing the text returns to trending and hides the clear icon. A null text does
                // nothing, and true marks the change as handled.
                override fun onQueryTextChange(newText: String?): Boolean {
                    if (newText != null) {
                        if (newText.isEmpty()) {
                            loadTrendingGifs()
                            requireView().findViewById<ImageView>(ivClearSearch).visibility =
                                View.INVISIBLE
                        } else {
                            searchGifsFromStart(query = newText)
                            requireView().findViewById<ImageView>(ivClearSearch).visibility =
                                View.VISIBLE
                        }
                    }

                    return true
                }
            }
        )

        requireView().findViewById<ImageView>(ivClearSearch).setOnClickListener { clearSearch() }
        // Retry stays unclickable after a tap until showGifsError makes it clickable again.
        requireView().findViewById<TextView>(tvRetry).setOnClickListener{
            loadTrendingGifs()
            requireView().findViewById<TextView>(tvRetry).isClickable = false
        }
    }

    /**
     * Returns early when the field is already empty; otherwise empties it without submitting and
     * reloads trending.
     */
    private fun clearSearch() {
        val text = requireView().findViewById<SearchView>(svGif).query
        if (text.isEmpty()) return

        requireView().findViewById<SearchView>(svGif).setQuery("", false)
        loadTrendingGifs()
    }

    private fun setupRecyclerView() {
        // Bound to the view lifecycle so clicks stop arriving once the view is destroyed; null
        // URLs are ignored.
        gifAdapter.gifClicks.observe(viewLifecycleOwner) { it?.let { sendGifToChat(it) } }

        requireView().findViewById<RecyclerView>(rvGif).adapter = gifAdapter
        requireView().findViewById<RecyclerView>(rvGif).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(rvGif).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // findLastVisibleItemPositions(null) returns one position per column, so with two
                // spans the check below runs twice per scroll event.
                val layoutManager = recyclerView.layoutManager as StaggeredGridLayoutManager
                val itemCount = layoutManager.itemCount
                val lastVisible = layoutManager.findLastVisibleItemPositions(null)

                // Load the next page once a column reaches the last two items
                lastVisible.forEach {
                    // With itemCount 20 the threshold is 18; a column whose last visible position
                    // is 18 or 19 requests the next page, and isAnyLoading blocks repeats once
                    // loading is reported.
                    if (it >= itemCount - 2) {
                        loadNextPage()
                    }
                }
            }
        })
    }

    /**
     * Uses view? instead of requireView, so a scroll event without a view sees an empty query. An
     * empty query pages trending; otherwise the same query is searched from the current count.
     */
    private fun loadNextPage() {
        if (isAnyLoading) return
        val query = view?.findViewById<SearchView>(svGif)?.query ?: ""
        if (query.toString().isEmpty()) {
            fetchGifs(offset = gifCount)
        } else {
            searchGifs(query = query.toString(), offset = gifCount)
        }
    }

    /**
     * Puts the URL behind a "#GIF#" prefix into the chat view model's errorMessage, then triggers
     * back navigation to close this screen.
     */
    private fun sendGifToChat(gifUrl: String) {
        val errorMessage: String = "#GIF#" + gifUrl
        chatThreadViewModel.errorMessage.value = errorMessage
        activity?.onBackPressed()
    }

    /**
     * Each observe call takes a data handler, a loading handler and an error handler, in that
     * order; loading updates go to both the progress bar and the adapter.
     */
    private fun observeViewModels() {
        gifViewModel.connectivitySubject.observe(viewLifecycleOwner,
            { appendGifs(it) },
            { updateLoadingIndicator(it) ; updateAdapterLoading(it)},
            { showGifsError() }
        )
        gifViewModel.connectedSubject.observe(viewLifecycleOwner,
            { showResults(it) },
            { updateLoadingIndicator(it); updateAdapterLoading(it)},
            { showGifsError() }
        )

        subscribeNetworkChanges()
    }

    private fun subscribeNetworkChanges() {

        // Cleared in onDestroyView through viewDisposables, so reconnects are handled only while
        // the view exists.
        InternetConnectivityListener.networkChangedRX
            // The stream first replays the current state, which is no return of the internet;
            // onViewCreated already makes the first load.
            .skip(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()) // non-UI thread
            .subscribe { isNetworkConnected: Boolean ->
                if(isNetworkConnected) {
                    loadGIFsWhenInternetBack()
                }
            }.addTo(viewDisposables)
    }


    /**
     * With items already shown, loading continues from the current count and appends; with none it
     * restarts at offset 0. For example, an empty grid and the query "cat" lead to
     * searchGifsFromStart("cat").
     */
    private fun loadGIFsWhenInternetBack() {
        val query = requireView().findViewById<SearchView>(svGif).query.toString()
        if (gifCount > 0) {
            if (query.isEmpty()) {
                fetchGifs(offset = gifCount)
            } else {
                searchGifs(query = query, offset = gifCount)
            }
        } else {
            if (query.isEmpty()) {
                loadTrendingGifs()
            } else {
                searchGifsFromStart(query)
            }
        }
    }

    /**
     * A null response or null data changes nothing; an empty list shows the no-match message,
     * which appears only on a first load.
     */
    private fun showResults(listMediaResponse: ListMediaResponse?) {
        if (listMediaResponse == null) return
        listMediaResponse.data?.let {
            if (it.isNotEmpty()) {
                updateGifs(buildMediaList(listMediaResponse))

            } else {
                showNoMatchingGifs()
            }
        }
    }

    /**
     * The centered progress bar appears only while the grid is empty, since later pages show
     * loading through the adapter; any start of loading hides the empty view. A null value is
     * ignored.
     */
    private fun updateLoadingIndicator(isLoading: Boolean?) {
        isLoading?.let {
            if (isLoading) {
                if (gifCount == 0) {
                    requireView().findViewById<ProgressBar>(pbGif).visibility = View.VISIBLE
                }
                hideEmptyView()
            } else {
                requireView().findViewById<ProgressBar>(pbGif).visibility = View.GONE
            }
        }
    }

    private fun hideEmptyView() {
        requireView().findViewById<ConstraintLayout>(clGifEmpty).visibility = View.GONE
    }

    /**
     * Whether this appends or replaces is decided by updateGifs from isFirstLoad, not here.
     */
    private fun appendGifs(listMediaResponse: ListMediaResponse?) {
        val mediaList = buildMediaList(listMediaResponse)
        updateGifs(mediaList)
    }

    /**
     * Copies the response's data into a new list. A non-empty list reveals the grid and hides the
     * empty view, an empty one shows the no-match message, and a null response or null data
     * returns an empty list with no view change.
     */
    private fun buildMediaList(listMediaResponse: ListMediaResponse?): ArrayList<Media>{
        val mediaList = ArrayList<Media>();
        listMediaResponse?.data?.let {
            mediaList.addAll(it)
            if( mediaList.size > 0) {
                requireView().findViewById<RecyclerView>(rvGif).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(clGifEmpty).visibility = View.GONE
                val media = mediaList[0]
            } else {
                showNoMatchingGifs()
            }
        }

        return mediaList
    }

    /**
     * Silent for later pages, so a failed page leaves the loaded grid untouched. On a first load
     * it shows the error text with retry visible and clickable.
     */
    private fun showGifsError() {
        if (!isFirstLoad) return
        requireView().findViewById<RecyclerView>(rvGif).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(clGifEmpty).visibility = View.VISIBLE
        requireView().findViewById<TextView>(tvGifMessage).text =
            getString(R.string.public_chat_screen_error_gifs_not_available)
        requireView().findViewById<TextView>(tvRetry).isClickable = true
        requireView().findViewById<TextView>(tvRetry).visibility = View.VISIBLE
    }

    /**
     * Shows the same message as showGifsError but keeps retry hidden, so loading resumes through
     * the reconnect stream in subscribeNetworkChanges.
     */
    private fun showNoGifsAvailableError() {
        if (!isFirstLoad) return
        requireView().findViewById<RecyclerView>(rvGif).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(clGifEmpty).visibility = View.VISIBLE
        requireView().findViewById<TextView>(tvGifMessage).text =
            getString(R.string.public_chat_screen_error_gifs_not_available)
        requireView().findViewById<TextView>(tvRetry).isClickable = true
        requireView().findViewById<TextView>(tvRetry).visibility = View.INVISIBLE
    }

    /**
     * Redraws the last adapter position after setting the flag, instead of rebinding the whole
     * grid.
     */
    private fun updateAdapterLoading(isLoading: Boolean?){
        isLoading?.let {
            gifAdapter.setShowLoading(isLoading)
            gifAdapter.notifyItemChanged(gifAdapter.itemCount -1)
        }
    }

    private fun showNoMatchingGifs() {
        if (!isFirstLoad) return
        requireView().findViewById<RecyclerView>(rvGif).visibility = View.INVISIBLE
        requireView().findViewById<ConstraintLayout>(clGifEmpty).visibility = View.VISIBLE
        requireView().findViewById<TextView>(tvGifMessage).text = getString(R.string.public_chat_screen_msg_no_matching_gif)
        requireView().findViewById<TextView>(tvRetry).visibility = View.INVISIBLE
    }

    /**
     * A first load clears the list before adding, so an offset-0 result replaces the grid;
     * otherwise items are appended. A null list throws at !!, but buildMediaList never returns
     * null.
     */
    private fun updateGifs(updatedItems: ArrayList<Media>?) {
        if (!isFirstLoad) {
            gifAdapter.items.addAll(updatedItems!!)
            gifAdapter.notifyDataSetChanged()
        } else {
            gifAdapter.items.clear()
            gifAdapter.items.addAll(updatedItems!!)
            gifAdapter.notifyDataSetChanged()
        }
    }

    override fun onResume() {
        super.onResume()
        // Set to true on every resume and back to false in onDestroy, not onPause, so it stays
        // true while the fragment exists, even when paused.
        chatThreadViewModel.connectedSubject.value = true
    }

    override fun onDestroyView() {
        // Disposed before the view goes away so a reconnect event cannot reach requireView after
        // the view is destroyed.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        chatThreadViewModel.connectedSubject.value = false
    }

}

/**
 * Gives the file a loadingState name for each stream's loading value, which isAnyLoading reads.
 */
private val <T> ObservableResource<T>.loadingState get() = loading
