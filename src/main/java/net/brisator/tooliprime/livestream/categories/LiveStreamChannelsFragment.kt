/*
 * Shows a horizontal list of channels for the category chosen in an activity-scoped view model,
 * with skeleton placeholders until channel sync finishes. Each non-null query from the channel
 * subject restarts loadChannels. loadChannels combines the category's channel items with the sync
 * status and, on COMPLETED, fills the adapter, applies the query and scrolls to the connected
 * channel. Tapping a channel passes it to the player view model and goes back. The Rx subscription
 * lives in the player view model's disposables, so onDestroyView must take it out.
 */
package net.brisator.tooliprime.livestream.categories

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import net.brisator.toolidependency.livestream.channels.sync.SyncStatus as Status
import com.sacaps.toolitv.R
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel
import net.brisator.toolidependency.livestream.channels.sync.selectedChannel

class LiveStreamChannelsFragment : Fragment() {

    @Inject
    lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager

    @Inject
    lateinit var liveStreamChannelsViewModelFactory: ViewModelFactory<CategoryChannelViewModel>

    @Inject
    lateinit var playerViewModelFactory: ViewModelFactory<PlayerStateViewModel>

    /**
     * Both view models come from the activity's store, so selected category, subjects and
     * disposables are shared with other fragments of that activity. Their factories are lateinit,
     * so first access must come after injection in onAttach.
     */
    private val liveStreamChannelsViewModel by lazy {
        ViewModelProvider(requireActivity(), liveStreamChannelsViewModelFactory)[CategoryChannelViewModel::class.java]
    }
    private val playerViewModel by lazy {
        ViewModelProvider(requireActivity(), playerViewModelFactory)[PlayerStateViewModel::class.java]
    }

    val adapter = ChannelListAdapter()

    /**
     * Only the latest channel subscription is kept, so a new query or a destroyed view can pull it
     * from the shared composite.
     */
    private var channelsDisposable: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before any lazy view model is touched, or the lateinit factories throw.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.sacaps.toolitv.R.layout.fragment_live_stream_channels_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and layout manager are attached before the observers are registered, so any
        // emission reaches a list that is already set up.
        setupRecyclerView()
        observeViewModels()
        observeChannelSelection()
        setupScrollListener()

    }

    override fun onDestroyView() {
        // Removing from the CompositeDisposable also disposes the subscription. The composite
        // itself outlives this view because it belongs to the activity-scoped view model.
        channelsDisposable?.let { playerViewModel.disposables.remove(it) }
        channelsDisposable = null
        super.onDestroyView()
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL, false
        )
        requireView().apply {
            findViewById<RecyclerView>(R.id.channels).adapter = adapter
            findViewById<RecyclerView>(R.id.channels).layoutManager = linearLayoutManager
        }
    }

    private fun setupScrollListener() {
        // Any scroll in either direction restarts the close timer, even a one-pixel move.
        requireView().findViewById<RecyclerView>(R.id.channels).addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                liveStreamChannelsViewModel.restartCloseTimer()
            }
        })
    }

    private fun loadChannels(searchQuery:String) {
        // Drops the previous query's stream first, so only one subscription writes to the adapter
        // at a time.
        channelsDisposable?.let { playerViewModel.disposables.remove(it) }
        // combineLatest emits only after both sources have emitted, then again on each change of
        // either. For example, IN_PROGRESS followed by COMPLETED with the same channels gives a
        // skeleton first and then the list.
        channelsDisposable = Observable.combineLatest(
            liveTVChannelsManagerViewModel.getChannelItemsOfGenre(liveStreamChannelsViewModel.selectedCategoryId),
            liveStreamChannelsViewModel.channelSyncStatusObservable,
            { channels, status -> channels to status }
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (channels, status) ->
                when(status) {
                    Status.COMPLETED -> {
                        displayChannels(channels)
                        // Filtering runs after the list is replaced, so the query narrows the new
                        // data and not the old.
                        adapter.getFilter().filter(searchQuery)
                    }
                    // Every state other than COMPLETED, including FAILED, falls back to the
                    // skeleton.
                    Status.NOT_STARTED -> showSkeleton()
                    Status.IN_PROGRESS -> showSkeleton()
                    Status.FAILED -> showSkeleton()
                }
            }.addTo(playerViewModel.disposables)

    }

     private fun observeViewModels() {
         liveStreamChannelsViewModel.channelSubject.observe(viewLifecycleOwner, Observer {
             // Null queries are ignored. A non-null query hides the empty state and shows a
             // skeleton before reloading.
             if (it != null) {
                 showEmptyState(false)
                 showSkeleton()
                 loadChannels(it)
             }
         })
         liveStreamChannelsViewModel.categoryTitleSubject.observe(viewLifecycleOwner, Observer {
             if (it != null) {
                 filterAdapter(it)
             }
         })
    }

    private fun observeChannelSelection() {
        adapter.selectionRelay.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // false goes to syncStatusSubject before the channel reaches the player and the
                // back navigation runs.
                liveStreamChannelsViewModel.syncStatusSubject.onNext(false)
                playerViewModel.connectedSubject.onNext(it)
                activity?.onBackPressed()
            }
        })
    }

    private fun showEmptyState(show: Boolean) {
        // Returns without doing anything when there is no view.
        if (view == null) {
            return
        }

        if (show) {
            requireView().findViewById<ConstraintLayout>(R.id.empty_view).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.channels).visibility = View.GONE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.empty_view).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.channels).visibility = View.VISIBLE
        }
    }


    private fun filterAdapter(query: String?) {
        if (query != null) {
            adapter.getFilter().filter(query)
        }
    }

    private fun showSkeleton() {
        adapter.addSkeletonItems()
    }

    private fun displayChannels(channels: List<ChannelSelection.ChannelItem>) {
        val connectedChannel = liveTVChannelsManagerViewModel.selectedChannel
        // Show/hide empty state
        if (liveStreamChannelsViewModel.selectedCategoryId == "-2") {
            if (channels.isEmpty()) {
                showEmptyState(true)
                liveStreamChannelsViewModel.syncStatusSubject.onNext(false)
            } else {
                displayChannelsWithFilter(channels,connectedChannel, liveStreamChannelsViewModel.selectedCategoryId)
            }
        } else {
            displayChannelsWithFilter(channels,connectedChannel, liveStreamChannelsViewModel.selectedCategoryId)
        }
    }

    private fun displayChannelsWithFilter(
        channels: List<ChannelSelection.ChannelItem>,
        connectedChannel: String?,
        selectedCategoryId: String
    ) {
        adapter.filter(channels, connectedChannel, selectedCategoryId)
        // Scrolls to whatever index indexOfChannel returns for the connected channel in this list.
        scrollToPosition(liveTVChannelsManagerViewModel.indexOfChannel(connectedChannel, channels))
    }

    private fun scrollToPosition(connectedStreamPosition: Int) {
        // Does nothing when the view or its layout manager is missing.
        view?.findViewById<RecyclerView>(R.id.channels)?.layoutManager?.scrollToPosition(connectedStreamPosition)
    }

    companion object {
        fun newInstance() = LiveStreamChannelsFragment()
    }
}
