/*
 * Shows a horizontal row of continue-watching series episodes, optionally limited to a genre, and
 * turns a tapped episode into playback or a locked-content dialog. onCreate injects the
 * dependencies, reads the arguments and starts the load. onViewCreated wires the adapter, the
 * click and acquisition observers and a notification subscription that reloads the list. Loaded
 * episodes go into the shared `episodes` list that was handed to the adapter, and the adapter is
 * then notified. An empty or failed load hides the row and reports an error row to the
 * DiscoveryVodsStore owned by the parent fragment.
 */
package net.brisator.tooliprime.vod.discovery.continuewatching

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.vod.discovery.adapter.ContinueWatchingAdapter
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.EpisodeInfoActivity
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.EventBus as NotificationsRxBus
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEpisodeUiModel
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.EpisodeDetails
import net.brisator.toolidependency.vod.model.EpisodeResult
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.mainvod.viewmodel.SeriesContinueWatchViewModel
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType
import net.brisator.toolidependency.base.presentation.livedata.observe as observeResources

class ContinueWatchingFragment : Fragment() {

    @Inject
    lateinit var continueWatchingVodViewModelFactory: ViewModelFactory<SeriesContinueWatchViewModel>

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

    @Inject
    lateinit var titleAcquiredActionViewModelFactory: ViewModelFactory<TitleAcquiredActionViewModel>


    /**
     * Full-screen loading dialog that is created in onAttach, so it already exists before any
     * click can call setLoadingVisible.
     */
    lateinit var dialog: Dialog
    private var genreFilter: VodGenreUiModel? = null
    private lateinit var adapter: ContinueWatchingAdapter
    /**
     * The same instance is passed to the adapter in setupAdapter, and populateEpisodes refills it
     * in place.
     */
    val episodes = ArrayList<EpisodeDetails>()
    /**
     * Replaced by the argument in readArguments, which can be null if the caller passed null.
     */
    private var seriesRowTitle: String? = ""
    private val viewDisposables = CompositeDisposable()

    /**
     * The cast fails with an exception when this fragment has no parent fragment, so the fragment
     * must be nested.
     */
    private val hostFragment by lazy {
        parentFragment as Fragment
    }

    private val seriesContinueWatchViewModel by lazy {
        ViewModelProvider(this, continueWatchingVodViewModelFactory).get(
            SeriesContinueWatchViewModel::class.java
        )
    }

    /**
     * Scoped to the parent fragment rather than to this one, so the rows reported here go to
     * whatever else gets DiscoveryVodsStore from the same parent.
     */
    private val vodMainErrorViewModel by lazy {
        ViewModelProvider(
            hostFragment,
            vodMainErrorViewModelFactory
        ).get(DiscoveryVodsStore::class.java)
    }
    private val titleAcquiredActionViewModel by lazy {
        ViewModelProvider(
            this,
            titleAcquiredActionViewModelFactory
        ).get(TitleAcquiredActionViewModel::class.java)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before anything touches the lazy view models, because they read the lateinit
        // factories, and readArguments already reaches seriesContinueWatchViewModel.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        readArguments()
    }

    private fun readArguments() {
        val args = arguments
        if (args != null) {
            // These keys must match the ones written in newInstance.
            genreFilter = args.getParcelable("vod_filter_genre_key")
            seriesRowTitle = args.getString("series_row_title_key")
        }

        // The load starts before any view exists. The result is picked up later by the observer
        // added in onViewCreated, because LiveData hands its latest value to a new observer.
        getContinueWatchList()
    }

    private fun bindTitle() {
        // The `!!` throws if there is no view. The only call is from setupViews during
        // onViewCreated.
        view?.findViewById<TextView>(R.id.vtvContinuewatchTitle)!!.text = seriesRowTitle
    }

    private fun observeEpisodes() {
        // The first observer gets the loaded list and swaps the placeholder out. The last one
        // handles a failure by hiding the row and reporting the exception to the parent's store.
        seriesContinueWatchViewModel.continueWatchListLiveData.observeResources(viewLifecycleOwner, Observer {
            setPlaceholderVisible(false)
            populateEpisodes(it)
        }, null, Observer { err ->
            continueWatchingRow!!.visibility = View.GONE
            vodMainErrorViewModel.addRow(DiscoveryRowsSealed.EmptyRows(), VodsErrorSealed.ExceptionError(err))
        })
    }

