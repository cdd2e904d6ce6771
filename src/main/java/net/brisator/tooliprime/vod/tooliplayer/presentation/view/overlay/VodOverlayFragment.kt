/*
 * Overlays VOD playback with a loading spinner, a back button and error or watching-hours
 * warnings, using three view models scoped to the host activity so their state is shared with its
 * other screens. When the view is created, it routes RxJava player events, account LiveData and,
 * for non-free playback, the watching-time LiveData into handlers that toggle the pbPlayer spinner
 * and call the error-view extension functions. The player-event subscription lives in
 * viewDisposables until the view is destroyed, while the LiveData observers follow the fragment's
 * own lifecycle.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.view.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.DaggerFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.data.model.enums.UnlockLimit
import net.brisator.toolidependency.account.presentation.presenters.AccountViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.tooliplayer.analytics.PlayerAnalyticsViewModel
import net.brisator.toolidependency.tooliplayer.analytics.setMaxVideoQuality
import net.brisator.toolidependency.tooliplayer.data.model.PlayerEvent as PlayerStatesSealed
import net.brisator.toolidependency.vod.mainvod.common.VodAction
import net.brisator.toolidependency.vod.player.vodwatchingtime.model.VODsWatchingTime
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.showLoadingGif
import net.brisator.tooliprime.vod.tooliplayer.presentation.presenter.CastVodPresenter
import net.brisator.tooliprime.vod.tooliplayer.presentation.error.hideErrorView
import net.brisator.tooliprime.vod.tooliplayer.presentation.error.onPlayerError
import net.brisator.tooliprime.vod.tooliplayer.presentation.error.setPlayerBackListener
import net.brisator.tooliprime.vod.tooliplayer.presentation.error.showNetworkErrorView
import net.brisator.tooliprime.vod.tooliplayer.presentation.error.showRemainingHoursWarning

class VodOverlayFragment : DaggerFragment() {

    @Inject
    lateinit var mobilePlayerViewModelFactory: ViewModelFactory<CastVodPresenter>

    @Inject
     lateinit var playerContainerViewModelFactory: ViewModelFactory<PlayerAnalyticsViewModel>

    @Inject
    lateinit var accountViewModelFactory: ViewModelFactory<AccountViewModel>

    /**
     * Created on first access from the activity's ViewModelProvider, so other fragments of the
     * activity get the same instance; requireActivity() means first access must come after the
     * fragment is attached.
     */
    val mobilePlayerViewModel: CastVodPresenter by lazy {
        ViewModelProvider(requireActivity(),mobilePlayerViewModelFactory)[CastVodPresenter::class.java]
    }

    private val playerContainerViewModel: PlayerAnalyticsViewModel by lazy {
        ViewModelProvider(requireActivity(),playerContainerViewModelFactory)[PlayerAnalyticsViewModel::class.java]
    }

    /**
     * Cleared rather than disposed in onDestroyView, so the composite still accepts subscriptions
     * if the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    private val accountViewModel: AccountViewModel by lazy {
        ViewModelProvider(requireActivity(),accountViewModelFactory)[AccountViewModel::class.java]
    }

    companion object Factory{
        fun newInstance():VodOverlayFragment{
            return VodOverlayFragment()
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View ? {
        return inflater.inflate(R.layout.fragment_vod_overlay, container, false)
    }

    /**
     * Shows the loading animation on every resume; handlePlayerState hides it once the player
     * reports ready or ended.
     */
    override fun onResume() {
        super.onResume()
        val loadingGif = view?.findViewById<ImageView>(R.id.pbPlayer)!!
        loadingGif.showLoadingGif()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.view?.findViewById<ImageView>(R.id.ivBack)!!
            .setOnClickListener(::onBackClick)
        // Whether playback is free is judged once here, so the watching-time observer is
        // registered only for non-free playback.
        if (!mobilePlayerViewModel.playbackState().isFree()) observeWatchingTime()
        observePlayerUpdates()
        accountViewModel.observeAccount()
        observeAccountUpdates()
        setPlayerBackListener()
        // Runs after the listeners are set, so an error recorded in the playback state before this
        // view existed gets the same handling as a live ErrorOccurred event.
        onPlayerError(mobilePlayerViewModel.playbackState().lastError())
    }

    override fun onDestroyView() {
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun onBackClick(view: View)
    {
        activity?.onBackPressed()
    }

    private fun observeAccountUpdates() {
        accountViewModel.accountLiveData.observe(this) { account ->
            handleAccountUpdate(account)
        }
    }

    /**
     * For a non-RENTED action on a LIMITED account whose remainingWatchingHours is null, hours
     * count as 0, hasVodTime is false, and an empty VODsWatchingTime is pushed into the shared
     * watching-time value. RENTED content, other hours types and a null account all count as
     * having time. The maxLiveQuality cap is applied even when vodActionModel is null.
     */
    private fun handleAccountUpdate(account: Account?) {
        playerContainerViewModel.vodActionModel?.let { actionModel ->
            // Limited accounts without remaining hours may only keep watching rented content
            val hasVodTime =
                if (actionModel.name != VodAction.RENTED.name &&
                    account?.watchingHoursType == UnlockLimit.LIMITED
                ) {
                    (account.remainingWatchingHours ?: 0) > 0
                } else true

            if (!hasVodTime) {
                playerContainerViewModel.updateWatchingTimeUseCase.setValue(
                    VODsWatchingTime()
                )
            }
        }
        account?.maxLiveQuality?.let {
            mobilePlayerViewModel.setMaxVideoQuality(it)
        }
    }

    private fun observePlayerUpdates() {
        // The subscription is added to this fragment's view disposables, so its lifetime follows
        // this fragment's view.
        mobilePlayerViewModel.getPlayerUpdates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state -> handlePlayerState(state) }
            .addTo(viewDisposables)
    }

    private fun handlePlayerState(playerEvent: PlayerStatesSealed) {
        when (playerEvent) {
            is PlayerStatesSealed.ErrorOccurred -> onPlayerError(playerEvent.exoError)
            is PlayerStatesSealed.StateChanged -> {
                // While buffering, the spinner is shown; if connected, errors are cleared and
                // non-free playback rechecks hours, otherwise the network error view appears. All
                // of this is skipped when no activity is attached.
                if (mobilePlayerViewModel.isBuffering()) {
                    view?.findViewById<ImageView>(R.id.pbPlayer)?.visibility = View.VISIBLE
                    activity?.let {
                        if (it.isNetworkConnected()) {
                            hideErrorView()
                            if (!mobilePlayerViewModel.playbackState().isFree()) checkRemainingWatchingHours()
                        } else {
                            showNetworkErrorView()
                        }
                    }
                }
                if (mobilePlayerViewModel.isReady() || mobilePlayerViewModel.isEnded()) {
                    view?.findViewById<ImageView>(R.id.pbPlayer)?.visibility = View.GONE
                }
            }
            else -> Unit
        }
    }

    private fun observeWatchingTime() {
        // Each non-null value either shows the remaining-hours warning or hides the error view;
        // null values are ignored.
        playerContainerViewModel.updateWatchingTimeUseCase.observe(this) { vodWatchingTime ->
            vodWatchingTime?.let {
                if (!it.hasRemainingWatchingTime) {
                    this@VodOverlayFragment.showRemainingHoursWarning()
                } else this@VodOverlayFragment.hideErrorView()
            }
        }
    }

    /**
     * Reads the current watching-time value once instead of observing it; with no value yet, or
     * with time left, nothing changes, because this path only ever shows the warning.
     */
    private fun checkRemainingWatchingHours() {
        playerContainerViewModel.updateWatchingTimeUseCase
            .value
            ?.let {hasWatchingTime->
                if (!hasWatchingTime.hasRemainingWatchingTime){
                    this@VodOverlayFragment.showRemainingHoursWarning()
                }
            }
    }
}

/**
 * File-private property that lets observeAccountUpdates observe the view model's
 * getConnectivitySubject() result as the account source.
 */
private val AccountViewModel.accountLiveData get() = getConnectivitySubject()
