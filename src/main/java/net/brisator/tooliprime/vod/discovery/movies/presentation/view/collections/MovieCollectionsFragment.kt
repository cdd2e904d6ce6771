/*
 * Shows one horizontal row of movie collections and reports to the parent screen when there is
 * nothing to show. onViewCreated reads the arguments, sets up the list with skeleton placeholders,
 * asks CollectionsViewModel for collections, then observes the result. A non-empty result replaces
 * the shared items list, hides the skeleton and decides whether the "more" link is shown from the
 * reported total. An empty result or an error adds an idle row to the DiscoveryVodsStore that is
 * scoped to the parent fragment, then calls attachChildFragment on the parent with this fragment.
 * The adapter is lateinit, so setupMovieList must run before any result is handled.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.attachChildFragment
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.mapping.toBannerItems
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.activity.MovieCollectionDetailsActivity
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.CollectionAdapter
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodTypeResult
import net.brisator.toolidependency.vod.mainvod.model.VodCollectionUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.CollectionsViewModel
import net.brisator.toolidependency.vod.model.ContentType

class MovieCollectionsFragment : Fragment() {

    companion object {

        /**
         * Argument keys written by newInstance and read back by readArguments.
         */
        private const val filterGenreKey = "vod_filter_genre_key"
        private const val rowTitleKey = "movies_row_title_key"

        fun newInstance(genre: VodGenreUiModel?, rowTitle: String?) =
                MovieCollectionsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(filterGenreKey, genre)
                        putString(rowTitleKey, rowTitle)
                    }
                }
    }

    /**
     * Both factories are filled in onCreate and must be ready before the lazy view models below
     * are first read.
     */
    @Inject lateinit var collectionsViewModelFactory: ViewModelFactory<CollectionsViewModel>
    @Inject lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>


    /**
     * Casting a null parentFragment to the non-null Fragment type throws, so first use needs the
     * fragment to be nested.
     */
    private val parentFragmentLazy: Fragment by lazy { parentFragment as Fragment }
    private val collectionsViewModel: CollectionsViewModel by lazy {
        ViewModelProvider(this, collectionsViewModelFactory)[CollectionsViewModel::class.java]
    }

    /**
     * Created with the parent as owner, so this instance is shared with the parent, and the rows
     * added here land in the parent's store.
     */
    private val vodMainErrorViewModel: DiscoveryVodsStore by lazy {
        ViewModelProvider(parentFragmentLazy, vodMainErrorViewModelFactory)[DiscoveryVodsStore::class.java]
    }

    private lateinit var adapter: CollectionAdapter
    /**
     * Stays "" only when there are no arguments; otherwise it takes the stored title, which may be
     * null.
     */
    private var rowTitle: String? = ""
    private var genre: VodGenreUiModel? = null
    /**
     * The adapter holds this same instance, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    private val items = ArrayList<VodCollectionUiModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factories exist before any lazy view model
        // is created.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_movies_collections, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments are read first so the title is set when the list is built.
        readArguments()
        setupMovieList()
        loadCollections()
        observeViewModel()
    }

    private fun readArguments() {
        arguments?.let {
            genre = it.getParcelable(filterGenreKey)
            rowTitle = it.getString(rowTitleKey)
        }
    }


    private fun setupMovieList() {
        setRowTitle(rowTitle)

        adapter = CollectionAdapter()
        adapter.items = items

        requireView().findViewById<RecyclerView>(R.id.rvVODCollectionRow).let {
            it.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        requireView().findViewById<RecyclerView>(R.id.rvVODCollectionRow).adapter = adapter

        // Clicks are handled by onCollectionClicked, which ignores null values.
        adapter.clickSubject.observe(this, { onCollectionClicked(it) })

        // Skeletons stay on screen until a non-empty result arrives.
        adapter.showSkeletons()
        setSkeletonVisible(true)
    }

    private fun onCollectionClicked(collection: VodCollectionUiModel?) {
        if (collection != null) {
            startActivity(MovieCollectionDetailsActivity.createIntent(requireActivity(), collection))
        }

    }

    private fun setRowTitle(title: String?) {
        requireView().findViewById<TextView>(R.id.tvVODCollectionRowTitle).text = title
    }

    private fun setSkeletonVisible(visible: Boolean) {
        // The title and its skeleton are always toggled opposite to each other: true hides the
        // title and shows the skeleton.
        requireView().findViewById<View>(R.id.tvVODCollectionRowTitle).setVisible(!visible)
        requireView().findViewById<View>(R.id.tvVODCollectionRowSkeleton).setVisible(visible)
    }

    private fun updateMoreButton(total: Int?) {

        // With a null total the link keeps its current visibility and click listener.
        if (total == null) {
            return
        }

        // For example, a total of 30 gives INVISIBLE (the view keeps its space) and 31 gives
        // VISIBLE; the listener is set in both cases.
        if (total <= 30) {
            requireView().findViewById<TextView>(R.id.tvVODCollectionRowMore).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvVODCollectionRowMore).visibility = View.VISIBLE
        }

        requireView().findViewById<TextView>(R.id.tvVODCollectionRowMore).setOnClickListener { onMoreClicked(it) }
    }

    private fun onMoreClicked(view: View) {
        // Double clicks are blocked before showSeeAllMovies receives the current items and title.
        view.disableDoubleClick()
        showSeeAllMovies(items, rowTitle)
    }


    private fun loadCollections() {
        // Requests page 0 with content type ContentType.MOVIE.name and an empty string as the
        // third argument.
        collectionsViewModel.loadCollections(0, ContentType.MOVIE.name, "")
    }

    private fun observeViewModel() {
        collectionsViewModel
                .collectionsObservableResource
                .let {
                    // Bound to the view lifecycle; a success goes to handleCollectionsResult and a
                    // failure goes to handleError.
                    it.observe(viewLifecycleOwner, { handleCollectionsResult(it) }, onError = { handleError(it) })
                }
    }

    private fun handleCollectionsResult(result: VodTypeResult) {
        // On a null or empty result the skeleton is left visible and the empty state is reported
        // instead.
        if (result.result.isNullOrEmpty()) {
            showEmptyState()
            return
        }

        setRowTitle(rowTitle)

        setSkeletonVisible(false)

        // Clearing first makes each delivery replace the row instead of adding to it.
        items.clear()
        items.addAll(result.result.toBannerItems())
        adapter.notifyDataSetChanged()

        // The "more" link is based on the server total, not on how many items are in the list.
        updateMoreButton(result.total)
    }

    private fun showEmptyState() {
        // UnknownError is used because no exception exists for an empty result.
        vodMainErrorViewModel.addRow(DiscoveryRowsSealed.IdleRows(), VodsErrorSealed.UnknownError())
        parentFragment.let { if (it != null)it.attachChildFragment(this) }
    }

    private fun handleError(error: AppException) {

        // The failure is wrapped in ExceptionError and reported the same way as the empty state.
        vodMainErrorViewModel.addRow(DiscoveryRowsSealed.IdleRows(), VodsErrorSealed.ExceptionError(error))
        parentFragment.let { if (it != null)it.attachChildFragment(this) }

    }

}
