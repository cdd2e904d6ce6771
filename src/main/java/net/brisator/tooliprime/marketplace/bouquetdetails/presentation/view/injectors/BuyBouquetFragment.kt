/*
 * Runs the purchase flow for one bouquet add-on as a fragment: a buy-once button, a subscribe
 * path, wallet recharge, and the dialogs in between. State is split between a fragment-scoped buy
 * view model, which sends purchases and returns the response paired with its plan, and an
 * activity-scoped details view model shared with the host, which holds the add-on, the balance and
 * the loading flag. A tap checks verification and balance, then the bouquet's remote status, then
 * asks the user to confirm before the view model buys. The response then ends in success,
 * verification, or recharge; a successful recharge result re-enters the same check chain. Only the
 * most recent dialog is tracked: it closes when the network drops or when a shared 20-second timer
 * runs out.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.injectors

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.isFragmentReady
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.activityutils.showAlert
import net.brisator.tooliprime.activityutils.createDialog as showConfirmationDialog
import net.brisator.tooliprime.activityutils.showDialog
import net.brisator.tooliprime.activityutils.showErrorFor
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.viewmodel.BouquetDetailsViewModel as BouquetDetailsMainViewModel
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity
import net.brisator.toolidependency.addons.analytics.BuyBouquetAnalytics
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeResource
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.utils.date.formatDate
import net.brisator.toolidependency.core.text.localizeDigits as formatForDisplay
import net.brisator.toolidependency.livestream.channels.data.source.types.ScheduleStatus
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.model.AddonBuyUserInformation
import net.brisator.toolidependency.marketplace.buybouquet.params.MarketplacePurchasePlanType
import net.brisator.toolidependency.marketplace.buybouquet.usecase.BuyBouquetsViewModel as BuyBouquetViewModel
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.vod.model.Price
import net.brisator.toolidependency.wallet.verifypurchase.model.PurchaseType

/**
 * Dagger must inject the fields in onCreate before any lazy view model below is first read, which
 * happens from onViewCreated on.
 */
class BuyBouquetFragment : Fragment() {

    @Inject
    lateinit var buyBouquetViewModelFactory: ViewModelFactory<BuyBouquetViewModel>

    @Inject
    lateinit var marketPlaceEventsViewModelFactory: ViewModelFactory<BuyBouquetAnalytics>

    @Inject
    lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>

    /**
     * Holds the most recently shown purchase dialog, so a network loss or the expiry timer can
     * close it; each new dialog overwrites the reference.
     */
    var dialoge: Dialog? = null
    /**
     * Only one timer exists at a time; dismissAndShow cancels the previous one before starting
     * another.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cleared, not disposed, in onDestroyView, so the same container can take subscriptions again
     * if the view is recreated.
     */
    private val viewDisposables = CompositeDisposable()

    /**
     * Scoped to this fragment, so purchase results and the fetched user info live only as long as
     * this screen.
     */
    private val buyBouquetViewModel: BuyBouquetViewModel by lazy {
        ViewModelProvider(this, buyBouquetViewModelFactory)
            .get(BuyBouquetViewModel::class.java)
    }

    /**
     * Scoped to the activity with the default factory, so it is the same instance the host screen
     * uses for the add-on model, balance and loading state.
     */
    private val bouquetsDetailsMainViewModel: BouquetDetailsMainViewModel by lazy {
        ViewModelProvider(requireActivity()).get(BouquetDetailsMainViewModel::class.java)
    }

    /**
     * Activity-scoped analytics model, shared with other fragments of the same activity.
     */
    private val marketPlaceEventsViewModel: BuyBouquetAnalytics by lazy {
        ViewModelProvider(
            requireActivity(),
            marketPlaceEventsViewModelFactory
        ).get(BuyBouquetAnalytics::class.java)
    }


