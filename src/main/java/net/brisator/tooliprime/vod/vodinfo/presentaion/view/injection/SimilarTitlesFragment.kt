/*
 * Shows a two-column grid of titles similar to the one passed in the arguments, with skeleton
 * placeholder rows until results arrive. onCreate injects the view model factory and reads the
 * title. onViewCreated builds the grid and then requests the first page from an activity-scoped
 * view model and observes its result. setupGrid must run before loadSimilarTitles, because
 * showTitles uses the adapter and skeleton screen that setupGrid assigns. Tapping an item opens
 * the movie info screen for it.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.info.viewmodel.VodSimilarTitlesViewModel
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VideoSource
import com.sacaps.toolitv.R.id.rvVodSimilarTitles
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.SkeletonMovieAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity

class SimilarTitlesFragment : Fragment() {

    @Inject
    lateinit var similarTitlesViewModelFactory: ViewModelFactory<VodSimilarTitlesViewModel<Movie>>

    private var vodItem: Title? = null

    private lateinit var similarTitlesAdapter: SkeletonMovieAdapter

    lateinit var skeletonScreen: RecyclerViewSkeletonScreen

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance; lazy so
     * it is first built after onCreate has injected the factory.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), similarTitlesViewModelFactory)
            .get(VodSimilarTitlesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the factory field is set before anything can
        // read it.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Stays null when no title was passed, since newInstance only stores a non-null title.
        vodItem = arguments?.getSerializable("vodItem") as Title?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_vod_similar_titles, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupGrid()
        loadSimilarTitles()
    }

    private fun loadSimilarTitles() {
        // Without a title, the request uses the name of ContentType.ALL as the type and an empty
        // id.
        val type = vodItem?.type?.name ?: ContentType.ALL.toString()
        val id = vodItem?.id ?: ""
        // Requests page 0 with up to 10 titles.
        viewModel.fetchSimilarTitles(id = id, type = type, page = 0, limit = 10)

        // Bound to viewLifecycleOwner so the observer is removed with the view; errors go to an
        // empty observer, leaving the skeleton on screen.
        viewModel.getConnectivitySubject().observeResource(
            viewLifecycleOwner,
            Observer { if (it != null) showTitles(it.result as List<Movie>) },
            onError = Observer { })
    }

    private fun showTitles(
        titles: List<Movie>,
    ) {
        // An empty result changes nothing, so the placeholder rows stay visible.
        if (titles.isNotEmpty()) {
            val skeletonMoviesList =
                titles.map { VodUiModel(vod = it) }
            // Each Movie is wrapped in a VodUiModel, and the list is copied into a new ArrayList
            // before it is handed to the adapter.
            similarTitlesAdapter.items = ArrayList(skeletonMoviesList)
            // The placeholders are hidden before the adapter is told to redraw with the real
            // items.
            skeletonScreen.hide()
            similarTitlesAdapter.notifyDataSetChanged()
        }
    }

    private fun setupGrid() {
        view?.findViewById<RecyclerView>(rvVodSimilarTitles)!!.layoutManager =
            GridLayoutManager(context, 2)
        similarTitlesAdapter = SkeletonMovieAdapter()
        view?.findViewById<RecyclerView>(rvVodSimilarTitles)!!.adapter = similarTitlesAdapter

        // Every click emitted by the adapter opens MovieInfoActivity; the cast relies on
        // showTitles inserting only Movie items.
        similarTitlesAdapter.subject.observe(viewLifecycleOwner, Observer<VodUiModel<Title>> {
            startActivity(
                MovieInfoActivity.newIntent(
                    requireContext(),
                    VideoSource.MovieSource(it.vod as Movie)
                )
            )
        })

        // Shows placeholder rows built from item_vod on the same RecyclerView until hide() is
        // called in showTitles.
        skeletonScreen =
            Skeleton.bind(view?.findViewById<RecyclerView>(rvVodSimilarTitles)).adapter(similarTitlesAdapter)
                .load(R.layout.item_vod).frozen(false).show()
    }


    companion object {

        /**
         * The title is put into the arguments only when it is non-null, so onCreate then finds no
         * "vodItem" key.
         */
        fun newInstance(vodItem: Title?): SimilarTitlesFragment {
            val fragment = SimilarTitlesFragment()
            val arguments = Bundle().apply {
                vodItem?.let {
                    putSerializable("vodItem", vodItem)
                }
            }
            fragment.arguments = arguments
            return fragment
        }

        /**
         * Same as newInstance.
         */
        fun create(vodItem: Title?): SimilarTitlesFragment = newInstance(vodItem)
    }

}
