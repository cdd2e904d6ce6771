/*
 * Shows one featured series on a discovery screen. On creation it reads an optional genre from its
 * arguments, starts observing its own DiscoveryVodsViewModel and requests page 0 of the
 * featured-item list. A loading view covers the content until the first response arrives. A
 * non-empty response binds the first series' poster, backdrop or trailer thumbnail, title, year,
 * genres and watch-list icon. An empty or failed response is reported as a row to the
 * DiscoveryVodsStore shared through the parent fragment. Clicks open the series details screen, or
 * play the trailer when one exists.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import io.rmiri.skeleton.SkeletonViewGroup
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.model.VodUiModel
import net.brisator.toolidependency.vod.mainvod.request.VodListKind
import net.brisator.toolidependency.vod.mainvod.viewmodel.DiscoveryVodsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.SeasonTrailer
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.VodTarget
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as getErrorDescription
import net.brisator.tooliprime.activityutils.getGeneralErrorTitle as getErrorTitle
import net.brisator.tooliprime.activityutils.loadBackdrop as setBackdropPath
import net.brisator.tooliprime.activityutils.loadBackdropWithListener as setMBackdropPath
import net.brisator.tooliprime.activityutils.loadPoster as setMediumPoster
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.SeriesInfoActivity

/**
 * Must be hosted inside a parent fragment, because the shared store is obtained from the parent.
 */
class VodFeaturedFragment : Fragment() {

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>
    @Inject
    lateinit var vodsViewModelFactoryDiscovery: ViewModelFactory<DiscoveryVodsViewModel<Series>>

    /**
     * Holds the first item of the latest non-empty response; an empty response leaves the previous
     * value in place.
     */
    private var currentVodResource: VodUiModel<Series>? = null
    /**
     * Scoping the store to the parent lets rows added here reach the parent's screen; a missing
     * parent makes this cast throw.
     */
    private val parentFragmentProvider by lazy { parentFragment as Fragment }
    /**
     * Lazy, so the factory is read only after injection in onCreate has filled it.
     */
    private val discoveryViewModel by lazy {
        ViewModelProvider(parentFragmentProvider, vodMainErrorViewModelFactory).get(DiscoveryVodsStore::class.java)
    }
    private val vodsViewModel: DiscoveryVodsViewModel<Series> by lazy {
        // The class literal loses the Series type argument, so the result is cast back to the
        // generic type.
        ViewModelProvider(this, vodsViewModelFactoryDiscovery).get(DiscoveryVodsViewModel::class.java)
                as DiscoveryVodsViewModel<Series>
    }
    private val loadedItems = ArrayList<VodUiModel<Series>>()


