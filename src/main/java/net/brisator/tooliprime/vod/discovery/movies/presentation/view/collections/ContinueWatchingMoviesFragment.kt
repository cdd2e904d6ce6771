/*
 * Shows a horizontal row of partly watched movies, optionally filtered by a genre from the
 * arguments, and turns a tap into playback or an unlock prompt. Loading is requested in onCreate
 * through ContinueWatchViewModel, and the row observes the result once the view exists. Results
 * fill the movies list that the adapter also reads. An empty or failed result hides the row and is
 * reported to the parent's DiscoveryVodsStore. A tap shows a blocking loading dialog and asks
 * TitleAcquiredActionViewModel for the allowed actions, which lead either to fetching the unlocked
 * video and starting the player or to a prompt that opens the movie info screen.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.app.Dialog
import android.content.Context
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
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.EventBus
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed as NotificationEvent
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.tooliplayer.data.model.PlayerMovieUiModel
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel
import net.brisator.toolidependency.vod.mainvod.viewmodel.ContinueWatchViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.model.Movie
import net.brisator.toolidependency.vod.model.VideoSource
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.vod.vodaction.data.remote.model.ActionType
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.vod.discovery.main.presentation.presenters.DiscoveryVodsStore
import net.brisator.tooliprime.vod.discovery.main.presentation.state.DiscoveryRowsSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.adapter.ContinueWatchingAdapter
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.activity.MovieInfoActivity

class ContinueWatchingMoviesFragment : Fragment() {
    companion object {
        /**
         * The bundle keys must match the ones readArguments reads. Either value may be null, and a
         * null genre means no genre id is passed to the load.
         */
        fun newInstance(genre: VodGenreUiModel?, rowTitle : String?) = ContinueWatchingMoviesFragment()
                .apply {
                    val bundle = Bundle()
                    bundle.putParcelable("vod_filter_genre_key", genre)
                    bundle.putString("movies_row_title_key", rowTitle)
                    arguments = bundle
                }
    }

    private val hostFragment: Fragment by lazy {
        // The cast fails on first use when this fragment is not nested inside another fragment, so
        // it must always be hosted as a child fragment.
        parentFragment as Fragment
    }

    /**
     * Created in onAttach, so showLoading must not run before the fragment is attached.
     */
    lateinit var dialog: Dialog

    @Inject
    lateinit var continueWatchingVodViewModelFactory: ViewModelFactory<ContinueWatchViewModel>

    @Inject
    lateinit var vodMainErrorViewModelFactory: ViewModelFactory<DiscoveryVodsStore>

    @Inject
    lateinit var titleAcquiredActionViewModelFactory: ViewModelFactory<TitleAcquiredActionViewModel>

    /**
     * Scoped to this fragment, unlike the error store, so its data lives and dies with this row.
     */
    private val continueWatchViewModel: ContinueWatchViewModel by lazy {
        ViewModelProvider(this, continueWatchingVodViewModelFactory).get(ContinueWatchViewModel::class.java)
    }

    // Shared with the parent fragment so it can react to empty or failed rows
    private val vodMainErrorViewModel: DiscoveryVodsStore by lazy {
        ViewModelProvider(hostFragment, vodMainErrorViewModelFactory).get(DiscoveryVodsStore::class.java)
    }

    private val titleAcquiredActionViewModel: TitleAcquiredActionViewModel by lazy {
        ViewModelProvider(this, titleAcquiredActionViewModelFactory).get(TitleAcquiredActionViewModel::class.java)
    }
    private var genre: VodGenreUiModel? = null
    private lateinit var adapter: ContinueWatchingAdapter
    /**
     * The adapter holds this same list instance, so clearing and refilling it and then calling
     * notifyDataSetChanged is enough to refresh the row.
     */
    val movies = arrayListOf<Movie>()
    /**
     * Replaced by the argument value in readArguments, and that value may be null.
     */
    private var rowTitle : String? = ""
    private val viewDisposables = CompositeDisposable()
    /**
     * Runs on the main thread, where it delays dismissing the dialog and can cancel that delay.
     */
    private val loadingHandler = Handler(Looper.getMainLooper())

    override fun onAttach(context: Context) {
        super.onAttach(context)
        dialog = createLoadingDialog()
    }

    private fun createLoadingDialog(): Dialog {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(R.layout.full_screen_loading_dialog)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come first because readArguments immediately reaches the lazily built
        // view model, which needs its injected factory.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        readArguments()
    }

    private fun readArguments() {
        arguments?.let {
            genre = it.getParcelable("vod_filter_genre_key")
            rowTitle = it.getString("movies_row_title_key")
        }
        // The load starts before any view exists, and its result is picked up when observeMovies
        // subscribes in onViewCreated.
        loadContinueWatching()
    }

    private fun showRowTitle() {
        requireView().findViewById<TextView>(R.id.rowTitleTextView).text = rowTitle
    }

    private fun observeMovies() {
        // On success the placeholder is swapped for the content before the list is filled. On
        // failure the row is hidden and the exception is passed to the parent store.
        continueWatchViewModel.continueWatchListLiveData.observe(viewLifecycleOwner, {
            toggleContentVisibility(false)
            updateMovies(it)
        }, onError = {
            requireView().findViewById<LinearLayout>(R.id.continueWatchingRowLayout).visibility = View.GONE
            vodMainErrorViewModel.addRow(DiscoveryRowsSealed.EmptyRows(),
                    VodsErrorSealed.ExceptionError(it))
        })
    }

    private fun updateMovies(moviesUiModel: List<PlayerMovieUiModel>) {
        // Entries without a movie are dropped, so three models with one null movie give a row of
        // two.
        movies.clear()
        moviesUiModel.forEach {
            it.movie?.let {
                movies.add(it)
            }
        }

        // The adapter is refreshed even when the list is empty, so no stale items remain behind
        // the hidden row.
        adapter.notifyDataSetChanged()
        // An empty row is hidden and reported to the parent
        if (movies.size == 0) {
            requireView().findViewById<LinearLayout>(R.id.continueWatchingRowLayout).visibility = View.GONE
            // An empty result is reported as UnknownError, unlike a failed load, which reports
            // ExceptionError.
            vodMainErrorViewModel.addRow(DiscoveryRowsSealed.EmptyRows(),
                    VodsErrorSealed.UnknownError())
        } else {
            requireView().findViewById<LinearLayout>(R.id.continueWatchingRowLayout).visibility = View.VISIBLE

        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_vod_continu_watching,
                    container,
                    false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupViews runs first because updateMovies uses the lateinit adapter, which only
        // setupAdapter assigns.
        setupViews()
        observeMovies()
    }

    override fun onDestroyView() {
        // clear rather than dispose keeps the composite usable, so subscriptions added when the
        // view is recreated are not disposed straight away.
        viewDisposables.clear()
        super.onDestroyView()
    }


    private fun setupViews() {
        setupAdapter()
        observeMovieClicks()
        observeWatchListUpdates()
        observeActionViewModel()
        // The placeholder stays up until the first successful result arrives.
        toggleContentVisibility(true)
        showRowTitle()

    }

    private fun setupAdapter() {
        adapter = ContinueWatchingAdapter().apply {
            this.movies = this@ContinueWatchingMoviesFragment.movies
        }

        requireView().findViewById<RecyclerView>(R.id.moviesRecyclerView).apply {
            layoutManager =
                    LinearLayoutManager(requireContext(),
                            RecyclerView.HORIZONTAL,
                            false)
            // The qualified name is needed because inside apply a plain adapter would refer to the
            // RecyclerView's own property.
            adapter = this@ContinueWatchingMoviesFragment.adapter
        }
    }

    private fun observeMovieClicks() {
        // clickSubject keeps the last tapped movie, and showActions later reads it back from
        // there.
        adapter.clickSubject.observe(viewLifecycleOwner, {
            it?.let {
                // The load uses the id of the tapped movie.
                showLoading(true)
                titleAcquiredActionViewModel.loadTitleAcquiredAction(it.id,
                        ContentType.MOVIE)
            }
        })
    }

    private fun observeWatchListUpdates() {
        // Only watching-movies updates trigger a reload of the row.
        val disposable = EventBus.observe(NotificationEvent::class.java)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { it is NotificationEvent.VODsWatchingMoviesUpdated }
                .subscribe { loadContinueWatching() }
        // The subscription is tied to the view, so it is disposed in onDestroyView.
        disposable.addTo(viewDisposables)
    }

    private fun loadContinueWatching() {
        continueWatchViewModel.setContinueWatchParams(ContentType.MOVIE, genre?.id)
    }

    private fun observeActionViewModel() {
        // Removing earlier observers for this view owner keeps one response from calling
        // showActions more than once.
        titleAcquiredActionViewModel.titleAcquiredActionLV.removeObservers(viewLifecycleOwner)
        titleAcquiredActionViewModel.titleAcquiredActionLV.observe(viewLifecycleOwner, {
            // Every outcome, success or any error kind, hides the dialog. This matters because the
            // dialog cannot be cancelled by the user.
            showLoading(false)
            showActions(it.actions)
        }, onError = {
            showLoading(false)
        }, onServerError = {
            showLoading(false)
        }, onNoInternet = {
            showLoading(false)
        }, onUnknownError = {
            showLoading(false)
        }, onHttpError = {
            showLoading(false)
        }, onTimeout = {
            showLoading(false)
        }, onUnauthorized = {
            showLoading(false)
        })
    }

    private fun showLoading(isLoading: Boolean) {
        // Showing cancels a pending delayed dismiss. For example, if a dismiss is posted at 0 ms
        // and a new tap shows the dialog at 200 ms, the old callback would otherwise close the new
        // dialog at 500 ms.
        if (isLoading) {
            loadingHandler.removeCallbacksAndMessages(null)
            dialog.show()
        }
        else loadingHandler.postDelayed({ dialog.dismiss() }, 500)
    }

    // true shows the placeholder and hides the content, false the other way round
    private fun toggleContentVisibility(isDataView: Boolean) {
        if (isDataView) {
            view?.findViewById<ConstraintLayout>(R.id.contentLayout)?.hide()
            view?.findViewById<View>(R.id.loadingView).show()
        } else {
            view?.findViewById<View>(R.id.loadingView).hide()
            view?.findViewById<ConstraintLayout>(R.id.contentLayout)?.show()
        }
    }

    private fun showActions(actions: List<ActionType>) {
        // Without a remembered clicked movie, no action is handled.
        val movie = adapter.clickSubject.value ?: return
        actions.forEach { actionType ->
            when (actionType) {
                ActionType.PLAY -> {
                    // A missing acquisition status skips only the PLAY action, and the remaining
                    // actions in the list are still handled.
                    val acquiredMovieStatus = titleAcquiredActionViewModel.getAcquiredStatus() ?: return@forEach
                    continueWatchViewModel.loadUnlockedVideo(movie.id, ContentType.MOVIE)
                    // Playback starts only when the unlocked video LiveData emits a Media for this
                    // movie.
                    continueWatchViewModel.unlockedVideoLiveData.observe(this, {
                        playMovie(movie, acquiredMovieStatus, it)
                    })
                }
                // RENT and UNLOCK lead to the same prompt, and any other action type is ignored.
                ActionType.RENT -> showUnlockPrompt(movie)
                ActionType.UNLOCK -> showUnlockPrompt(movie)
                else -> {
                }
            }
        }
    }

    private fun playMovie(movie: Movie,
                          acquiredMovieStatus: AcquisitionType,
                          unlockedVideo: Media) {
        val context = requireContext()
        // The player receives the movie wrapped as a MovieItem, together with the acquisition
        // status and the unlocked media.
        startActivity(
                VODPlayerActivity.createIntent(
                    context,
                    PlayerItem.MovieItem(movie),
                    acquiredMovieStatus,
                    unlockedVideo))
    }

    private fun showUnlockPrompt(movie: Movie) {
        // The callback opens the movie info screen and does not use the dialog or button arguments
        // it receives.
        AlertDialogs.showDialogWithTheme(
            requireContext(),
            getString(R.string.vod_screen_error_msg_movie_no_longer_unlocked_for_account_type),
            getString(R.string.all_details_btn_title),
            getString(R.string.all_cancel_btn_title),
            R.style.TooliAlertDialogStyle
        ) { dialog, which ->
            openMovieInfo(movie)
        }
    }

    private fun openMovieInfo(movie: Movie) {
        // The info screen is opened with the movie wrapped as a MovieSource.
        requireContext().startActivity(MovieInfoActivity.createIntent(requireContext(), VideoSource.MovieSource(movie)))
    }
}