    /**
     * Launchers are created as property initializers because registerForActivityResult must run
     * before the fragment reaches the created state. After a successful recharge, every balance
     * emission is rechecked. The first one that covers the price retries buy-once and detaches all
     * balance observers owned by the view. While the balance is still short or unknown, the
     * observer stays attached and nothing happens.
     */
    private val buyOnceLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    bouquetsDetailsMainViewModel.balanceLiveData.observe(
                        viewLifecycleOwner,
                        {
                            isHasEnoughCoinsToBuy()?.let { isHasEnough ->
                                if (isHasEnough) {
                                    performBuyOnceAction()
                                    bouquetsDetailsMainViewModel.balanceLiveData.removeObservers(
                                        viewLifecycleOwner,
                                    )

                                }
                            }
                        }
                    )
                }
            })

    /**
     * Same as the buy-once launcher, but a sufficient balance resumes the subscribe path instead.
     */
    private val subscribeLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    bouquetsDetailsMainViewModel.balanceLiveData.observe(
                        viewLifecycleOwner,
                        {
                            isHasEnoughCoinsToBuy()?.let { isHasEnough ->
                                if (isHasEnough) {
                                    performSubscribeAction()
                                    bouquetsDetailsMainViewModel.balanceLiveData.removeObservers(
                                        viewLifecycleOwner,
                                    )

                                }
                            }
                        }
                    )
                }
            })


    /**
     * Fragment-scoped; it supplies the verification flags that observeUserInfo turns into
     * hasBillingCycle.
     */
    private val userInfoViewModelLazy: UserInfoViewModel by lazy {
        ViewModelProvider(
            this,
            userInfoViewModelFactory
        ).get(UserInfoViewModel::class.java)
    }


    // Set from the user's verification flags; false opens the activation screen.
    private var hasBillingCycle = true;

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The buy button lives in this layout; setupBuyButton looks it up right after inflation,
        // in onViewCreated.
        return inflater.inflate(R.layout.fragment_buy_bouquet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBuyButton()
        // The add-on id is copied into the buy view model before observers start, so every
        // purchase call targets the current add-on. A null id becomes an empty string.
        buyBouquetViewModel.bouquetAddonId = (bouquetsDetailsMainViewModel.bouquetAddOnUIModel.addonId ?: "")
        observeViewModels()
        observeUserInfo()
        observeNetwork()
    }

    override fun onDestroyView() {
        // Cancels the network subscription together with the view, so a connectivity event can
        // never touch a dismissed dialog after the view is gone.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * Work is subscribed on the io scheduler but delivered on the main thread, because dismissing
     * a dialog must happen on the UI thread.
     */
    private fun observeNetwork() {
        // Any open purchase dialog is closed when connectivity drops. The subscription is tied to
        // the view.
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { isNetworkConnected ->
                if (!isNetworkConnected) dialoge?.dismiss()
            }.addTo(viewDisposables)
    }


    /**
     * Purchase results arrive as a pair of the response and the plan that was bought, so the
     * handler can pick the right recharge launcher and success text. Loading is forwarded to the
     * shared model, and the third observer does nothing.
     */
    private fun observeViewModels() {
        buyBouquetViewModel.buyBouquetsLiveData.observeResource(
            viewLifecycleOwner,
            Observer { response ->
                handleBuyResponse(
                    response.first,
                    response.second
                )
            },
            Observer { isLoading -> bouquetsDetailsMainViewModel.setLoading(isLoading) },
            Observer { }
        )
        buyBouquetViewModel.addonBuyExceptionLiveData.observe(viewLifecycleOwner) {
            showErrorView(it)
        }
        buyBouquetViewModel.buyBouquetsGetInformationExceptionLiveData.observe(viewLifecycleOwner) {
            showErrorView(it)
        }

    }

    /**
     * Null exceptions are ignored, so clearing an error LiveData does not show an empty error.
     */
    private fun showErrorView(exception: TooliException?) {
        if (exception == null) return
        requireContext().showErrorFor(exception)


    }

    /**
     * Dispatches on the server's status string. "ALREADY_SUBSCRIBED" and any status not listed
     * fall through with no visible change.
     */
    private fun handleBuyResponse(
        result: UserBouquetAddonDetailsResponse,
        plan: MarketplacePurchasePlanType
    ) {
        when (result.status) {
            "ALREADY_SUBSCRIBED" -> {}

            "OK" -> {
                // The returned add-on replaces the shared model first, so showSuccess and its
                // analytics read the updated add-on.
                bouquetsDetailsMainViewModel.setBouquetAddOnUIModel(result.result)
                showSuccess(plan, result.result?.endDate)
            }

            "USER_NOT_VERIFIED" -> showVerificationScreen()
            "INSUFFICIENT_BALANCE" -> {
                // BUY_ONCE recharges through buyOnceLauncher, so the retry after recharge is
                // buy-once; every other plan resumes via subscribeLauncher.
                if (plan == MarketplacePurchasePlanType.BUY_ONCE) showInsufficientBalance(buyOnceLauncher)
                else showInsufficientBalance(subscribeLauncher)
            }
        }
    }

    /**
     * Sync and tracking run for every plan, but only BUY_ONCE and SUBSCRIBE_FROM_NOW get a success
     * dialog.
     */
    private fun showSuccess(plan: MarketplacePurchasePlanType, endDate: String?) {
        // A null end date skips the channel sync but still shows the success dialog.
        endDate?.let { liveTVChannelsManagerViewModel.syncBouquetsManually() }
        marketPlaceEventsViewModel.trackBuyBouquetAddonFromModel(bouquetsDetailsMainViewModel.bouquetAddOnUIModel, plan)
        when (plan) {
            MarketplacePurchasePlanType.BUY_ONCE ->
                showSuccessDialog(
                    getString(R.string.all_addon_set_title),
                    String.format(
                        getString(R.string.bouquet_addon_screen_success_msg_bouquet_added_once),
                        bouquetsDetailsMainViewModel.bouquetAddOnUIModel.name,
                    )
                )

            // The end date shown here comes from the fetched buy user info, not from the purchase
            // response passed in as endDate.
            MarketplacePurchasePlanType.SUBSCRIBE_FROM_NOW ->
                showSuccessDialog(
                    getString(R.string.all_addon_set_title),
                    String.format(
                        getString(R.string.bouquet_addon_screen_success_msg_bouquet_added_now),
                        bouquetsDetailsMainViewModel.bouquetAddOnUIModel.name,
                        buyBouquetViewModel.buyBouquetUserInfo.value?.endDate
                    )
                )
            else -> {}
        }
    }


    /**
     * Leaves the screen immediately, then shows the alert 300 ms later on the same looper.
     * isFragmentReady() is checked when the delay fires, so the alert only appears if that still
     * holds. With no looper on the calling thread, neither the alert nor the back press happens.
     */
    private fun showSuccessDialog(title: String, msg: String) {
        Looper.myLooper()?.let {
            Handler(it).postDelayed({
                if (isFragmentReady()) {
                    requireContext().showAlert(
                        titleString = title,
                        msgString = msg
                    )
                }

            }, 300)
            requireActivity().onBackPressed()
        }
    }


    /**
     * The host must be an AppCompatActivity, otherwise the cast throws. The activation fragment is
     * placed in the activity's root content container, over this screen.
     */
    private fun showVerificationScreen() {
        (requireActivity() as AppCompatActivity).replaceOrAddFragmentWithTag(
            UserActivationFragment.newInstance(removeActivity = false),
            android.R.id.content,
            true
        )
    }

    /**
     * Confirming opens the wallet recharge screen with the add-on id, the purchase type and the
     * missing coin count. Its result is delivered to the launcher passed in, which decides whether
     * buy-once or subscribe resumes afterwards.
     */
    private fun showInsufficientBalance(launcher: ActivityResultLauncher<Intent>) {
        requireContext().showDialog(
            title = R.string.all_insufficient_balance_title,
            message = R.string.all_msg_recharge_wallet,
            positiveText = R.string.all_recharge_btn_title,
            negativeText = R.string.all_cancel_btn_title,
            okListener = {

                val rechargeIntent =
                    WalletRechargeActivity.createPurchaseIntent(
                        requireActivity(),
                        bouquetsDetailsMainViewModel.bouquetAddOnUIModel.addonId ?: "",
                        PurchaseType.BUY_ADDONS,
                        getAvailableCoins()
                    )
                launcher.launch(rechargeIntent)
            }
        ).also {
            // The dialog is both the timer's alert and the tracked dialog, so expiry or network
            // loss closes it.
            dismissAndShow(it)
            dialoge = it
        }
    }

    /**
     * Shows a one-button message; the follow-up step runs only if the user presses OK.
     */
    private fun showMessageDialog(messageRes: Int, onOk: () -> Unit) {
        requireContext().showDialog(
            message = messageRes,
            okListener = { onOk() }
        ).also {
            dismissAndShow(it)
            dialoge = it
        }
    }


    // Dismisses the given alert and the current dialog once 20 seconds have passed.
    private fun dismissAndShow(alertDialog: AlertDialog? = null, d: Dialog? = null) {
        // Only one timer runs at a time, so an older dialog's countdown cannot close a newer
        // dialog early.
        countDownTimer?.cancel()
        // A 20 s countdown; the 1 s tick interval drives nothing because onTick is empty.
        countDownTimer = object : CountDownTimer(20000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                alertDialog?.dismiss()
                // Reads the field when the timer finishes, so it closes whatever dialog is tracked
                // at that moment, not necessarily the one current when the timer started.
                dialoge?.dismiss()
            }
        }.start()
    }

    /**
     * Returns price minus balance, the coins still missing. For example, price 50 and balance 20
     * give 30. A null price or balance counts as 0.
     */
    private fun getAvailableCoins(): Int {
        return (bouquetsDetailsMainViewModel.bouquetAddOnUIModel.price?.coins
            ?: 0) - (bouquetsDetailsMainViewModel.balance ?: 0)
    }

    /**
     * Reads the fragment's root view, which is already set when onViewCreated calls this. The
     * button only ever starts the buy-once path.
     */
    private fun setupBuyButton() {
        (view?.findViewById<View>(R.id.btn_buy) as Button).setOnClickListener {
            // Runs before the purchase so that rapid double taps do not start two flows.
            it.disableDoubleClick()
            performBuyOnceAction()
        }
    }

    /**
     * Has three outcomes: an unverified user goes to activation, a short balance goes to recharge,
     * and enough coins go on to fetch buy user info. An unknown balance (null) stops silently.
     */
    private fun performSubscribeAction() {
        if (hasBillingCycle) {
            isHasEnoughCoinsToBuy()?.let {
                if (!it) showInsufficientBalance(subscribeLauncher)
                else observeBuyBouquetUserInfo()
            } ?: return
        } else {
            showVerificationScreen()
        }
    }

    /**
     * Same gate as performSubscribeAction, but enough coins lead to the bouquet status check for a
     * one-time purchase.
     */
    private fun performBuyOnceAction() {
        if (hasBillingCycle) {
            isHasEnoughCoinsToBuy()?.let {
                if (!it) showInsufficientBalance(buyOnceLauncher)
                else checkBouquetBeforeBuyOnce()
            } ?: return
        } else {
            showVerificationScreen()
        }
    }

    /**
     * Returns null when the balance is not loaded yet, so callers can wait instead of offering a
     * recharge. A missing price counts as 0, so any loaded balance passes. Balance 30 against
     * price 50 gives false; balance 50 gives true.
     */
    private fun isHasEnoughCoinsToBuy(): Boolean? {
        val balance = bouquetsDetailsMainViewModel.balance ?: return null
        return balance >= (bouquetsDetailsMainViewModel.bouquetAddOnUIModel.price?.coins ?: 0)
    }

    /**
     * The bouquet id must be non-null or this throws. ACTIVE and SCHEDULED bouquets get a warning
     * whose OK buys directly, without the price confirmation. Any other status, a null bouquet or
     * an error shows the price confirmation instead.
     */
    private fun checkBouquetBeforeBuyOnce() {
        liveTVChannelsManagerViewModel.getRemoteBouquets(bouquetsDetailsMainViewModel.bouquetAddOnUIModel.bouquetId!!)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bouquet ->
                when (bouquet?.status) {
                    ScheduleStatus.ACTIVE ->
                        showMessageDialog(R.string.bouquet_addon_screen_msg_buy_bouquet_already_purchased) {
                            buyBouquetViewModel.buyOnce()
                        }

                    // The start date falls back to an empty string before formatting when the
                    // bouquet has none.
                    ScheduleStatus.SCHEDULED ->
                        requireContext().showDialog(
                            message = String.format(
                                getString(R.string.bouquet_addon_screen_msg_buy_bouquet_already_scheduled),
                                formatDate(bouquet?.startDate ?: "")
                            ),
                            positiveText = getString(R.string.all_ok_btn_title),
                            negativeText = getString(R.string.all_cancel_btn_title),
                            okListener = { buyBouquetViewModel.buyOnce() }
                        ).also {
                            dismissAndShow(it)
                            dialoge = it
                        }

                    else -> showBuyOnceConfirmation()
                }
            }, {
                showBuyOnceConfirmation()
            })
    }

    /**
     * Mirrors the buy-once check, but every branch, the ACTIVE and SCHEDULED warnings included,
     * ends at the subscribe confirmation rather than buying directly. On error, the confirmation
     * is shown from doOnError.
     */
    private fun checkBouquetBeforeSubscribe() {
        liveTVChannelsManagerViewModel.getRemoteBouquets(bouquetsDetailsMainViewModel.bouquetAddOnUIModel.bouquetId!!)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError { showSubscribeConfirmation() }
            .subscribe { bouquet ->
                when (bouquet?.status) {
                    ScheduleStatus.ACTIVE ->
                        showMessageDialog(R.string.bouquet_addon_screen_msg_buy_bouquet_already_purchased) {
                            showSubscribeConfirmation()
                        }

                    ScheduleStatus.SCHEDULED ->
                        requireContext().showDialog(
                            message = String.format(
                                getString(R.string.bouquet_addon_screen_msg_buy_bouquet_already_scheduled),
                                formatDate(bouquet?.startDate ?: "")
                            ),
                            positiveText = getString(R.string.all_ok_btn_title),
                            negativeText = getString(R.string.all_cancel_btn_title),
                            okListener = { showSubscribeConfirmation() }
                        ).also {
                            dismissAndShow(it)
                            dialoge = it
                        }

                    else -> showSubscribeConfirmation()
                }
            }
    }

    /**
     * Observers owned by the fragment are removed before re-observing, so repeated calls do not
     * stack several callbacks. The server's hasBillingCycle flag here is separate from the
     * fragment's verification-based field. True goes through the bouquet status check to the
     * billing-cycle confirmation; anything else shows the no-billing-cycle confirmation.
     */
    private fun observeBuyBouquetUserInfo() {
        buyBouquetViewModel.fetchBuyBouquetUserInformation()
        buyBouquetViewModel.buyBouquetUserInfo.removeObservers(this)
        buyBouquetViewModel.buyBouquetUserInfo.observeResource(
            this,
            Observer { userInfo ->
                userInfo?.let {
                    if (it.hasBillingCycle == true) checkBouquetBeforeSubscribe()
                    else showNoBillingCycleConfirmation(it)
                }
            },
            Observer { isLoading -> bouquetsDetailsMainViewModel.setLoading(isLoading) },
            Observer { }
        )
    }

    /**
     * The price and end date come from the fetched buy user info; confirming buys with the given
     * plan, and cancel does nothing.
     */
    private fun showBillingCycleConfirmation(plan: MarketplacePurchasePlanType) {
        val message = String.format(
            getString(R.string.bouquet_addon_screen_confirmation_msg_buy_now_monthly_bouquet_user_has_billing_cycle),
            formatPrice(buyBouquetViewModel.buyBouquetUserInfo.value?.price),
            buyBouquetViewModel.buyBouquetUserInfo.value?.endDate
        )
        val dialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyleThemeNotTransparentDark)
            .showConfirmationDialog(
                "",
                message,
                getString(R.string.all_ok_btn_title),
                getString(R.string.all_cancel_btn_title),
                DialogInterface.OnClickListener { _, _ -> buyBouquetViewModel.buyBouquet(plan) },
                DialogInterface.OnClickListener { _, _ -> },
                {}
            )
        // The timer is started with no alert, so on expiry it closes only the tracked field, which
        // the next line sets to this dialog.
        dismissAndShow(d = dialoge)
        dialoge = dialog
        dialog?.show()
    }

    /**
     * Text uses the add-on's name and its own price, not the buy user info, and is passed through
     * formatForDisplay. Confirming always buys SUBSCRIBE_FROM_NOW.
     */
    private fun showNoBillingCycleConfirmation(userInfo: AddonBuyUserInformation) {
        val message = String.format(
            getString(R.string.bouquet_addon_screen_confirmation_msg_buy_now_monthly_bouquet_user_has_no_billing_cycle),
            bouquetsDetailsMainViewModel.bouquetAddOnUIModel.name,
            formatPrice(bouquetsDetailsMainViewModel.bouquetAddOnUIModel.price)
        ).formatForDisplay(requireContext())
        val dialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyleThemeNotTransparentDark)
            .showConfirmationDialog(
                "",
                message,
                getString(R.string.all_ok_btn_title),
                getString(R.string.all_cancel_btn_title),
                DialogInterface.OnClickListener { _, _ ->
                    buyBouquetViewModel.buyBouquet(MarketplacePurchasePlanType.SUBSCRIBE_FROM_NOW)
                },
                DialogInterface.OnClickListener { _, _ -> },
                {}
            )
        dismissAndShow(d = dialoge)
        dialoge = dialog
        dialog?.show()
    }

    /**
     * Every subscribe confirmation buys with the SUBSCRIBE_FROM_NOW plan.
     */
    private fun showSubscribeConfirmation() {
        showBillingCycleConfirmation(MarketplacePurchasePlanType.SUBSCRIBE_FROM_NOW)
    }

    /**
     * The last step of buy-once: confirming calls buyOnce, whose result returns through
     * buyBouquetsLiveData to handleBuyResponse.
     */
    private fun showBuyOnceConfirmation() {
        val message = String.format(
            getString(R.string.bouquet_addon_screen_msg_buy_once_bouquet),
            bouquetsDetailsMainViewModel.bouquetAddOnUIModel.name,
            formatPrice(bouquetsDetailsMainViewModel.bouquetAddOnUIModel.price)
        ).formatForDisplay(requireContext())
        val dialog = AlertDialog.Builder(requireActivity(), R.style.AlertDialogStyleThemeNotTransparentDark)
            .showConfirmationDialog(
                "",
                message,
                getString(R.string.all_ok_btn_title),
                getString(R.string.all_cancel_btn_title),
                DialogInterface.OnClickListener { _, _ -> buyBouquetViewModel.buyOnce() },
                DialogInterface.OnClickListener { _, _ -> },
                {}
            )
        dismissAndShow(d = dialoge)
        dialoge = dialog
        dialog?.show()
    }

    /**
     * Builds coins, the coins title, then value and currency in parentheses. For example, 50 coins
     * worth 5 EUR gives "50  <coins title> (5 EUR) ".
     */
    private fun formatPrice(price: Price?): String {
        return "${price?.coins}  ${getString(R.string.all_coins_title)} (${price?.value} ${price?.currency}) "
    }

    /**
     * Starts loading the user first, then replaces any earlier observer owned by the view before
     * observing. The user counts as verified if any of email, mobile or social is true, and null
     * counts as false. Email false, mobile null and social true give true.
     */
    private fun observeUserInfo() {
        userInfoViewModelLazy.getConnectedSubject()
        userInfoViewModelLazy.connectivitySubject.removeObservers(viewLifecycleOwner)
        userInfoViewModelLazy.connectivitySubject.observeResource(
            viewLifecycleOwner,
            Observer { user ->
                hasBillingCycle = user.isEmailVerified == true ||
                    user.isMobileVerified == true ||
                    user.isSocial == true
            },
            Observer { },
            Observer { }
        )
    }
}
