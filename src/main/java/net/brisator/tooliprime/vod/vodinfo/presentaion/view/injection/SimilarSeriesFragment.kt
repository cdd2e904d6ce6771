/*
 * Shows a two-column grid of series similar to a given title and opens the series info screen when
 * one is tapped. The title comes in as a serializable argument set by newInstance and read in
 * onCreate. onViewCreated then builds the grid behind a skeleton placeholder and asks the
 * activity-scoped view model for similar titles. Results come back through the view model's
 * observable, fill the adapter and hide the skeleton, while clicks come back through the adapter's
 * store. setupRecyclerView must run before loading, since the response path uses the adapter and
 * skeleton it creates.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.tooliprime.vod.discovery.adapter.SeriesTitleAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.vod.info.data.source.remote.response.VodSimilarTitlesResponse
import net.brisator.toolidependency.vod.info.viewmodel.VodSimilarTitlesViewModel
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VodTarget

class SimilarSeriesFragment : Fragment() {
    /**
     * Scoped to the host activity, so fragments of that activity share one instance, cast to the
     * Series-typed variant; first access must follow injection in onCreate, which sets the
     * factory.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), viewModelFactory).get(
            VodSimilarTitlesViewModel::class.java
        ) as VodSimilarTitlesViewModel<Series>
    }
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<VodSimilarTitlesViewModel<Series>>
    private var vodItem: Title? = null
    private lateinit var similarTitlesAdapter: SeriesTitleAdapter
    lateinit var skeletonScreen: RecyclerViewSkeletonScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is set before anything can
        // reach viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        vodItem = arguments?.getSerializable("vodItem") as Title?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_similar_titles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        loadSimilarTitles()
    }

    private fun loadSimilarTitles() {
        // With no title, the request falls back to the ALL content type and an empty id.
        val contentType = vodItem?.type?.name ?: ContentType.ALL.toString()
        val id = vodItem?.id ?: ""
        // Requests page 0 with 10 items; no later pages are requested here.
        viewModel.fetchSimilarTitles(id, contentType, 0, 10)

        viewModel.getConnectivitySubject().observe(
            viewLifecycleOwner,
            { onResponse(this, it) },
            null,
            { onStateChanged(it) })
    }

    private fun onResponse(fragment: SimilarSeriesFragment, it: VodSimilarTitlesResponse<Series>?) {
        // A null response or null result returns early, leaving the skeleton on screen.
        fragment.showSimilarTitles(it?.result ?: return)
    }

    private fun showSimilarTitles(it: List<Series>) {
        // An empty list leaves the skeleton showing and the adapter's items unchanged.
        if (it.isNotEmpty()) {
            similarTitlesAdapter.setItems(ArrayList(it.map { VodUiModel(vod = it) }))
            skeletonScreen.hide()
            similarTitlesAdapter.notifyDataSetChanged()
        }
    }

    private fun setupRecyclerView() {
        // The grid keeps the default vertical orientation, which the divider reuses so lines
        // separate rows.
        val layoutManager = GridLayoutManager(context, 2)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.similarItems).apply {
            this.layoutManager = layoutManager

            val dividerItemDecoration = DividerItemDecoration(
                context,
                layoutManager.orientation
            )

            // If the drawable cannot be loaded, the decoration keeps its default divider.
            ContextCompat.getDrawable(requireContext(), R.drawable.line_divider).let {
                if (it != null) dividerItemDecoration.setDrawable(it)
            }
            addItemDecoration(dividerItemDecoration)
        }
        similarTitlesAdapter = SeriesTitleAdapter()
        recyclerView.adapter = similarTitlesAdapter

        similarTitlesAdapter.getStore().observe(viewLifecycleOwner, Observer { onItemClick(this, it) })

        // The skeleton wraps the real adapter with item_vod placeholders until showSimilarTitles
        // calls hide.
        skeletonScreen = Skeleton.bind(recyclerView)
            .adapter(similarTitlesAdapter)
            .load(R.layout.item_vod)
            .frozen(false)
            .show()
    }

    /**
     * The item's vod is cast to Series to build the series target.
     */
    private fun onItemClick(fragment: SimilarSeriesFragment, it: VodUiModel<Series>) {
        val context = fragment.requireContext()
        fragment.startActivity(
            SeriesInfoActivity.createIntent(
                context,
                VodTarget.SeriesTarget(it.vod as Series)
            )
        )
    }

    // Loading errors are not shown in this fragment.
    private fun onStateChanged(it: TooliException?) {
    }

    companion object {
        /**
         * A null title leaves the bundle empty, so onCreate reads null and loading uses the
         * fallbacks.
         */
        fun newInstance(vodItem: Title?): SimilarSeriesFragment {
            val fragment = SimilarSeriesFragment()
            val args = Bundle().apply {
                vodItem?.let { putSerializable("vodItem", it) }
            }
            fragment.arguments = args
            return fragment
        }
    }
}
