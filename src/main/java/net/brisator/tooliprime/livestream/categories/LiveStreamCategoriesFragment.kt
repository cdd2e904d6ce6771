/*
 * Shows the live-stream categories in a horizontal list and keeps an activity-scoped
 * CategoryChannelViewModel in step with it. Genres from ChannelsSyncManager, with two custom
 * entries added, are combined with the view model's sync status. A completed sync replaces the
 * adapter's rows, restores the selection and scrolls to it, while the other listed statuses show
 * placeholders. Clicking a category writes it into the view model and the sync manager and
 * restarts the close timer, as scrolling does. Injection in onAttach must be done before
 * onViewCreated first reads the injected factory through the lazy view model.
 */
package net.brisator.tooliprime.livestream.categories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.livestream.channels.model.GenreItem
import net.brisator.toolidependency.livestream.channels.sync.SyncStatus
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre

class LiveStreamCategoriesFragment : Fragment() {

    @Inject
    lateinit var liveStreamChannelsViewModelFactory: ViewModelFactory<CategoryChannelViewModel>

    @Inject
    lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager

    /**
     * The fragment holds the adapter, not the view, so its rows outlive a view recreation.
     */
    private val categoryAdapter = CategoryAdapter()

    /**
     * onDestroyView calls clear() rather than dispose(), which keeps the container usable when the
     * view is recreated.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * Scoped to the activity, so other fragments of that activity get the same instance. The first
     * read needs the factory injected in onAttach.
     */
    private val liveStreamChannelsViewModel: CategoryChannelViewModel by lazy {
        ViewModelProvider(requireActivity(), liveStreamChannelsViewModelFactory)[CategoryChannelViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dagger.android.support.AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_live_stream_categories_list, container, false)

    /**
     * The adapter and layout manager are attached before the genre subscription starts, so
     * scrollToPosition finds a layout manager.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        setupScrollListener()
        subscribeGenres()
        observeCategoryClicks()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(net.brisator.tooliprime.R.id.recyclerCategories).adapter = categoryAdapter
        requireView().findViewById<RecyclerView>(net.brisator.tooliprime.R.id.recyclerCategories).layoutManager = layoutManager
    }

    private fun setupScrollListener() {
        requireView().findViewById<RecyclerView>(net.brisator.tooliprime.R.id.recyclerCategories)
            .addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Every scroll callback restarts the close timer.
                        liveStreamChannelsViewModel.restartCloseTimer()
                    }
                }
            )
    }

    private fun observeCategoryClicks() {
        // Tied to the view's lifecycle, so the observer is dropped along with the view.
        categoryAdapter.getChannelClicks().observe(viewLifecycleOwner) { genre ->
            onCategorySelected(genre)
        }
    }

    /**
     * Null genres are ignored, and so is a click whose genre.name equals a non-empty
     * connectivitySubject. Otherwise the id is stored and then the choice is saved in the sync
     * manager. After that the title is synced, false is pushed to syncStatusSubject and the close
     * timer restarts.
     */
    private fun onCategorySelected(genre: GenreItem.Genre?) {
        if (genre != null)
            if (liveStreamChannelsViewModel.connectivitySubject.isEmpty() || (liveStreamChannelsViewModel.connectivitySubject != genre.name)) {
                liveStreamChannelsViewModel.selectedCategoryId = genre.genre.id
                liveStreamChannelsViewModel.setPendingSelection(genre.genre.pendingSelection())
                liveTVChannelsManagerViewModel.saveSelectedGenre(genre.genre.id)
                syncSelectedCategoryId()
                liveStreamChannelsViewModel.syncStatusSubject.onNext(false)
                liveStreamChannelsViewModel.restartCloseTimer()
            }
    }

    private fun subscribeGenres() {
        val customGenres = listOf(
            Pair("-2", requireContext().getString(R.string.section_list_stream_screen_favorite_section)),
            Pair("-1", requireContext().getString(R.string.section_list_stream_screen_all_section))
        )
        // Emits only after both sources have emitted once, then on every change of either.
        // Handling runs on the main thread because it touches the adapter. The subscription is
        // disposed with this view.
        Observable.combineLatest(
            liveTVChannelsManagerViewModel
                .channelGenresWithCustom(customGenres),
            liveStreamChannelsViewModel.channelSyncStatusObservable,
            { genres, syncStatus -> Pair(genres, syncStatus) }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { handleSyncStatus(it) }
            .subscribe()
            .addTo(viewDisposables)
    }

    /**
     * The returned Observable.just(true) only gives flatMap something to emit. Statuses not listed
     * fall through without any change.
     */
    private fun handleSyncStatus(genresAndSyncStatus: Pair<List<GenreItem.Genre>, SyncStatus>): ObservableSource<Boolean> {
        when (genresAndSyncStatus.second) {
            SyncStatus.COMPLETED -> {
                updateCategories(genresAndSyncStatus.first)
            }

            SyncStatus.IN_PROGRESS, SyncStatus.NOT_STARTED, SyncStatus.FAILED -> {
                showSkeleton()
            }

            else -> {}
        }
        return Observable.just(true)
    }

    /**
     * Removes all old rows in one range notification, then inserts each genre at its index. For
     * example, 3 old rows and 5 genres give notifyItemRangeRemoved(0, 3) followed by inserts at 0
     * to 4. The selection marker, scroll position and selected title are then restored from the
     * view model.
     */
    private fun updateCategories(genres: List<GenreItem.Genre>) {
        liveStreamChannelsViewModel.setCategories(genres)
        val removedCount = categoryAdapter.items.size
        categoryAdapter.items.clear()
        categoryAdapter.notifyItemRangeRemoved(0, removedCount)
        genres
            .forEachIndexed { index, genre ->
                categoryAdapter.items.add(genre)
                categoryAdapter.notifyItemInserted(index)
            }
        categoryAdapter.setSelectedId(liveStreamChannelsViewModel.connectivitySubject)

        scrollToPosition(liveStreamChannelsViewModel.indexOfSelectedCategory(genres))
        syncSelectedCategoryId()
    }

    /**
     * Does nothing when the view or its layout manager is gone.
     */
    private fun scrollToPosition(position: Int) {
        val recyclerView = view?.findViewById<RecyclerView>(net.brisator.tooliprime.R.id.recyclerCategories)
        recyclerView?.layoutManager?.scrollToPosition(position)
    }

    private fun showSkeleton() {
        categoryAdapter.addPlaceholderItems()
    }

    /**
     * Copies the current category title into selectedCategorySubject, or an empty string when
     * there is none. It runs after each click and each completed update.
     */
    private fun syncSelectedCategoryId() {
        liveStreamChannelsViewModel.selectedCategorySubject.value = liveStreamChannelsViewModel.categoryTitleSubject.value ?: ""
    }

    companion object {
        /**
         * Takes no arguments. The fragment gets its data from injection and the shared view model.
         */
        fun newInstance(): LiveStreamCategoriesFragment {
            return LiveStreamCategoriesFragment()
        }
    }
}

/**
 * The category a click leaves pending is named by the genre's title.
 */
private fun ChannelGenre.pendingSelection() = name
