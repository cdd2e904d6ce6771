/*
 * Shows a list of episodes in a dialog that pages in more rows as the user scrolls. The first page
 * comes from the arguments. Later pages are requested from `MyVodsViewModel` when the last row is
 * visible or the network returns, and arrive through `observeFully`, which appends them to the
 * adapter. While a request runs, one skeleton row sits at the end of the list and
 * `settingsViewModel.dubbed` is true, which blocks further scroll loads; every result callback
 * removes that row. List, server, generic and connectivity errors all share the `flError` panel,
 * and it only appears when the adapter has no available items.
 */
package net.brisator.tooliprime.vod.discovery.presentation.seeall.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeFully
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.vod.episodes.domain.model.EpisodeDetailsResponse
import net.brisator.toolidependency.vod.mainvod.model.EpisodeDetailsUIModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.MyVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Episode
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.toolidependency.vod.model.Series
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.vod.discovery.adapter.SeeAllUnlockedEpisodesAdapter
import net.brisator.tooliprime.vod.discovery.settings.DiscoverySettings
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.addDividerDecoration

class SeeAllUnlockedEpisodesFragment : BottomSheetDialogFragment() {
    @Inject
    lateinit var seeAllSeriesViewModelFactory: ViewModelFactory<DiscoverySettings>

    @Inject
    lateinit var myVODsViewModelFactory: ViewModelFactory<MyVodsViewModel<Series>>

    /**
     * Holds the flags this screen reads and writes: `dubbed` marks a pending skeleton,
     * `connectedSubject` also gates scroll loads, `connectivitySubject` is the argument passed to
     * `loadEpisodes`, and `pageSize` is reset in `onDestroy`.
     */
    private val settingsViewModel: DiscoverySettings
            by lazy {
                ViewModelProvider(
                    this,
                    seeAllSeriesViewModelFactory
                )
                    .get(DiscoverySettings::class.java)
            }

    /**
     * The `ViewModelProvider` lookup uses the raw `MyVodsViewModel` class, so the result is cast
     * to the `Series` type.
     */
    private val myVodsViewModel: MyVodsViewModel<Series>
            by lazy {
                ViewModelProvider(
                    this,
                    myVODsViewModelFactory
                )
                    .get(MyVodsViewModel::class.java) as MyVodsViewModel<Series>
            }


    private var title: String? = null
    private var adapter: SeeAllUnlockedEpisodesAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Rows passed in through `newInstance`; stays empty if the fragment has no arguments.
     */
    private var firstPage: ArrayList<EpisodeDetailsUIModel> = ArrayList()
    private val viewDisposables = CompositeDisposable()