    /**
     * Models whose episodeDetails is null are skipped. For example, three models with one null
     * give two cards. If none remain, the row is hidden and an UnknownError row is reported.
     */
    private fun populateEpisodes(it: List<PlayerEpisodeUiModel>) {
        episodes.clear()
        it.forEach {
            it.episodeDetails?.run {
                episodes.add(this)
            }
        }
        adapter.notifyDataSetChanged()

        if (episodes.count() == 0) {
            continueWatchingRow!!.visibility = View.GONE
            vodMainErrorViewModel.addRow(DiscoveryRowsSealed.EmptyRows(), VodsErrorSealed.UnknownError())
        } else {
            continueWatchingRow!!.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_vod_continu_watching,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeEpisodes()
    }

    override fun onDestroyView() {
        // clear() disposes the notification subscription but keeps the container usable, so a
        // later view can add a new one.
        viewDisposables.clear()
        super.onDestroyView()
    }


    private fun setupViews() {
        // Must come first: observeEpisodeClicks reads the adapter's store, and populateEpisodes
        // notifies the adapter.
        setupAdapter()
        observeEpisodeClicks()

        subscribeToNotifications()
        observeAcquisition()
        // true shows continuewatchingContainer and hides vglEmpty. A successful load flips this
        // with false.
        setPlaceholderVisible(true)
        bindTitle()
    }

    private fun setupAdapter() {
        adapter = ContinueWatchingAdapter().apply {
            setItems(episodes)
        }

        continueWatchingList!!.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        continueWatchingList!!.adapter = adapter
    }

    private fun observeEpisodeClicks() {
        // Tied to the view lifecycle. A null emission is ignored. Otherwise the loading dialog
        // shows and the actions for that episode id are requested as an EPISODE.
        adapter.getStore().observe(viewLifecycleOwner, Observer { episode ->
            episode?.run {
                setLoadingVisible(true)
                titleAcquiredActionViewModel.loadTitleAcquiredAction(
                    this.id,
                    ContentType.EPISODE
                )
            }
        })
    }

    private fun subscribeToNotifications() {
        // The bus is listened to on the io scheduler and handled on the main thread. Only
        // watching-episode updates trigger a refetch. The subscription is held until the view is
        // destroyed.
        NotificationsRxBus.observe(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter { it is NotificationSealed.VODsWatchingEpisodesUpdated }
            .subscribe {
                // Reloads with the same genre filter read from the arguments.
                getContinueWatchList()
            }
            .addTo(viewDisposables)
    }

    private fun getContinueWatchList() {
        seriesContinueWatchViewModel.loadContinueWatchList(
            type = ContentType.SERIES,
            genreId = genreFilter?.id
        )

    }

    private fun observeAcquisition() {
        // Drops observers already registered for the current view's owner, so each result reaches
        // only the one observer added next.
        titleAcquiredActionViewModel.titleAcquiredActionLV.removeObservers(viewLifecycleOwner)
        // The first observer handles a loaded result. Every other state only schedules the loading
        // dialog to close.
        titleAcquiredActionViewModel.titleAcquiredActionLV.observeResources(viewLifecycleOwner, Observer {
            setLoadingVisible(false)
            handleEpisodeActions(
                it.actions,
                it.acquisitionType
            )
        }, Observer {
            setLoadingVisible(false)
        }, Observer {
            setLoadingVisible(false)
        }, Observer {
            setLoadingVisible(false)
        }, Observer {
            setLoadingVisible(false)
        }, Observer {
            setLoadingVisible(false)
        }, null, Observer {
            setLoadingVisible(false)
        }, Observer {
            setLoadingVisible(false)
        })
    }

    /**
     * The episode comes from the adapter's store value, meaning the last tapped item, not from the
     * action response.
     */
    private fun handleEpisodeActions(
        actions: List<ActionType>,
        acquisitionType: AcquisitionType?
    ) {
        (adapter.getStore().value as EpisodeDetails?)?.run {
            actions.forEach { action ->
                when (action) {
                    ActionType.PLAY -> {
                        // Playback needs both an acquisition type and a seriesId. Without either,
                        // PLAY does nothing.
                        if (acquisitionType != null && this.seriesId != null) {
                            // The player starts only when `video` emits a Media. This observer
                            // uses the fragment itself as owner, not the view.
                            titleAcquiredActionViewModel.video.observe(
                                this@ContinueWatchingFragment,
                                Observer {
                                    startPlayer(this, acquisitionType, it)
                                }
                            )

                        }
                    }
                    // Both actions show the same dialog, whose confirm button opens episode info.
                    ActionType.RENT, ActionType.UNLOCK -> {
                        showLockedDialog(this)
                    }
                    else -> {
                        /* NO-OP */
                    }
                }

            }
        }
    }

    private fun startPlayer(
        item: EpisodeDetails,
        acquisitionType: AcquisitionType,
        media: Media
    ) {

        // The player gets the episode wrapped as an EpisodeItem, plus the acquisition type and
        // media from the action flow.
        startActivity(
            VODPlayerActivity.createIntent(
                requireContext(),
                PlayerItem.EpisodeItem(item),
                acquisitionType,
                media
            )
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialog = createLoadingDialog()
    }

    private fun createLoadingDialog(): Dialog {
        // Fullscreen theme with cancel disabled, so the back key cannot dismiss it while a request
        // runs.
        return Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(R.layout.full_screen_loading_dialog)
            setCancelable(false)
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            dialog.show()
        } else {
            // Closing is delayed on the main looper. For example, a response at time t dismisses
            // the dialog at t + 500 ms, even if the view is gone by then.
            Handler(Looper.getMainLooper()).postDelayed({
                dismissDialog()
            }, 500)
        }
    }

    private fun dismissDialog() {
        dialog.dismiss()
    }


    /**
     * The confirm button opens episode info only when the episode is non-null. The cancel button
     * only closes the dialog.
     */
    private fun showLockedDialog(episode: EpisodeDetails?) {
        AlertDialogs.showDialogWithTheme(
            requireContext(),
            getString(R.string.vod_screen_error_msg_episode_no_longer_unlocked_for_account_type),
            getString(R.string.all_details_btn_title),
            getString(R.string.all_cancel_btn_title),
            R.style.TooliAlertDialogStyle,
            DialogInterface.OnClickListener { _, _ -> episode?.let { openEpisodeInfo(it) } }
        )
    }

    private fun openEpisodeInfo(episode: EpisodeDetails) {
        startActivity(
            EpisodeInfoActivity.createIntent(
                requireContext(),
                EpisodeResult.EpisodeDetailsLoaded(episode)
            )
        )
    }

    // Swaps the row content for the placeholder view, or back.
    private fun setPlaceholderVisible(visible: Boolean) {
        if (visible) {
            // Uses `?.` here but `!!` on the container below, so a missing view throws only at the
            // container line.
            initialLayoutView?.visibility = View.GONE
            continuewatchingContainer!!.visibility = View.VISIBLE
        } else {
            continuewatchingContainer!!.visibility = View.GONE
            initialLayoutView?.visibility = View.VISIBLE
        }
    }


    /**
     * These getters search the view tree on every access and return null when there is no view or
     * no matching id.
     */
    private val initialLayoutView
        get() = view?.findViewById<ConstraintLayout>(R.id.vglEmpty)
    private val continuewatchingContainer
        get() = view?.findViewById<View>(R.id.continuewatchingContainer)
    private val continueWatchingRow
        get() = view?.findViewById<LinearLayout>(R.id.continueWatchingRow)
    private val continueWatchingList
        get() = view?.findViewById<RecyclerView>(R.id.continueWatchingList)

    companion object {
        // Both values may be null. readArguments then leaves genreFilter null, so the load is not
        // limited to a genre.
        fun newInstance(
            genre: VodGenreUiModel?,
            seriesRowTitle: String?)
                : ContinueWatchingFragment {
            val fragment = ContinueWatchingFragment()

            // These keys are the ones readArguments looks up.
            val args = Bundle().apply {
                putParcelable("vod_filter_genre_key", genre)
                putString("series_row_title_key", seriesRowTitle)
            }
            fragment.arguments = args
            return fragment
        }
    }

}
