/*
 * Lists the trailers of one title and opens the player for the one that is tapped. onCreate
 * injects the factory and reads the Title and an optional ContentType from the arguments.
 * onViewCreated then either shows the empty message or requests trailers through a view model
 * shared with the host activity. After that it builds the adapter and subscribes to trailer
 * clicks. A null or empty result switches back to the empty state, whose wording depends on the
 * content type.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.base.ViewModelFactory as ViewModelProviderFactory
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.info.viewmodel.TitleTrailersViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.Video
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.TrailerAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel.CastViewModel

class VodTrailersFragment : Fragment() {

    private var trailers: Title? = null
    private var vodType: ContentType? = null
    private lateinit var trailersAdapter: TrailerAdapter
    @Inject
    lateinit var titleTrailersViewModelFactory: ViewModelProviderFactory<TitleTrailersViewModel>
    private val viewModel by lazy {
        // Owned by the activity, so every fragment of that activity that asks for
        // TitleTrailersViewModel gets this same instance.
        ViewModelProvider(requireActivity(), titleTrailersViewModelFactory)[TitleTrailersViewModel::class.java]
    }
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity())[CastViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_vod_trailers, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the factory exists before onViewCreated first
        // touches viewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        trailers = arguments?.getSerializable("trailers") as Title?
        vodType = arguments?.getSerializable("vod_type") as ContentType?
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null title gets only the empty message and no request; otherwise the list is shown and
        // trailers are requested.
        if (trailers == null) {
            showEmptyState()
        } else {
            requireView().findViewById<TextView>(R.id.tvNoTrailers).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.rvTrailers).visibility = View.VISIBLE
            // This runs before setupRecyclerView. Safe because LiveData only delivers to an owner
            // that is at least STARTED, and by then trailersAdapter has been assigned.
            loadTitleTrailers()
        }
        setupRecyclerView()

        observeTrailerClicks()
    }

    private fun observeTrailerClicks() {
        // The adapter reports each tapped Video here, and openPlayer starts playback for it.
        trailersAdapter.subject.observe(this, Observer {

           openPlayer(it)

        })
    }

    private fun openPlayer(video: Video) {
        // The player opens only when the title has both a commercial name and an id; otherwise the
        // tap does nothing.
        val title = trailers?.commercialName
        if (title != null) {
            val associatedContentId = trailers?.id
            if (associatedContentId != null) {
                startActivity(
                    VODPlayerActivity.createIntent(
                        requireActivity(),
                        PlayerItem.TrailerItem(video,
                            associatedContentId,
                            title)
                    ))
            }
        }
    }

    private fun showEmptyState() {
        // A null vodType, as from newInstance or from create without a type, gets the series
        // wording.
        if (vodType == ContentType.MOVIE) {
            requireView().findViewById<TextView>(R.id.tvNoTrailers).text = getString(R.string.vod_info_screen_msg_no_movie_trailers)
        } else {
            requireView().findViewById<TextView>(R.id.tvNoTrailers).text = getString(R.string.vod_info_screen_msg_no_series_trailers)
        }
        requireView().findViewById<TextView>(R.id.tvNoTrailers).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.rvTrailers).visibility = View.GONE
    }

    private fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvTrailers).layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        trailersAdapter = TrailerAdapter(requireActivity(), mutableListOf())
        requireView().findViewById<RecyclerView>(R.id.rvTrailers).adapter = trailersAdapter
        // Starts with an empty list; onTitleTrailersLoaded later replaces it.
        trailersAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Omits vod_type, so vodType reads back as null.
         */
        fun newInstance(trailers: Title): VodTrailersFragment {
            val fragment = VodTrailersFragment()
            val args = Bundle()
            args.putSerializable("trailers", trailers)
            fragment.arguments = args
            return fragment
        }

        fun newInstanceWithType(trailers: Title, vodType: ContentType): VodTrailersFragment {
            val fragment = VodTrailersFragment()
            val args = Bundle()
            args.putSerializable("trailers", trailers)
            args.putSerializable("vod_type", vodType)
            fragment.arguments = args
            return fragment
        }

        /**
         * Also for a title without trailers: a null title shows the empty state, worded for
         * [vodType].
         */
        fun create(trailers: Title?, vodType: ContentType? = null): VodTrailersFragment {
            val fragment = VodTrailersFragment()
            val args = Bundle()
            args.putSerializable("trailers", trailers)
            args.putSerializable("vod_type", vodType)
            fragment.arguments = args
            return fragment
        }
    }

    private fun loadTitleTrailers() {
        // The !! is only reached after onViewCreated has checked that trailers is non-null. The
        // type is passed by its enum name.
        viewModel.getTitleTrailers(trailers!!.id, trailers!!.type?.name ?: "")
        viewModel.trailersLiveData.observe(this, Observer {
            onTitleTrailersLoaded(it)
        })
    }

    private fun onTitleTrailersLoaded(response: DefaultResponse<List<Video>>) {
        // A null or empty result shows the empty state and leaves the adapter's old list
        // unchanged; otherwise the list is replaced and redrawn.
        if (response.result == null || response.result?.isEmpty() == true) {
            showEmptyState()
            return
        }
        response.result?.let {
            trailersAdapter.trailers = it
            trailersAdapter.notifyDataSetChanged()
        }
    }

}
