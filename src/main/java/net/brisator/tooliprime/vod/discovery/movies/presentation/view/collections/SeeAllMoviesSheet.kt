/*
 * A dialog fragment that lists movie collections vertically, starting with a first page passed in
 * its arguments and paging in more through CollectionsViewModel whenever the last row becomes
 * visible. Each request passes the adapter's current row count as the offset. The view model's
 * resource then drives the list: loading appends six skeleton rows, success appends the real rows
 * and then drops the skeletons, and error drops them. Every change goes through the adapter's
 * collections list, with a matching notify call. A separate network stream shows or hides an error
 * view.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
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
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.VodCollection
import net.brisator.toolidependency.vod.mainvod.model.VODCollectionUIModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.CollectionsViewModel
import net.brisator.tooliprime.activityutils.isVisible
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.activity.MovieCollectionDetailsActivity
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.MovieCollectionAdapter
import net.brisator.toolidependency.base.presentation.livedata.observe

class SeeAllMoviesSheet : BottomSheetDialogFragment() {
    private var collectionsTitle: String? = null
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the first page from the arguments; setupRecycler copies it into a new list for the
     * adapter, so later paging does not add to this list.
     */
    private var collections: ArrayList<VODCollectionUIModel> = arrayListOf()

    /**
     * Lazy, so it is first built after onAttach has injected the factory; touching it earlier
     * would hit the uninitialised lateinit factory.
     */
    private val viewModel: CollectionsViewModel by lazy {
        ViewModelProvider(this, collectionsViewModelFactory).get(
            CollectionsViewModel::class.java
        )
    }

    @Inject
    lateinit var collectionsViewModelFactory: ViewModelFactory<CollectionsViewModel>

    private var adapter: MovieCollectionAdapter? = null
    /**
     * Cleared rather than disposed in onDestroyView, so the same container can take new
     * subscriptions if the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onAttach(activity: Activity) {
        // Injection comes first so the factory is set before anything can reach the view model.
        AndroidSupportInjection.inject(this)
        super.onAttach(activity)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns a plain Dialog with the slide animation style in place of the dialog the base
        // class would build.
        return Dialog(requireContext(), R.style.SlideAnimationStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_see_all_movies, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setupRecycler and bindTitle, which read the fields it fills.
        readArguments()
        // Must run before the observers, because the list helpers do nothing while adapter is
        // still null.
        setupRecycler()
        bindTitle()
        observeCollections()
        observeNetwork()
        bindCloseButton()
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun bindTitle() {
        requireView().findViewById<TextView>(R.id.vodSeeAllTitle).text = collectionsTitle
    }

    private fun bindCloseButton() {
        requireView().findViewById<ImageView>(R.id.vodSeeAllClose)
            .setOnClickListener { dismiss() }
    }

    private fun readArguments() {
        arguments?.let {
            // newInstance always stores this key; a bundle without it would make the non-null cast
            // throw.
            collections = it.getSerializable(EXTRA_FIRST_PAGE) as ArrayList<VODCollectionUIModel>
            collectionsTitle = it.getString(BUNDLE_KEY_TITLE)
        }
    }

    private fun setupRecycler() {
        val items = arrayListOf<VODCollectionUIModel>()
        items.addAll(collections)
        adapter = MovieCollectionAdapter()
        adapter?.collections = items
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.vodSeeAllRecyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.vodSeeAllRecyclerView).adapter = adapter
        addScrollListener()
        adapter?.clickSubject?.observe(this) {
            onCollectionClicked(it)
        }
    }

    private fun onCollectionClicked(collection: VODCollectionUIModel?) {
        // Skeleton rows are built with a null collection, so they have nothing to open.
        collection ?: return
        if (collection.isSkeleton) return
        startActivity(MovieCollectionDetailsActivity.createIntent(requireActivity(), collection))
    }

    private fun addScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.vodSeeAllRecyclerView).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val totalItemCount = adapter?.itemCount ?: 0
                // With 20 rows, this fires once row 19 is visible. It fires again on every later
                // scroll callback that still ends on that row, and each time it calls
                // loadNextPage.
                if (layoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
                    loadNextPage()
                }
            }
        })
    }

    // Appends six skeleton rows while the next page is loading
    private fun showLoadingPlaceholders() {
        // No adapter means no list yet, so no skeletons are added.
        if (adapter == null) return
        val skeletons = arrayListOf<VODCollectionUIModel>()
        // 0..5 is inclusive, which gives six skeletons.
        for (index in 0..5) {
            skeletons.add(VODCollectionUIModel(null, isSkeleton = true))
        }
        appendCollections(skeletons)
    }

    private fun removePlaceholders() {
        adapter?.run {
            val countBefore = itemCount
            // Skeletons are appended as one block, so they form one range from their first index.
            // For example, 20 real rows, then 6 skeletons, then 10 new rows gives firstSkeleton 20
            // and diff 6, so notifyItemRangeRemoved(20, 6) is called.
            val firstSkeleton = collections.indexOfFirst { collection -> collection.isSkeleton }
            collections.removeAll { collection -> collection.isSkeleton }
            val diff = countBefore - itemCount
            // With no skeletons, firstSkeleton is -1 and diff is 0, so nothing is notified.
            if (diff > 0) {
                notifyItemRangeRemoved(firstSkeleton, diff)
            }
        }
    }

    private fun addCollections(list: List<VodCollection>) {
        val models = list.map {
            VODCollectionUIModel(it, isSkeleton = false)
        }
        appendCollections(models)
    }

    private fun appendCollections(list: List<VODCollectionUIModel>) {
        adapter?.run {
            // The index is taken before any add, and each item is announced at the next position.
            // Items added at 26 and 27 notify insertions at 26 and 27.
            var startIndex = itemCount
            list.forEach { item ->
                collections.add(item)
                notifyItemInserted(startIndex++)
            }
        }
    }

    private fun loadNextPage() {
        // The offset is the adapter's current row count, and it includes any skeleton rows still
        // present.
        viewModel.loadMoreCollections(ContentType.MOVIE.name, null, adapter?.itemCount ?: 0)
    }

    private fun observeCollections() {
        viewModel.collectionsObservableResource.observe(
            viewLifecycleOwner,
            {
                // New rows go in after the skeleton block, and the skeletons are removed next. A
                // null result still clears the placeholders.
                it?.result?.let { list ->
                    addCollections(list)
                }
                removePlaceholders()
            },
            { showLoading ->
                if (showLoading) showLoadingPlaceholders()
            },
            {
                // On error the loading rows go away and no rows are added.
                removePlaceholders()
            }
        )
    }

    private fun observeNetwork() {
        // Results are delivered on the main thread because the handler touches views. The
        // subscription is disposed with viewDisposables, so with the view.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isConnected ->
                onNetworkChanged(isConnected)
            }
            .addTo(viewDisposables)
    }

    private fun onNetworkChanged(isConnected: Boolean) {
        when {
            isConnected.not() -> {
                showInternetError()
            }
            else -> {
                hideInternetError()
            }
        }
    }

    private fun showInternetError() {
        val isErrorViewVisible = requireView().findViewById<View>(R.id.vodSeeAllErrorHandlingView).isVisible()
        // The visibility check keeps repeated disconnect events from showing the error again while
        // it is already up.
        if (isErrorViewVisible.not()) {
            requireView().findViewById<ErrorHandlingView>(R.id.vodSeeAllErrorHandlingView).showDefaultError()
        }
    }

    private fun hideInternetError() {
        val isErrorViewVisible = requireView().findViewById<View>(R.id.vodSeeAllErrorHandlingView).isVisible()
        // Hiding only happens when the view is visible, so repeated connect events are ignored.
        if (isErrorViewVisible) {
            requireView().findViewById<ErrorHandlingView>(R.id.vodSeeAllErrorHandlingView).hideView()
        }
    }

    companion object {
        private const val EXTRA_FIRST_PAGE = "extra_first_page"
        private const val BUNDLE_KEY_TITLE = "collections_title"

        fun newInstance(
            collections: ArrayList<VODCollectionUIModel>,
            title: String?
        ): SeeAllMoviesSheet {
            // The values go in through arguments, which the fragment keeps when it is recreated
            // and which readArguments reads back.
            return SeeAllMoviesSheet().apply {
                val bundle = Bundle().apply {
                    putSerializable(EXTRA_FIRST_PAGE, collections)
                    putString(BUNDLE_KEY_TITLE, title)
                }
                arguments = bundle
            }
        }
    }
}