    /**
     * Stays null when no genre argument was passed, and then the load request carries no genre.
     */
    private var genreFilter: VodGenreUiModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the @Inject factories are set before anything
        // uses the lazy view models.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Arguments must be read before loadFeaturedVod, which passes genreFilter's id, and the
        // observer is registered before the load starts.
        readArguments()
        observeViewModels()
        loadFeaturedVod()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_vod_featured, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The content stays covered until onVodsLoaded hides the loading view.
        setSkeletonVisible(true)
        // Starts with the error view hidden and cleared.
        setLoadingState(isLoading = false)
        view.findViewById<View>(R.id.imageView).setOnClickListener(this::onDetailsClicked)
        view.findViewById<View>(R.id.vodDetailsLayOut).setOnClickListener(this::onDetailsClicked)
        view.findViewById<View>(R.id.browse_trailers_and_video_tv).setOnClickListener(this::onDetailsClicked)
        view.findViewById<View>(R.id.browse_trailer_and_view_iv).setOnClickListener(this::onDetailsClicked)
    }

    // With a trailer the poster shows its thumbnail and plays it on click; otherwise the series backdrop is shown
    private fun bindPosterImage() {
        // The else branch below runs only when the series has no trailer, because this let block
        // ends with a non-null Unit.
        currentVodResource?.vod?.trailer?.let { trailer ->
            requireView().findViewById<ImageView>(R.id.imgVodPoster).setMBackdropPath(
                currentVodResource?.vod?.trailer?.thumbnail ?: "",
                createNoOpListener()
            )
            requireView().findViewById<ImageView>(R.id.imgVodPoster).setOnClickListener { view ->
                onPosterClicked(view)
            }
        } ?: run {
            // Without a trailer there is nothing to play, so the play overlay is removed.
            requireView().findViewById<ImageView>(R.id.imgVodPosterPlay).visibility = View.GONE
            requireView().findViewById<ImageView>(R.id.imgVodPoster).setBackdropPath(
                currentVodResource?.vod?.backdropPath ?: ""
            )
        }
    }

    private fun onPosterClicked(view: View) {
        // Each missing field ends the click without launching the player.
        currentVodResource?.vod?.trailer ?: return
        currentVodResource?.vod?.commercialName ?: return
        currentVodResource?.vod?.id ?: return
        context?.startActivity(
            VODPlayerActivity.createIntent(
                requireContext(),
                PlayerItem.SeasonTrailerItem(
                    SeasonTrailer(
                        seriesId = currentVodResource?.vod?.id ?: return,
                        seriesName = currentVodResource?.vod?.commercialName ?: return,
                        seasonNumber = "",
                        trailer = currentVodResource?.vod?.trailer ?: return ,
                    )
                )
            )
        )

    }

    private fun onDetailsClicked(view: View) {
        // Applied to whichever of the four clickable views was tapped.
        view.disableDoubleClick()
        context?.startActivity(
            SeriesInfoActivity.createIntent(
                requireContext(),
                VodTarget.SeriesTarget(currentVodResource!!.vod)
            )
        )

    }

    private fun observeViewModels() {
        // Successful pages go to onVodsLoaded and failures to onErrorReceived.
        getVodsViewModel().vodsObservableResource.observeResource(
            this,
            { onVodsLoaded(it) }, onError = { onErrorReceived(it) }
        )
    }

    private fun onErrorReceived(error: AppException) {
        // Failures are not shown in this fragment; they reach the parent as a loading row paired
        // with the exception.
        getDiscoveryViewModel().addRow(
            DiscoveryRowsSealed.LoadingRows(),
            VodsErrorSealed.ExceptionError(error)
        )
    }

    /**
     * Example: a response with three series makes the first one current, hides the loading view
     * and binds it. An empty response adds an UnknownError row to the store, hides the featured
     * layout and shows the error view.
     */
    private fun onVodsLoaded(response: PagedResponse<Series>) {

        if (response.items.isEmpty()) {
            getDiscoveryViewModel().addRow(
                DiscoveryRowsSealed.LoadingRows(),
                VodsErrorSealed.UnknownError()
            )
        } else {
            currentVodResource = VodUiModel(
                vod = response.items[0]
            )
        }

        setSkeletonVisible(false)
        loadedItems.clear()
        // Same emptiness test as above, now applied to the layout after the loading view is gone.
        if (response.items.size == 0) {
            requireView().findViewById<ConstraintLayout>(R.id.featuredContentLayout).visibility = View.GONE
            setLoadingState()

        } else {
            bindVodDetails();
        }
    }

    // Shows or hides the error state; the view may not exist yet when called from onCreate
    private fun setLoadingState(isLoading: Boolean = true) {
        // Both lookups are null-safe, so a call before the view exists does nothing.
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)?.setVisible(isLoading)
        view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)?.clearError()
        if (isLoading) {
            view?.findViewById<ErrorLoadingView>(R.id.errorLoadingView)?.showError(
                errorTitle = getErrorTitle()!!,
                message = getErrorDescription()
            )
        }
    }

    private fun readArguments() {
        arguments?.run {
            // Reads the genre stored under "vod_filter_genre_key"; without arguments, genreFilter
            // stays null.
            genreFilter = getParcelable("vod_filter_genre_key")
        }
    }

    private fun loadFeaturedVod() {
        setLoadingState(isLoading = false)
        // Only page 0 is requested, since the fragment shows a single featured series.
        getVodsViewModel().loadVods(
            page = 0,
            type = ContentType.SERIES.name,
            discoveryVoDsFilterParam = VodListKind.FEATURED_ITEM,
            _filter = "VOD_FEATURED",
            genre = genreFilter?.id,
        )
    }

    /**
     * The JvmName keeps this function's JVM name distinct from the getter generated for the
     * discoveryViewModel property, which would otherwise have the same signature.
     */
    @JvmName("discoveryStore")
    private fun getDiscoveryViewModel(): DiscoveryVodsStore = discoveryViewModel

    @JvmName("featuredVodsViewModel")
    private fun getVodsViewModel(): DiscoveryVodsViewModel<Series> = vodsViewModel

    private fun bindVodDetails() {

        if (currentVodResource == null) {
            return
        }

        // The poster image comes first, so the trailer-or-backdrop choice is made before the text
        // fields are filled.
        bindPosterImage()
        // The listener hides or shows the image placeholder depending on whether the poster loads.
        requireView().findViewById<ImageView>(R.id.imageView).setMediumPoster(
            currentVodResource?.vod?.posterPath ?: "",
            createPosterListener()
        )
        requireView().findViewById<TextView>(R.id.vodTitleTv).text = currentVodResource?.vod?.commercialName
        // The year is converted to text and passed through localizeDigits with the current
        // context.
        requireView().findViewById<TextView>(R.id.vodYearTv).text =
            currentVodResource?.vod?.releaseYear.toString()
                .localizeDigits(requireContext())
        requireView().findViewById<TextView>(R.id.vodGenresTv).text =
            currentVodResource?.vod?.genres?.joinToString(", ")

        if (currentVodResource?.isAddedToWatchList == true) {
            showSavedIcon()
        } else {
            showAddToWatchListIcon()
        }
    }

    private fun createPosterListener() = object : RequestListener<Drawable> {
        override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // The placeholder is hidden once the poster is ready, and returning false still lets
            // Glide set the image.
            requireView().findViewById<FrameLayout>(R.id.imagePlaceholderLayout).visibility = View.GONE
            return false
        }

        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
        ): Boolean {
            // On failure the placeholder is shown again, so an empty poster area never appears.
            requireView().findViewById<FrameLayout>(R.id.imagePlaceholderLayout).visibility = View.VISIBLE
            return false
        }
    }

    private fun createNoOpListener(): RequestListener<Drawable> {
        // Used only for the trailer thumbnail, whose loader requires a listener but needs no
        // reaction here.
        return NoOpDrawableListener()
    }

    private fun showAddToWatchListIcon() {
        requireView().findViewById<ImageView>(R.id.imgWatchList)
            .setImageDrawable(
                context?.getDrawable(R.drawable.ic_vod_featured_whatch_list_add)
            )
    }

    private fun showSavedIcon() {
        requireView().findViewById<ImageView>(R.id.imgWatchList).setImageDrawable(
            context?.getDrawable(R.drawable.ic_saved_vod)
        )
    }

    private fun setSkeletonVisible(isVisible: Boolean) {
        // Showing leaves the skeleton group as the layout defines it; only hiding removes it,
        // together with the loading view.
        if (isVisible) {
            requireView().findViewById<ConstraintLayout>(R.id.vodContentLayout).visibility = View.GONE
            requireView().findViewById<View>(R.id.vodLoadingView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<SkeletonViewGroup>(R.id.skeletonViewGroup).visibility = View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.vodContentLayout).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.vodLoadingView).visibility = View.GONE
        }
    }

    companion object {
        /**
         * The arguments are expected to carry an optional genre under the key that readArguments
         * reads.
         */
        fun newInstance(args: Bundle): VodFeaturedFragment {
            val fragment = VodFeaturedFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