    /**
     * Replaces the default bottom sheet dialog with a plain `Dialog` that uses the slide animation
     * style.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.SlideAnimationStyle)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before `super.onCreate` so the factories are set before anything can
        // touch the lazy view models; reading them earlier would throw
        // `UninitializedPropertyAccessException`.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_see_all_unlocked_episodes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first, because the title and the recycler setup both read the fields it fills.
        readArguments()
        requireView().findViewById<TextView>(R.id.tvTitle).text = title
        // This sets the `lateinit` `layoutManager`, which the scroll listener and the later
        // callbacks use.
        setupRecyclerView()
        observeViewModels()
        observeNetwork()
        setupCloseButtons()
    }

    private fun setupCloseButtons() {
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.ivDismiss).setOnClickListener {
            dismiss()
        }
    }

    private fun readArguments() {
        arguments?.let {
            firstPage = it.getSerializable("extra_first_page") as ArrayList<EpisodeDetailsUIModel>
            title = it.getString("title_key")
        }
    }

    private fun setupRecyclerView() {
        val episodes = ArrayList<EpisodeDetailsUIModel>()
        episodes.addAll(firstPage)
        // `firstPage` is copied into a new list, so it is not the same list object handed to the
        // adapter.
        adapter = SeeAllUnlockedEpisodesAdapter(episodes)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvSeeAllUnlockedEpisodesList).apply {
            layoutManager = this@SeeAllUnlockedEpisodesFragment.layoutManager
            adapter = this@SeeAllUnlockedEpisodesFragment.adapter
            addDividerDecoration()
        }

        setupScrollListener()

        adapter?.subject?.observe(this, Observer {
            // Skeleton rows are ignored; a real row's `episodeDetails` is cast to `Episode` to
            // open its info screen.
            if (it != null && !it.isSkeleton)
                startActivity(
                    EpisodeInfoActivity
                        .createIntent(
                            requireContext(),
                            EpisodeResult.EpisodeLoaded(it.episodeDetails as Episode)
                        )
                )
        })
    }

    private fun observeViewModels() {
        // The first observer receives a page and the second a Boolean that shows the skeleton when
        // true. Every other observer removes the skeleton, and all but one of them also show an
        // error panel.
        myVodsViewModel.myEpisodesObservableResource.observeFully(
            this,
            Observer { removeSkeleton(); appendPage(it) },
            Observer { if (it) showSkeleton() },
            Observer { removeSkeleton(); showGenericError() },
            Observer { removeSkeleton(); showServerDownError() },
            Observer { removeSkeleton() },
            Observer { showGenericError(); removeSkeleton() },
            Observer { showServerDownError(); removeSkeleton() },
            Observer { showListError(); removeSkeleton() },
            Observer { showGenericError(); removeSkeleton() }
        )
    }

    private fun appendPage(response: EpisodeDetailsResponse) {
        val localSize = adapter?.results?.size ?: 0
        // Once the adapter holds at least response.total rows, nothing is appended and autoPlay is
        // set, e.g. total 20 with 20 rows held. localSize counts only real rows here, because the
        // observer calls removeSkeleton before appendPage.
        if (localSize >= response.total) {
            settingsViewModel.autoPlay = true
        } else {
            appendEpisodes(response.result)
            // Sets `pageSize` to one more than `connectivitySubject`, for example 2 becomes 3;
            // `onDestroy` puts it back to 1.
            settingsViewModel.pageSize = settingsViewModel.connectivitySubject + 1
        }
    }

    private fun appendEpisodes(list: List<EpisodeDetails>) {
        val domainEpisodes = ArrayList<EpisodeDetailsUIModel>()
        list.forEach {
            // The `false` flag marks a real row, while `showSkeleton` passes `true` for its
            // placeholder.
            domainEpisodes.add(
                EpisodeDetailsUIModel(it, false)
            )
        }
        appendItems(domainEpisodes)
    }

    private fun showSkeleton() {
        if (adapter == null) return

        // While this is true the scroll listener will not request another page, so a single load
        // is pending at a time from scrolling.
        settingsViewModel.dubbed = true

        // placeholder item shown while the next page loads
        val mockItems = ArrayList<EpisodeDetailsUIModel>()

        mockItems.add(
            EpisodeDetailsUIModel(
                EpisodeDetails(), true
            )
        )
        appendItems(mockItems)
    }

    private fun removeSkeleton() {
        settingsViewModel.dubbed = false
        adapter?.apply {
            // The skeleton is always appended last, so after removal its old position equals the
            // new size. For example, 10 real rows plus 1 skeleton leaves 10 rows and notifies
            // removal at position 10.
            val oldSize = results.size

            results.removeAll {
                it.isSkeleton
            }

            val removedItems = oldSize - results.size
            if (removedItems > 0) {
                val newListSize = results.size
                notifyItemRangeRemoved(newListSize, 1)
            }
        }
    }


    private fun appendItems(list: List<EpisodeDetailsUIModel>) {
        adapter?.apply {
            // Each row is notified at its own position. For example, 5 held rows plus 3 new ones
            // notify inserts at 5, 6 and 7.
            var posinserted = results.size
            list.forEach {
                results.add(it)
                notifyItemInserted(posinserted)
                posinserted++
            }
        }
    }

    private fun setupScrollListener() = requireView().findViewById<RecyclerView>(R.id.rvSeeAllUnlockedEpisodesList).addOnScrollListener(object :
        RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // With an empty adapter, `count - 1` is -1, which matches the
            // `RecyclerView.NO_POSITION` value returned when nothing is visible, so an empty list
            // also triggers a load.
            val count = adapter?.results?.size ?: 0
            // load the next page once the last item becomes visible
            if (!settingsViewModel.connectedSubject && !settingsViewModel.dubbed && layoutManager.findLastVisibleItemPosition() == count - 1) {
                loadNextPage()
            }

        }
    })

    override fun onDestroyView() {
        // Disposing here stops network events from reaching `showInternetError` or
        // `hideInternetError`, whose `requireView` would throw once the view is gone.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override fun onDestroy() {
        //set the used page size back to 1
        settingsViewModel.pageSize = 1
        super.onDestroy()
    }

    private fun loadNextPage() {
        // The response is delivered through `myEpisodesObservableResource`, which is observed in
        // `observeViewModels`.
        myVodsViewModel.loadEpisodes(
            settingsViewModel.connectivitySubject,
            ContentType.EPISODE.name
        )
    }

    private fun showListError() {
        // The panel is shown only when there is no adapter or it has no available items; once rows
        // are on screen, a failed page load shows nothing.
        adapter
            .let { it == null || !it.hasAvailableItems() }
            .takeIf { it }
            ?.let {
                // `flError` is shared with the connectivity error, so `hideInternetError` also
                // hides this panel when the network comes back.
                view?.findViewById<View>(R.id.flError).show()
                view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultErrorLayout(
                    retryListener()
                )
            }
    }

    private fun showServerDownError() {
        adapter
            .let { it == null || !it.hasAvailableItems() }
            .takeIf { it }
            ?.let {

                view?.findViewById<View>(R.id.flError).show()
                view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showServerDownErrorLayout(
                    retryListener()
                )
            }
    }

    private fun showGenericError() {
        adapter
            .let { it == null || !it.hasAvailableItems() }
            .takeIf { it }
            ?.let {

                view?.findViewById<View>(R.id.flError).show()
                view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultErrorLayout(
                    retryListener()
                )
            }
    }

    /**
     * Retrying requests the same page through `loadNextPage` and hides the panel before any result
     * arrives.
     */
    private fun retryListener() = View.OnClickListener {
        loadNextPage()
        view?.findViewById<View>(R.id.flError).hide()
    }

