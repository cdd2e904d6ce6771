/*
 * Shows the user's coin balance on a rent review panel and drives renting a VOD title with coins.
 * A tap first checks whether the user is verified, then either rents through RentTitleViewModel or
 * opens the wallet recharge screen for the missing coins. A successful or already-rented response
 * asks the same view model to unlock the video, and that result starts the player and closes the
 * host activity. The balance from BalanceViewModel decides which of the two buttons is visible,
 * and handlePurchaseFlow reads that visibility to choose between renting and recharging. The
 * balance is also copied into the activity-scoped DetailViewModel, so after a successful recharge
 * the rent starts once that stored balance covers the price.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.injectors

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_vod_rental_review_bottom.*
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.activityutils.SnackbarHelper
import net.brisator.tooliprime.activityutils.addFragmentIfAbsent
import net.brisator.tooliprime.activityutils.getCardErrorMessage
import net.brisator.tooliprime.activityutils.getCoinErrorMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as getDefaultErrorMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle
import net.brisator.tooliprime.activityutils.getPlanErrorMessage
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.vod.discovery.main.presentation.filter.VodSourceFilter
import net.brisator.tooliprime.vod.rent.presentation.detail.DetailViewModel
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity
import net.brisator.toolidependency.base.domain.exception.TooliException as AppError
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.ViewModelFactory as AppViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.tooliplayer.data.model.PlayerItem
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.PricedItem as RentVideo
import net.brisator.toolidependency.vod.rent.renttitle.data.model.RentTitleResponse
import net.brisator.toolidependency.vod.rent.renttitle.presentation.viewmodel.RentTitleViewModel
import net.brisator.toolidependency.vod.vodaction.data.remote.model.AcquisitionType
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel
import net.brisator.toolidependency.wallet.verifypurchase.model.PurchaseType

class RentReviewFragment : Fragment() {

    @Inject
    lateinit var rentTitleViewModelFactory: ViewModelFactory<RentTitleViewModel>
    @Inject
    lateinit var walletViewModel: BalanceViewModel
    @Inject
    lateinit var rentUIStateViewModelFactory: ViewModelFactory<DetailViewModel>
    /**
     * Scoped to this fragment and created lazily, so the factory injected in onCreate is in place
     * before first use.
     */
    private val rentTitleViewModel by lazy { ViewModelProvider(this, rentTitleViewModelFactory).get(
        RentTitleViewModel::class.java) }
    /**
     * Scoped to the host activity, so this is the same instance that any other
     * requireActivity()-scoped lookup gets; it supplies the title, media type, source filter and
     * media, and holds the stored balance.
     */
    private val rentUIStateViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            rentUIStateViewModelFactory
        ).get(DetailViewModel::class.java)
    }
    @Inject
    lateinit var userInfoViewModelFactory: AppViewModelFactory<UserInfoViewModel>
    private val userInfoViewModel by lazy {
        ViewModelProvider(
            this,
            userInfoViewModelFactory
        ).get(UserInfoViewModel::class.java)
    }
    /**
     * Starts as true, so if the user info request fails before any load, onUserInfoError continues
     * the purchase as if the user were verified; a successful load overwrites it.
     */
    private var hasUserAccess: Boolean = true
    /**
     * Both launchers are registered in field initializers, during construction, because the
     * Activity Result API requires registration before the fragment is created. Each launcher
     * reacts only to RESULT_OK.
     */
    private val movieRechargeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onMovieRechargeResult
    )
    private val episodeRechargeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onEpisodeRechargeResult
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_vod_rental_review_bottom, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills the lateinit factories and BalanceViewModel; none of the lazy view models may be
        // touched before this runs.
        dagger.android.support.AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupButtons()
        observeRentState()
        observeUnlockedVideo()
    }

    private fun observeUnlockedVideo() {
        // Emits after unlockVideo, which onRentTitleResponse calls once the rent succeeds.
        rentTitleViewModel.rentedVideoLiveData.observe(this, ::onUnlockedVideoReceived)
    }

    private fun onUnlockedVideoReceived(unlockedVideo: UnlockedVideo) {
        playRentedVideo(unlockedVideo as net.brisator.toolidependency.vod.model.Media)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including on return from the recharge screen; the new balance
        // arrives through balanceLiveData.
        refreshBalance()
        observeCoinBalance()
    }

    private fun setupButtons() {
        rentButton.setOnClickListener(::onRentClicked)
        rechargeButton.setOnClickListener(::onCheckClicked)
    }

    private fun onRentClicked(view: View) {
        // Only the rent button checks connectivity; the recharge button goes straight to the user
        // check.
        if (requireActivity().isNetworkConnected()) {
            checkUserInfo()
        } else {
            showError(requireActivity().getNoInternetTitle())
        }
    }

    private fun onCheckClicked(view: View) {
        checkUserInfo()
    }

    private fun rentVideo() {
        // Does nothing when the shared media value is null. A missing coin price is sent as 0.
        rentUIStateViewModel.connectivitySubject.value?.let { media ->
            val rentVideo = media.provider as RentVideo
            rentTitleViewModel.rentTitle(
                rentUIStateViewModel.title.orEmpty(),
                rentVideo.id.toString(),
                rentVideo.price?.coins ?: 0,
                rentUIStateViewModel.mediaType.toString()
            )
        }
    }

    private fun observeRentState() {
        rentTitleViewModel.rentTitleObservableResource.observe<RentTitleResponse>(
            this,
            ::onRentTitleResponse,
            ::onLoadingChanged,
            ::onRentTitleError,
            ::onUnlockError,
            ::onPlanError,
            ::onRetryError,
            ::onCoinError,
            ::onCardError,
            ::onRefreshError
        )
    }

    private fun onRentTitleResponse(response: RentTitleResponse) {
        // "OK" is matched ignoring case, "TITLE_ALREADY_RENTED" only exactly. Both lead to
        // unlocking, so a title that is already rented is handled like a fresh rent; any other
        // status shows the server's message.
        if (response.status!!.equals("OK", true) ||
            response.status == "TITLE_ALREADY_RENTED"
        ) {
            // If the shared title is null, nothing is unlocked and no error is shown.
            rentUIStateViewModel.title?.let { title ->
                rentTitleViewModel.unlockVideo(title, rentUIStateViewModel.mediaType)
            }
        } else {
            showError(response.message.orEmpty())
        }
    }

    private fun onLoadingChanged(loading: Boolean) = setLoading(loading)

    /**
     * Plan, coin and card errors each get their own snackbar text; this handler and the other
     * error handlers use the generic message.
     */
    private fun onRentTitleError(error: AppError) {
        showError(getDefaultErrorMessage())
    }

    private fun onUnlockError(error: AppError) {
        showError(getDefaultErrorMessage())
    }

    private fun onPlanError(error: AppError) {
        showError(getPlanErrorMessage())
    }

    private fun onCoinError(error: AppError) {
        showError(getCoinErrorMessage())
    }

    private fun onCardError(error: AppError) {
        showError(getCardErrorMessage())
    }

    private fun onRefreshError(error: AppError) {
        showError(getDefaultErrorMessage())
    }

    private fun onRetryError(error: AppError) {
        showError(getDefaultErrorMessage())
    }

    private fun onUserInfoError(error: AppError) {
        // Continues with whatever hasUserAccess already holds, then drops the observer so that a
        // later emission does not repeat the flow.
        handlePurchaseFlow()
        userInfoViewModel.connectivitySubject.removeObservers(this)
    }

    private fun playRentedVideo(media: net.brisator.toolidependency.vod.model.Media) {
        // A null movie or series starts no player, but the activity is still finished below.
        when (rentUIStateViewModel.voDsDetailSealed) {
            is VodSourceFilter.MovieFilter -> {
                (rentUIStateViewModel.voDsDetailSealed as VodSourceFilter.MovieFilter).movie?.let {
                    startActivity(
                        VODPlayerActivity.createIntent(
                            requireActivity(),
                            PlayerItem.MovieItem(it),
                            AcquisitionType.RENTED,
                            media
                        )
                    )
                }
            }
            is VodSourceFilter.SeriesFilter -> {
                (rentUIStateViewModel.voDsDetailSealed as VodSourceFilter.SeriesFilter).series?.let {
                    startActivity(
                        VODPlayerActivity.createIntent(
                            requireActivity(),
                            PlayerItem.EpisodeItem(it),
                            AcquisitionType.RENTED,
                            media
                        )
                    )
                }
            }
        }
        // Runs whether or not a player was started, closing the screen that hosts this review.
        requireActivity().finish()
    }

    private fun setLoading(loading: Boolean) {
        rentButton.setLoading(loading)
    }

    private fun showError(message: String?) {
        requireActivity().hideKeyboard()
        // The retry action clicks rentButton, so it reruns the connectivity and user checks even
        // when the error came from the recharge path.
        SnackbarHelper.showSnackbarWithAction(
            requireView(),
            message.orEmpty(),
            R.string.all_btn_title_retry,
            { rentButton.performClick() })
    }

    private fun refreshBalance() {
        walletViewModel.getConnectedSubject()
    }

    private fun observeCoinBalance() {
        // onResume runs on every resume, and each ::onCoinBalanceChanged reference is a new
        // observer object. Clearing this owner's observers first keeps exactly one callback per
        // balance update.
        walletViewModel.balanceLiveData.removeObservers(this)
        walletViewModel.balanceLiveData.observe(this, ::onCoinBalanceChanged)
    }

    private fun onCoinBalanceChanged(coinBalance: Int?) {
        coinBalance?.let {
            // Stores the balance in the shared view model, where observeRentAfterRecharge watches
            // it.
            rentUIStateViewModel.connectedSubject.value = it
            showCoinBalance(it)
            val hasEnoughCoins = hasEnoughCoins(it)
            // A null result (the title has no coin price) leaves both buttons as they are.
            // Example: balance 30 and price 50 make recharge visible and rent invisible.
            hasEnoughCoins?.let { hasEnough ->
                if (hasEnough) {
                    // INVISIBLE keeps the layout space, and handlePurchaseFlow reads these
                    // visibilities to pick the action.
                    rentButton.visibility = View.VISIBLE
                    rechargeButton.visibility = View.INVISIBLE
                } else {
                    rechargeButton.visibility = View.VISIBLE
                    rentButton.visibility = View.INVISIBLE
                }
            }
        }
    }

    private fun showCoinBalance(coinBalance: Int) {
        rentText.text = "${coinBalance.toString().localizeDigits(requireActivity())} " +
                getString(R.string.all_coins_title)
    }

    private fun hasEnoughCoins(coinBalance: Int): Boolean? {
        val rentVideo =
            rentUIStateViewModel.connectivitySubject.value?.provider as RentVideo
        // Example: a balance of 50 and a price of 50 give true, since an equal amount counts as
        // enough; a missing price gives null.
        return rentVideo.price?.coins?.let { coinBalance >= it }
    }

    private fun checkUserInfo() {
        userInfoViewModel.getConnectedSubject()
        // Each call adds a new observer, and both the load handler and the error handler remove
        // it, so one request leads to one purchase step.
        userInfoViewModel.connectivitySubject.observe<User>(
            this,
            ::onUserInfoLoaded,
            ::onBooleanReceived,
            ::onUserInfoError
        )
    }

    // The loading state of the user info request is not shown here.
    private fun onBooleanReceived(b: Boolean) {

    }

    private fun onUserInfoLoaded(user: User) {
        // Any one of a verified email, a verified mobile number or a social sign-in grants access;
        // a null flag counts as false.
        hasUserAccess = user.isEmailVerified == true
                || user.isMobileVerified == true
                || user.isSocial == true
        userInfoViewModel.connectivitySubject.removeObservers(this)
        handlePurchaseFlow()
    }

    private fun handlePurchaseFlow() {
        if (!hasUserAccess) {
            // Shows the activation screen over the activity content; nothing in this fragment
            // resumes the purchase afterwards.
            addFragmentIfAbsent(
                UserActivationFragment.newInstance(),
                android.R.id.content,
                true
            )
        } else {
            // The visibility set by onCoinBalanceChanged is the only signal for choosing rent or
            // recharge; if neither button is visible, nothing happens.
            if (rentButton.visibility == View.VISIBLE) {
                rentVideo()
            } else if (rechargeButton.visibility == View.VISIBLE) {
                launchWalletRecharge()
            }
        }
    }

    private fun launchWalletRecharge() {
        val contentType = rentUIStateViewModel.mediaType
        // Only movies and episodes open the recharge screen, each with its own launcher and
        // purchase type; other content types do nothing.
        if (contentType == ContentType.MOVIE) {
            startWalletRecharge(movieRechargeLauncher, PurchaseType.RENT_MOVIE)
        } else if (contentType == ContentType.EPISODE) {
            startWalletRecharge(episodeRechargeLauncher, PurchaseType.RENT_EPISODE)
        }
    }

    private fun startWalletRecharge(launcher: ActivityResultLauncher<Intent>, purchaseType: PurchaseType) {
        launcher.launch(
            WalletRechargeActivity.createPurchaseIntent(
                requireActivity(),
                rentUIStateViewModel.title.orEmpty(),
                purchaseType,
                getMissingCoins()
            )
        )
    }

    /**
     * Example: a price of 50 and a balance of 30 give 20 missing coins. A null balance counts as
     * 0, so the full price is requested.
     */
    private fun getMissingCoins(): Int {
        val rentVideo =
            rentUIStateViewModel.connectivitySubject.value?.provider as RentVideo
        val coinPrice = rentVideo.price?.coins ?: 0
        return coinPrice - (walletViewModel.balanceLiveData.value ?: 0)
    }

    private fun onMovieRechargeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            observeRentAfterRecharge()
        }
    }

    private fun onEpisodeRechargeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            observeRentAfterRecharge()
        }
    }

    private fun observeRentAfterRecharge() {
        // Watches the balance stored by onCoinBalanceChanged. LiveData delivers the current value
        // at once, so the rent starts immediately if that value already covers the price;
        // otherwise it starts on the next balance update, such as the refresh in onResume.
        rentUIStateViewModel.connectedSubject.observe(viewLifecycleOwner, ::onRechargeCoinsChanged)
    }

    private fun onRechargeCoinsChanged(coins: Int?) {
        if (coins != null) {
            if (hasEnoughCoins(coins) == true) {
                rentVideo()
                // The observer is removed only after a sufficient balance, so low balances keep it
                // waiting; removing it stops a later balance update from renting a second time.
                rentUIStateViewModel.connectedSubject.removeObservers(viewLifecycleOwner)
            }
        }
    }

    companion object {

        /**
         * Takes no arguments, because the title, media and source filter all come from the
         * activity-scoped DetailViewModel.
         */
        fun newInstance(): RentReviewFragment {
            return RentReviewFragment()
        }
    }


}
