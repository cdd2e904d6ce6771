/*
 * Shows a bottom sheet for one movie, series or episode passed as a Parcelable argument, with a
 * watchlist action row or a cast action row. onViewCreated picks the row from the host activity,
 * binds the item, wires the click listeners and starts observing cast connectivity. The
 * WatchlistViewModel given to the constructor is shared state: binding writes searchQuery and
 * selectedItem into it, and toggleWatchlist later reads them with editMode to post an event pair.
 * Both the watchlist toggle and the more-info action end by dismissing the sheet. Cast controls
 * are only wired when the host is VodInfoActivity.
 */
package net.brisator.tooliprime.vod.watchlist.presentation.view.actionsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.tooliprime.chromecast.model.CastState
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.loadEpisodeThumbnail
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.VodInfoActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel.CastViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.VodSheetNavigation
import net.brisator.tooliprime.vod.watchlist.presentation.extensions.showFragmentToast
import net.brisator.tooliprime.vod.watchlist.presentation.model.MediaItem
import net.brisator.tooliprime.vod.watchlist.presentation.provider.WatchlistViewModel
import net.brisator.tooliprime.vod.watchlist.presentation.view.adapter.ImageBinder

/**
 * A null viewModel makes bindArguments return before binding anything and makes the watchlist
 * toggle do nothing; newInstance is the path that supplies both it and the arguments.
 */
class VodActionBottomSheet(private val viewModel: WatchlistViewModel? = null) : BottomSheetDialogFragment() {