    private fun observeNetwork() {
        // When the network comes back, the next page is requested. The subscription is disposed
        // together with viewDisposables when the view is destroyed.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isNetworkConnected ->
                if (!isNetworkConnected) showInternetError()
                else {
                    // A page is requested on every reconnect event, even when the list was not
                    // waiting on one.
                    loadNextPage()
                    hideInternetError()
                }
            }
            .addTo(viewDisposables)
    }

    private fun showInternetError() {
        // The visibility check keeps repeated disconnect events from showing the default error
        // again while the panel is already up.
        if (!requireView().findViewById<View>(R.id.flError).isVisible()) {
            requireView().findViewById<View>(R.id.flError).show()
            requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).showDefaultError()
        }
    }

    private fun hideInternetError() {
        // This hides whatever `flError` is showing, including a list or server error shown by the
        // other methods.
        if (requireView().findViewById<View>(R.id.flError).isVisible()) {
            requireView().findViewById<View>(R.id.flError).hide()
            requireView().findViewById<ErrorHandlingView>(R.id.errorHandlingView).hideView()
        }
    }

    companion object {
        fun newInstance(
            list: ArrayList<EpisodeDetailsUIModel>?,
            title: String
        ): SeeAllUnlockedEpisodesFragment {
            val fragment = SeeAllUnlockedEpisodesFragment()
            val bundle = Bundle()
            // These keys must match the ones `readArguments` reads back.
            bundle.putSerializable("extra_first_page", list)
            bundle.putString("title_key", title)
            fragment.arguments = bundle
            return fragment
        }
    }
}