    /**
     * Scoped to the host activity, so the sheet shares this instance with the activity and its
     * other fragments; it is first created when the watchlist is toggled.
     */
    private val vodInfoViewModel: CastViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CastViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_vod_action_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only one of the two action rows is made visible here, chosen by the type of the host
        // activity.
        if (activity is VodInfoActivity) {
            requireView().findViewById<ConstraintLayout>(R.id.layoutCastAction).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.layoutWatchlistAction).visibility = View.VISIBLE
        }
        // Binding runs before the listeners are set, so searchQuery and selectedItem are already
        // in the view model when a toggle reads them.
        bindSheetContent()

        setupClickListeners()
        observeCastState()

        setupCastButton()
    }

    private fun setupCastButton() {
        // The text label forwards its click to the media route button, so tapping the label
        // triggers the same route action as the button.
        requireView().findViewById<TextView>(R.id.txtCastAction).setOnClickListener {
            requireView().findViewById<MediaRouteButton>(R.id.btnMediaRoute).performClick()
        }
    }

    private fun observeCastState() {
        // Observation is tied to viewLifecycleOwner, so updates stop once the sheet's view is
        // destroyed.
        if (activity is VodInfoActivity) {
            (activity as VodInfoActivity).castViewModel.getConnectivitySubject().observe(
                viewLifecycleOwner
            ) {
                updateCastButtonText(it)
            }
        }
    }

    private fun updateCastButtonText(state: CastState) {
        // Connected and StatusUpdate show the stop label; Ended, Failed and NotStarted show the
        // start label; any other state leaves the text as it is.
        when (state) {
            is CastState.Connected -> {
                requireView().findViewById<TextView>(R.id.txtCastAction).text =
                    getString(R.string.all_stop_cast_btn_title)
            }

            is CastState.Ended -> requireView().findViewById<TextView>(R.id.txtCastAction).text =
                getString(
                    R.string.all_start_cast_btn_title
                )

            is CastState.Failed -> requireView().findViewById<TextView>(R.id.txtCastAction).text =
                getString(
                    R.string.all_start_cast_btn_title
                )

            is CastState.NotStarted -> requireView().findViewById<TextView>(R.id.txtCastAction).text =
                getString(
                    R.string.all_start_cast_btn_title
                )

            is CastState.StatusUpdate -> requireView().findViewById<TextView>(R.id.txtCastAction).text =
                getString(
                    R.string.all_stop_cast_btn_title
                )
            else -> {}
        }
    }


    private fun bindSheetContent() {
        bindArguments()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so requireView already returns the inflated layout when
        // the route button is attached to the activity's cast view model.
        if (activity is VodInfoActivity) {
            (activity as VodInfoActivity).castViewModel.attachRouteButton(
                requireView().findViewById<MediaRouteButton>(
                    R.id.btnMediaRoute
                )
            )
            refreshCastState()

        }
    }

    private fun refreshCastState() {
        (activity as VodInfoActivity).castViewModel.getConnectedSubject()
    }

    private fun bindArguments() {
        // A missing argument or a missing view model leaves the sheet with its layout defaults.
        val mediaItem = arguments?.getParcelable<MediaItem>("VOD_BOTTOM_SHEET") ?: return
        val vm = viewModel ?: return

        when (mediaItem) {
            is MediaItem.Movie -> {
                bindMovie(mediaItem)
                // The stored id becomes the first element of the pair that toggleWatchlist posts.
                vm.searchQuery = mediaItem.movieId
            }

            is MediaItem.Series -> {
                bindSeries(mediaItem)
                vm.searchQuery = mediaItem.seriesId
            }

            is MediaItem.Episode -> {
                // Episodes get no watchlist row, and returning here skips updateWatchlistStatus
                // entirely.
                requireView().findViewById<View>(R.id.layoutWatchlistAction).hide()
                bindEpisode(mediaItem)

                return
            }
        }

        updateWatchlistStatus(vm.searchQuery)
    }


    private fun bindSeries(mediaItem: MediaItem.Series) {
        viewModel?.selectedItem = ContentType.SERIES
        ImageBinder.loadImage(
            requireView().findViewById<ImageView>(R.id.imgVodSheetPoster),
            mediaItem.seriesPosterUrl,
            requireView().findViewById<View>(R.id.imgVodSheetPosterSk),

            )
        requireView().findViewById<TextView>(R.id.txtVodSheetTitle).text = mediaItem.seriesName
        requireView().findViewById<TextView>(R.id.txtVodSheetDate).text =
            when {
                // Same start and end, or an empty end, shows one date: "2019" and "2019" gives
                // "2019", while "2019" and "2021" gives "2019 - 2021".
                mediaItem.startDate == mediaItem.endDate || mediaItem.endDate.isEmpty() -> mediaItem.startDate

                else -> "${mediaItem.startDate} - ${mediaItem.endDate}"
            }
        requireView().findViewById<TextView>(R.id.txtVodSheetDetails).text =
            "${mediaItem.numOfSeasons} ${getString(R.string.vod_info_screen_title_filter_season)}"

        // INVISIBLE rather than GONE keeps the space the date and separator take, so the rest of
        // the layout does not shift.
        if (mediaItem.startDate.isEmpty() && mediaItem.endDate.isEmpty()) {
            requireView().findViewById<TextView>(R.id.txtVodSheetSeparator).visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.txtVodSheetDate).visibility = View.INVISIBLE
        }
        // A count of zero hides the details text, which would otherwise read as "0" followed by
        // the season label.
        if (mediaItem.numOfSeasons == 0)
            requireView().findViewById<TextView>(R.id.txtVodSheetDetails).visibility = View.INVISIBLE
    }

    private fun bindMovie(mediaItem: MediaItem.Movie) {
        viewModel?.selectedItem = ContentType.MOVIE
        ImageBinder.loadImage(
            requireView().findViewById<ImageView>(R.id.imgVodSheetPoster),
            mediaItem.moviePosterUrl,
            requireView().findViewById<View>(R.id.imgVodSheetPosterSk)
        )
        requireView().findViewById<TextView>(R.id.txtVodSheetTitle).text = mediaItem.movieName
        // The separator is hidden when either side is empty, but both texts are still set,
        // possibly to an empty string.
        if (mediaItem.movieReleaseDate.isEmpty() || mediaItem.movieDuration.isEmpty())
            requireView().findViewById<TextView>(R.id.txtVodSheetSeparator).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.txtVodSheetDate).text =
            mediaItem.movieReleaseDate
        requireView().findViewById<TextView>(R.id.txtVodSheetDetails).text =
            mediaItem.movieDuration
    }

    private fun bindEpisode(mediaItem: MediaItem.Episode) {
        viewModel?.selectedItem = ContentType.EPISODE
        // Episodes use a separate poster view loaded by loadEpisodeThumbnail instead of
        // ImageBinder.
        requireView().findViewById<ImageView>(R.id.imgVodSheetPoster).hide()
        requireView().findViewById<View>(R.id.imgEpisodeSheetPoster).show()
        loadEpisodeThumbnail(
            requireView().findViewById(R.id.imgEpisodeSheetPoster),
            mediaItem.episodePosterUrl
        )
        requireView().findViewById<TextView>(R.id.txtVodSheetTitle).text = mediaItem.episodeName
        if (mediaItem.episodeReleaseDate.isEmpty() || mediaItem.episodeDuration.isEmpty())
            requireView().findViewById<TextView>(R.id.txtVodSheetSeparator).visibility = View.INVISIBLE
        requireView().findViewById<TextView>(R.id.txtVodSheetDate).text =
            mediaItem.episodeReleaseDate
        requireView().findViewById<TextView>(R.id.txtVodSheetDetails).text =
            mediaItem.episodeDuration
    }

    private fun updateWatchlistStatus(query: String?) {
        // A null query or a null editMode leaves the watchlist label and icon at their layout
        // defaults.
        query ?: return
        val inWatchlist = viewModel?.editMode ?: return

        // editMode alone decides the label: true shows the remove text with the filled icon, false
        // shows the add text with the outline icon.
        if (inWatchlist) {
            showRemoveFromWatchlist()
        } else {
            showAddToWatchlist()
        }
    }

    private fun showRemoveFromWatchlist() {
        requireView().findViewById<TextView>(R.id.txtWatchlistAction).text =
            getString(R.string.vod_screen_btn_remove_from_watchlist)
        requireView().findViewById<ImageView>(R.id.imgWatchlistAction)
            .setImageResource(R.drawable.ic_save_filled)
    }

    private fun showAddToWatchlist() {
        requireView().findViewById<TextView>(R.id.txtWatchlistAction).text =
            getString(R.string.vod_screen_btn_add_to_watchlist)
        requireView().findViewById<ImageView>(R.id.imgWatchlistAction)
            .setImageResource(R.drawable.ic_save_outline)
    }

    private fun setupClickListeners() {
        // The icon and the text of each row share one handler, so either one can be tapped.
        requireView().findViewById<ImageView>(R.id.imgWatchlistAction).setOnClickListener {
            toggleWatchlist()
        }

        requireView().findViewById<TextView>(R.id.txtWatchlistAction).setOnClickListener {
            toggleWatchlist()
        }

        requireView().findViewById<ImageView>(R.id.imgMoreInfo).setOnClickListener {
            performSheetAction()
        }

        requireView().findViewById<TextView>(R.id.txtMoreInfo).setOnClickListener {
            performSheetAction()
        }
    }

    private fun performSheetAction() {
        // The item is read again from the arguments rather than cached, so both binding and
        // navigation use the same Bundle entry.
        val mediaItem = arguments?.getParcelable<MediaItem>("VOD_BOTTOM_SHEET") ?: return

        val context = requireContext()
        // The item kind picks the navigation target, using the matching id field.
        when (mediaItem) {
            is MediaItem.Movie -> VodSheetNavigation.openMovie(context, mediaItem.movieId)
            is MediaItem.Series -> VodSheetNavigation.openSeries(context, mediaItem.seriesId)
            is MediaItem.Episode -> VodSheetNavigation.openEpisode(context, mediaItem.episodeId)
        }
        dismiss()
    }

    private fun toggleWatchlist() {
        // With no view model or a null editMode nothing is posted and the sheet stays open.
        val vm = viewModel ?: return
        val inWatchlist = vm.editMode ?: return

        // The branch follows editMode as set before the sheet opened; each branch posts the
        // searchQuery and selectedItem pair to a different LiveData and sets refreshState to the
        // opposite value.
        if (inWatchlist) {
            // Remove from watchlist
            vm.undoEvents.value = Pair(vm.searchQuery, vm.selectedItem)
            vodInfoViewModel.refreshState.value = false
            showFragmentToast(R.string.vod_screen_watchlist_msg_removed_from_watchlist)
        } else {
            // Add to watchlist
            vm.deleteEvents.value = Pair(vm.searchQuery, vm.selectedItem)
            vodInfoViewModel.refreshState.value = true
            showFragmentToast(R.string.vod_screen_watchlist_msg_added_to_watchlist)
        }

        // Dismissing right after posting means the label is never redrawn for the new state.
        dismiss()
    }

    companion object Factory {

        /**
         * The view model travels through the constructor, while the item goes into the arguments
         * under the key that bindArguments and performSheetAction read.
         */
        fun newInstance(
            vodActionSheet: MediaItem,
            vodActionsSheetViewModel: WatchlistViewModel?,
        ): VodActionBottomSheet {
            return VodActionBottomSheet(vodActionsSheetViewModel).apply {
                arguments = Bundle().apply {
                    putParcelable("VOD_BOTTOM_SHEET", vodActionSheet)
                }
            }
        }
    }

}
