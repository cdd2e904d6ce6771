/*
 * Shows one bouquet add-on the user owns and lets them turn its monthly auto-renew on or off, buy
 * it now, or remove a scheduled one. The add-on comes in as an intent extra, either as an id or as
 * an object that is already loaded. The presentation view model then fetches fresh details, and an
 * "OK" response binds one of three layouts: active, scheduled, or not auto-renewing. Each user
 * action opens a confirmation dialog. Confirming calls the auto-renew, delete or buy view model,
 * and observers on those view models drive the loading overlay, handle the returned status and
 * then reload or close the screen. Network events switch between the error view and a reload, and
 * connectedSubject records whether a successful load has happened yet.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.rmiri.skeleton.SkeletonViewGroup
import javax.inject.Inject
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity.BouquetDetailsActivity
import net.brisator.tooliprime.wallet.recharge.presentation.view.activity.WalletRechargeActivity
import net.brisator.tooliprime.wallet.recharge.presentation.view.dialog.RechargeSuccessDialog
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.factory.UserBouquetAddonViewModel
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.activityutils.createDialog
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.showErrorFor
import net.brisator.tooliprime.activityutils.showResourceDialog
import net.brisator.toolidependency.addons.analytics.UserBouquetAddonsTracker
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.daysBetween
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.core.text.reformatDate
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.marketplace.autorenew.AutoRenewViewModel
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetIdentifier
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.model.AddonBuyUserInformation
import net.brisator.toolidependency.marketplace.buybouquet.params.MarketplacePurchasePlanType
import net.brisator.toolidependency.marketplace.buybouquet.usecase.BuyBouquetsViewModel
import net.brisator.toolidependency.marketplace.cache.di.DeleteAddonViewModel
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.AddonState
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.AddonStatus
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetails
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.model.AddonStatus as AutoRenewAction
import net.brisator.toolidependency.vod.model.Price
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel
import net.brisator.toolidependency.wallet.verifypurchase.model.PurchaseType
import net.brisator.toolidependency.base.presentation.livedata.observe

/**
 * Every view model below is created lazily from an injected factory, so none of them may be
 * touched until AndroidInjection.inject in onCreate has filled the lateinit factories.
 */
class ManageBouquetAddonsActivity : LocalizedActivity() {

    @Inject
    lateinit var manageAddonPresentationViewModelFactory: ViewModelFactory<UserBouquetAddonViewModel>

    @Inject
    lateinit var addonAutoRenewViewModelFactory: ViewModelFactory<AutoRenewViewModel>

    @Inject
    lateinit var deleteAddonViewModelFactory: ViewModelFactory<DeleteAddonViewModel>

    @Inject
    lateinit var buyBouquetViewModelFactory: ViewModelFactory<BuyBouquetsViewModel>

    @Inject
    lateinit var userAddonsEventsViewModelFactory: ViewModelFactory<UserBouquetAddonsTracker>

    /**
     * Injected directly rather than through a factory; only its connectivitySubject value is read,
     * as the user's coin balance in computeCoinsShortfall.
     */
    @Inject
    lateinit var walletViewModel: BalanceViewModel
    /**
     * Holds whichever confirmation dialog was shown last, so showErrorView can dismiss it when the
     * connection drops.
     */
    private var confirmationDialog: Dialog? = null
    /**
     * Holds only the network-change subscription and is cleared in onDestroy.
     */
    private val connectivityDisposables = CompositeDisposable()
    private val manageAddonPresentationViewModel by lazy {
        ViewModelProvider(this, manageAddonPresentationViewModelFactory).get(UserBouquetAddonViewModel::class.java)
    }
    private val addonAutoRenewViewModel by lazy {
        ViewModelProvider(this, addonAutoRenewViewModelFactory).get(AutoRenewViewModel::class.java)
    }
    private val deleteAddonViewModel by lazy {
        ViewModelProvider(this, deleteAddonViewModelFactory).get(DeleteAddonViewModel::class.java)
    }
    private val buyBouquetViewModel by lazy {
        ViewModelProvider(this, buyBouquetViewModelFactory).get(BuyBouquetsViewModel::class.java)
    }
    private val userAddonsEventsViewModel by lazy {
        ViewModelProvider(this, userAddonsEventsViewModelFactory).get(UserBouquetAddonsTracker::class.java)
    }
    /**
     * Registered as a property initializer because the activity result API requires registration
     * before the activity is started. Only RESULT_OK shows the success dialog; any other result
     * does nothing, and the purchase is not retried.
     */
    private val walletRechargeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            RechargeSuccessDialog.newInstance()
                .show(supportFragmentManager, RechargeSuccessDialog::class.simpleName)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate and before any lazy view model is read, since every view
        // model depends on the lateinit factories filled here.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_bouquet_addons)
        // Reading the extras first stores the add-on id or object in the view model, which the
        // fetch and the price label need.
        handleIntentExtras()
        // Observers are attached before any fetch result can arrive, so the first response is not
        // missed.
        bindViewModelObservers()
        bindClickListeners()
        // Reset after the extras are handled, so checkConnectivity treats the details as not yet
        // loaded. When a network is available, showOnlineState then calls fetchAddonDetails.
        manageAddonPresentationViewModel.connectedSubject.value = false
        checkConnectivity()
        // After the initial check, the network listener drives every later online or offline
        // change for the life of the activity.
        observeNetworkChanges()
    }

    override fun onDestroy() {
        connectivityDisposables.clear()
        super.onDestroy()
    }

    private fun checkConnectivity() {
        if (!this.isNetworkAvailable) {
            showOfflineState()
        } else {
            showOnlineState()
        }
    }

    private fun observeNetworkChanges() {
        // The listener is subscribed on the io scheduler and observed on the main thread, because
        // both handlers touch views.
        val disposable = InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { connected: Boolean ->
                if (connected) {
                    showOnlineState()
                } else {
                    showOfflineState()
                }
            }
        // The subscription is kept in connectivityDisposables, so it lives until this activity is
        // destroyed.
        disposable.addTo(connectivityDisposables)
    }

    /**
     * Going offline only covers the screen with the error view; it does not cancel a fetch in
     * flight.
     */
    private fun showOfflineState() {
        showErrorView()
    }

    private fun showOnlineState() {
        hideErrorView()
        // A reload is requested only while no "OK" response has arrived. After onAddonLoaded sets
        // the flag to true, regaining the network just hides the error view.
        if (manageAddonPresentationViewModel.connectedSubject.value == false) {
            fetchAddonDetails(manageAddonPresentationViewModel.addonId)
        }
    }

    private fun hideErrorView() {
        findViewById<ErrorHandlingView>(R.id.error)?.hideView()
    }

    private fun showErrorView() {
        // Dismissing first keeps a confirmation dialog from staying open over the offline error.
        confirmationDialog?.dismiss()
        findViewById<ErrorHandlingView>(R.id.error)?.showDefaultError()
    }

    private fun handleIntentExtras() {
        val extras = intent.extras
        if (extras != null) {
            // Callers must build the intent with createIntent, which stores the AddonState under
            // this same key.
            applyAddonItem(extras.getSerializable("add_on_item") as AddonState)
        }
    }

    /**
     * By id, only the id is stored before fetching. When the add-on is already loaded, the whole
     * object is stored so the label can show its name at once, and a fetch still refreshes the
     * details.
     */
    private fun applyAddonItem(item: AddonState) {
        when (item) {
            is AddonState.AddonStateById -> {
                manageAddonPresentationViewModel.selectedAddonId = item.id
                fetchAddonDetails(item.id)
            }
            is AddonState.AddonStateLoaded -> {
                manageAddonPresentationViewModel.setResolvedAddon(item.addon)
                updatePriceLabel()
                fetchAddonDetails(item.addon.id)
            }
        }
    }

    private fun updatePriceLabel() {
        val tvPrice = findViewById<TextView>(R.id.tvAddonPrice)
        // The view id says price, but the text set here is the resolved add-on's name, or empty
        // while none is resolved.
        tvPrice.text = manageAddonPresentationViewModel.resolvedAddon?.name ?: ""
    }

    private fun bindClickListeners() {
        findViewById<TextView>(R.id.linkBouquetDetails).setOnClickListener {
            // Request code 1001 is matched in onActivityResult. When no add-on is resolved yet,
            // the id passed is an empty string.
            startActivityForResult(
                BouquetDetailsActivity.createIntent(
                    this,
                    BouquetIdentifier.BouquetById(manageAddonPresentationViewModel.resolvedAddon?.id.orEmpty()),
                ),
                1001,
            )
        }
        findViewById<TextView>(R.id.tvAction).setOnClickListener { startBuyFlow() }
        findViewById<ImageView>(R.id.addonBackArrow).setOnClickListener { onBackPressed() }
        findViewById<ImageView>(R.id.addon_details_info_imv).setOnClickListener {
            // The info icon does nothing until a successful load in onAddonLoaded has set
            // fallbackAddon.
            val addon = manageAddonPresentationViewModel.fallbackAddon ?: return@setOnClickListener
            startActivity(AddonDetailsActivity.createIntent(this, addon))
            overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request 1001 that carries data is used. It must hold a
        // UserBouquetAddonDetails under "user_addon_details", and the layout is rebound from it
        // without a new fetch.
        if (requestCode == 1001 && data != null) {
            val updatedAddon = data.getSerializableExtra("user_addon_details") as UserBouquetAddonDetails
            bindAddonDetails(updatedAddon)
        }
    }

    private fun bindAutoRenewSwitch() {
        findViewById<SwitchCompat>(R.id.addOnAutoRenewSwitch)
            .setOnCheckedChangeListener { _: CompoundButton, checked: Boolean ->
                // Revert the visual state until the change is confirmed
                val switch = findViewById<SwitchCompat>(R.id.addOnAutoRenewSwitch)
                // The switch is flipped back to its old position, while checked still carries the
                // requested state. The switch only moves once a confirmed action reloads the
                // details and setAutoRenewSwitch applies the server state.
                switch.isChecked = !switch.isChecked
                handleAutoRenewToggle(checked)
            }
    }

    private fun handleAutoRenewToggle(enabled: Boolean) {
        if (enabled) {
            if (buyBouquetViewModel.addonBuyUserInformation.value == null) {
                // The visible progress bar doubles as a marker. When startBuyFlow's observer
                // receives the user information and finds this bar visible, it opens the
                // auto-renew dialog instead of the buy-now dialog.
                findViewById<ProgressBar>(R.id.progressLoading).visibility = View.VISIBLE
                startBuyFlow()
            } else {
                handleAutoRenewOn()
            }
        } else {
            handleAutoRenewOff()
        }
    }

    /**
     * Does nothing if the buy information is still null. If activeBillingCycle is true, the dialog
     * shows the end date and the partial price. If it is false or null, the basic dialog shows
     * only the add-on name.
     */
    private fun handleAutoRenewOn() {
        val addonBuyUserInformation = buyBouquetViewModel.addonBuyUserInformation.value
        if (addonBuyUserInformation != null) {
            val activeBillingCycle = addonBuyUserInformation.activeBillingCycle
            if (activeBillingCycle == true) {
                showAutoRenewOnDialog()
            } else {
                showAutoRenewOnBasicDialog()
            }
        }
    }

    /**
     * Only an ACTIVE add-on is switched off through the auto-renew endpoint. Any other status,
     * including SCHEDULED or null, leads to the dialog that deletes the add-on instead.
     */
    private fun handleAutoRenewOff() {
        if (manageAddonPresentationViewModel.resolvedAddon?.status == AddonStatus.ACTIVE) {
            showAutoRenewOffPurchasedDialog()
        } else {
            showAutoRenewOffScheduledDialog()
        }
    }

    private fun showAutoRenewOnDialog() {
        // The format arguments fill the template with the end date first and the formatted partial
        // price second. Digits are localized after formatting, so the inserted values are
        // localized too.
        val message = localizeDigits(
            String.format(
                getString(R.string.bouquet_addon_screen_confirmation_msg_turn_on_auto_renew),
                buyBouquetViewModel.addonBuyUserInformation.value?.endDate,
                formatPrice(buyBouquetViewModel.addonBuyUserInformation.value?.partialPrice)
            ),
            this
        )
        val builder = AlertDialog.Builder(
            this,
            R.style.AlertDialogStyleThemeNotTransparentDark
        )
        // The arguments are an empty title, the message, the OK and Cancel labels, then three
        // callbacks. Only the first callback does any work; the other two are empty lambdas.
        confirmationDialog = createDialog(builder, "", message,
            getString(R.string.all_ok_btn_title),
            getString(R.string.all_cancel_btn_title), { _, _ ->
                performAddonAction(AutoRenewAction.ENABLE)
            }, { _, _ ->
            }, {
            })
        confirmationDialog?.show()
    }

    private fun showAutoRenewOnBasicDialog() {
        val message = localizeDigits(
            String.format(
                getString(R.string.bouquet_addon_screen_confirmation_msg_turn_on_auto_renew_basic),
                manageAddonPresentationViewModel.resolvedAddon?.name
            ),
            this
        )
        val builder = AlertDialog.Builder(
            this,
            R.style.AlertDialogStyleThemeNotTransparentDark
        )
        confirmationDialog = createDialog(builder, "", message,
            getString(R.string.all_ok_btn_title),
            getString(R.string.all_cancel_btn_title), { _, _ ->
                performAddonAction(AutoRenewAction.ENABLE)
            }, { _, _ ->
            }, {
            })
        confirmationDialog?.show()
    }

    private fun showAutoRenewOffPurchasedDialog() {
        val message = localizeDigits(
            String.format(
                getString(R.string.bouquet_addon_screen_confirmation_msg_turn_off_auto_renew_purchased_bouquet),
                manageAddonPresentationViewModel.resolvedAddon?.name
            ),
            this
        )
        val builder = AlertDialog.Builder(
            this, R.style.AlertDialogStyleThemeNotTransparentDark)
        confirmationDialog = createDialog(builder, "", message,
            getString(R.string.all_ok_btn_title),
            getString(R.string.all_cancel_btn_title), { _, _ ->
                performAddonAction(AutoRenewAction.DISABLE)
            }, { _, _ ->
            }, {
            })
        confirmationDialog?.show()
    }

    private fun showAutoRenewOffScheduledDialog() {
        // No values are inserted and digits are not localized. Confirming this dialog deletes the
        // add-on instead of changing its renewal.
        val message = String.format(
            getString(R.string.bouquet_addon_screen_confirmation_msg_turn_off_auto_renew_scheduled_bouquet)
        )
        val builder = AlertDialog.Builder(
            this, R.style.AlertDialogStyleThemeNotTransparentDark)
        confirmationDialog = createDialog(builder, "", message,
            getString(R.string.all_ok_btn_title),
            getString(R.string.all_cancel_btn_title), { _, _ ->
                deleteAddon()
            }, { _, _ ->
            }, {
            })
        confirmationDialog?.show()
    }

    private fun formatPrice(price: Price?): String {
        // Example: coins 120, value 3.5 and currency "USD" give "120 <coins title> (3.5USD)", with
        // no space between the value and the currency.
        return "${price?.coins} ${getString(R.string.all_coins_title)} (${price?.value}${price?.currency})"
    }

    private fun deleteAddon() {
        val loadingView = findViewById<FrameLayout>(R.id.loadingView)
        setVisible(loadingView, true)
        // An empty id is sent when addonId is null. The observers are attached right after the
        // request is made.
        deleteAddonViewModel.deleteAddon(manageAddonPresentationViewModel.addonId.orEmpty())
        refreshAfterDelete()
    }

    /**
     * Any response, whatever its status, logs a DISABLE event and closes the screen with
     * onBackPressed. The loading flag toggles the overlay, and errors from the second LiveData are
     * passed to showException.
     */
    private fun refreshAfterDelete() {
        deleteAddonViewModel.getConnectivitySubject().observe(
            this,
            Observer { addonDetails: BaseResponse ->
                logAddonAction(AutoRenewAction.DISABLE)
                onBackPressed()
            },
            Observer { loading: Boolean ->
                val loadingView = findViewById<FrameLayout>(R.id.loadingView)
                setVisible(loadingView, loading)
            },
            Observer { _: TooliException? -> })
        deleteAddonViewModel.getConnectedSubject().observe(this) { exception: TooliException? -> showException(exception) }
    }

    private fun startBuyFlow() {
        // The buy view model needs the add-on id before fetchUserInformation runs. The resolved
        // add-on's end date is passed along with the request.
        buyBouquetViewModel.bouquetAddonId = manageAddonPresentationViewModel.addonId.orEmpty()
        buyBouquetViewModel.fetchUserInformation(manageAddonPresentationViewModel.resolvedAddon?.endDate)
        val userInformation = buyBouquetViewModel.addonBuyUserInformation
        // Observers registered by an earlier call for this owner are removed first, so repeated
        // taps do not stack several handlers on the same LiveData.
        userInformation.removeObservers(this)
        buyBouquetViewModel.addonBuyUserInformation.observe(
            this,
            Observer { addonBuyUserInformation: AddonBuyUserInformation? ->
                if (addonBuyUserInformation != null) {
                    // A visible progress bar means the request came from the auto-renew switch, so
                    // the flow goes to handleAutoRenewOn and the bar is hidden. Otherwise the
                    // buy-now dialog opens only when activeBillingCycle is true, and nothing
                    // happens when it is false or null.
                    val progressBar = findViewById<ProgressBar>(R.id.progressLoading)
                    if (progressBar.visibility == View.VISIBLE) {
                        handleAutoRenewOn()
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        if (addonBuyUserInformation.activeBillingCycle == true) {
                            showBuyNowDialog()
                        }
                    }
                }
            }, Observer { loading: Boolean ->
                val loadingView = findViewById<FrameLayout>(R.id.loadingView)
                setVisible(loadingView, loading)
            },
            Observer { _: TooliException? -> })
        // Exceptions from fetching the user information arrive on a separate LiveData and go to
        // showErrorFor.
        buyBouquetViewModel.buyBouquetsGetInformationExceptionLiveData.observe(this) { exception: TooliException? -> showException(exception) }
    }

    private fun showBuyNowDialog() {
        // Digits are localized in the template and again after the formatted price and the end
        // date are inserted, so the inserted values are localized as well.
        var msg = getString(R.string.bouquet_addon_screen_confirmation_msg_buy_now_monthly_bouquet_user_has_billing_cycle)
        msg = localizeDigits(msg, this)
        val addonBuyUserInformation = buyBouquetViewModel.addonBuyUserInformation.value
        msg = String.format(
            msg,
            formatPrice(addonBuyUserInformation?.partialPrice),
            addonBuyUserInformation?.endDate
        )
        msg = localizeDigits(msg, this)
        val builder = AlertDialog.Builder(
            this,
            R.style.AlertDialogStyleThemeNotTransparentDark
        )
        confirmationDialog = createDialog(builder, "", msg,
            getString(R.string.all_ok_btn_title),
            getString(R.string.all_cancel_btn_title), { _, _ ->
                purchaseBouquet()
            }, { _, _ ->
            }, {
            })
        confirmationDialog?.show()
    }

    private fun purchaseBouquet() {
        // Buys with the SUBSCRIBE_FROM_NOW plan. The response arrives as a pair on
        // connectedSubject, and only its first element is handled.
        buyBouquetViewModel.buyBouquetWithPlan(MarketplacePurchasePlanType.SUBSCRIBE_FROM_NOW)
        val purchaseResult = buyBouquetViewModel.connectedSubject
        purchaseResult.observe(
            this,
            Observer { addonResponse ->
                handleAddonResult(addonResponse.first)
            },
            Observer { loading: Boolean ->
                val loadingView = findViewById<FrameLayout>(R.id.loadingView)
                setVisible(loadingView, loading)
            },
            Observer { _: TooliException? -> })
        buyBouquetViewModel.addonBuyExceptionLiveData.observe(this) { exception: TooliException? -> showException(exception) }
    }

    /**
     * A null status, "ALREADY_SUBSCRIBED" or any unlisted value leaves the screen unchanged. "OK"
     * rebinds the layout only when a result is present.
     */
    private fun handleAddonResult(addonResponse: UserBouquetAddonDetailsResponse) {
        val status = addonResponse.status
        if (status != null) {
            when (status) {
                "INSUFFICIENT_BALANCE" -> {
                    showInsufficientBalanceDialog()
                }
                "USER_NOT_VERIFIED" -> {
                    showUserNotVerifiedDialog()
                }
                "OK" -> {
                    addonResponse.result?.let { bindAddonDetails(it) }
                }
                "ALREADY_SUBSCRIBED" -> {
                }
            }
        }
    }

    private fun showInsufficientBalanceDialog() {
        showResourceDialog(
            R.string.all_insufficient_balance_title,
            R.string.all_msg_recharge_wallet,
            R.string.all_recharge_btn_title,
        ) {
            // Launched through walletRechargeLauncher, so a successful recharge shows the success
            // dialog registered at the top of the class.
            walletRechargeLauncher.launch(
                WalletRechargeActivity.createPurchaseIntent(
                    this,
                    manageAddonPresentationViewModel.addonId.orEmpty(),
                    PurchaseType.BUY_ADDONS,
                    computeCoinsShortfall()
                )
            )
        }
    }

    /**
     * Example: a price of 500 coins with a balance of 320 gives 180. A missing price or balance
     * counts as 0. A balance of 600 gives -100, so the result can be negative.
     */
    private fun computeCoinsShortfall(): Int {
        val bouquetOriginalCoins =
            buyBouquetViewModel.addonBuyUserInformation.value?.originalPrice?.coins ?: 0
        val userCoins = walletViewModel.connectivitySubject.value
        return bouquetOriginalCoins - (userCoins ?: 0)
    }

    private fun showUserNotVerifiedDialog() {
        // Adds the activation fragment over the activity's whole content view.
        addFragmentToActivity(
            UserActivationFragment.newInstance(),
            android.R.id.content,
            true
        )
    }

    /**
     * autoRenewMonthly true with status ACTIVE gives the active layout, and true with SCHEDULED
     * gives the scheduled layout. True with any other status rebinds nothing and leaves the
     * previous layout in place. False or null gives the non-renewing layout.
     */
    private fun bindAddonDetails(details: UserBouquetAddonDetails) {
        if (details.autoRenewMonthly == true) {
            if (details.status == AddonStatus.ACTIVE) {
                bindActiveAddon(details)
            } else if (details.status == AddonStatus.SCHEDULED) {
                bindScheduledAddon(details)
            }
        } else {
            bindInactiveAddon(details)
        }
    }

    private fun bindUsageProgress(details: UserBouquetAddonDetails) {
        // Seconds become whole hours by integer division, so 7200 gives 2 and 5399 gives 1.
        // Example for the percentage below: 3 of 10 hours remaining gives 100 - 30 = 70. With 1 of
        // 3 remaining, 100 / 3 truncates to 33, giving 67.
        val remainingWatchingHours = (details.remainingWatchingHours ?: 0) / 60 / 60
        val watchingHours = (details.watchingHours ?: 0) / 60 / 60
        findViewById<TextView>(R.id.tvRemainingWebChat).text = localizeDigits(
            "$remainingWatchingHours ${getString(R.string.all_left_of_lbl)} " +
                    "$watchingHours ${getString(R.string.all_watching_hours_lbl)}", this)

        // Calculate the usage percentage
        val percentage = (100 - (remainingWatchingHours * 100 / watchingHours))
        findViewById<TextView>(R.id.tvRemainingWebChatPercentage).text =
            localizeDigits("$percentage%", this)

        // Set the progress bar
        findViewById<ProgressBar>(R.id.addoneProgressBar).progress = percentage
    }

    /**
     * Used for scheduled add-ons, where nothing has been used yet. The total is shown as both the
     * remaining and the total hours, and the progress is fixed at 0.
     */
    private fun bindUsageWithoutTotal(details: UserBouquetAddonDetails) {
        // Convert total watching hours from seconds to hours
        val remainingWatchingHours = (details.watchingHours ?: 0) / 60 / 60

        // Nothing used yet: the remaining hours equal the total hours
        findViewById<TextView>(R.id.tvRemainingWebChat).text = localizeDigits(
            "$remainingWatchingHours ${getString(R.string.all_left_of_lbl)} " +
                    "$remainingWatchingHours ${getString(R.string.all_watching_hours_lbl)}", this
        )
        // Set the percentage to 0% and reset the progress bar
        findViewById<TextView>(R.id.tvRemainingWebChatPercentage).text =
            localizeDigits("0 %", this)
        findViewById<ProgressBar>(R.id.addoneProgressBar).progress = 0
    }

    /**
     * Layout for an add-on without monthly auto-renew: usage progress, expiration date, the
     * details link and a switch set to off.
     */
    private fun bindInactiveAddon(details: UserBouquetAddonDetails) {
        bindUsageProgress(details)

        // Hide days to renew/start text view
        findViewById<TextView>(R.id.tvDaysToRenewValue).visibility = View.GONE

        // Hide the action button and show the bouquet details link
        findViewById<TextView>(R.id.tvAction).visibility = View.INVISIBLE
        findViewById<TextView>(R.id.linkBouquetDetails).visibility = View.VISIBLE

        // Show and bind cutoff date
        findViewById<FrameLayout>(R.id.cutoffDateLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCutoffDateLabel).text =
            getString(R.string.all_expiration_date_lbl)
        // endDate is parsed with the ISO date-time pattern with milliseconds and Zulu time, then
        // shown as day, month and year.
        findViewById<TextView>(R.id.tvCutoffDate).text = localizeDigits(
            String.format(
                getString(R.string.bouquet_addon_screen_lbl_bouquet_expiration_description),
                details.endDate?.reformatDate(
                    this,
                    DatePatterns.isoDateTimeMillisZulu,
                    DatePatterns.dayMonthYear
                )), this)

        // Deactivate auto-renew switch
        setAutoRenewSwitch(false)

        // Show the switch after a short delay
        Handler().postDelayed({
            // Runs 300 ms later on the looper of the thread that built the Handler. The safe call
            // skips it if the view can no longer be found.
            findViewById<SwitchCompat>(R.id.addOnAutoRenewSwitch)?.visibility = View.VISIBLE
        }, 300)
    }

    private fun bindActiveAddon(details: UserBouquetAddonDetails) {
        bindUsageProgress(details)

        // Calculate and display days remaining to renew
        val days = details.serverFetchDate?.let {
            // The days are counted from the server's fetch date rather than the device clock. When
            // there is no fetch date, daysBetween is not called at all.
            daysBetween(
                it,
                details.endDate ?: "",
                this
            )
        }
        // The leading space in the string is part of the displayed label.
        findViewById<TextView>(R.id.tvDaysToRenewValue).text =
            localizeDigits(" $days ${getString(R.string.all_days_to_renew_lbl)}", this)
        findViewById<TextView>(R.id.tvDaysToRenewValue).visibility = View.VISIBLE

        // Hide the action button, show the bouquet details link
        findViewById<TextView>(R.id.tvAction).visibility = View.INVISIBLE
        // Active add-ons hide the action button and show the details link instead.
        findViewById<TextView>(R.id.linkBouquetDetails).visibility = View.VISIBLE

        // Hide cutoff date layout
        findViewById<FrameLayout>(R.id.cutoffDateLayout).visibility = View.GONE

        // Activate auto-renew switch
        setAutoRenewSwitch(true)

        // Show the switch after a short delay
        Handler().postDelayed({
            // Same delayed reveal as in the other two layouts, so the switch appears 300 ms after
            // setAutoRenewSwitch has set its state.
            findViewById<SwitchCompat>(R.id.addOnAutoRenewSwitch)?.visibility = View.VISIBLE
        }, 300)
    }

    /**
     * Layout for a scheduled add-on: usage without a total, days until start, start date, the
     * action button and a switch set to on.
     */
    private fun bindScheduledAddon(details: UserBouquetAddonDetails) {
        bindUsageWithoutTotal(details)

        // Calculate and display days remaining to start
        val days = details.serverFetchDate?.let {
            // Counts to startDate rather than endDate, since a scheduled add-on has not begun.
            daysBetween(
                it,
                details.startDate ?: "",
                this
            )
        }
        findViewById<TextView>(R.id.tvDaysToRenewValue).text =
            localizeDigits(" $days ${getString(R.string.all_days_to_start_lbl)}", this)
        findViewById<TextView>(R.id.tvDaysToRenewValue).visibility = View.VISIBLE

        // Show the action button, hide the bouquet details link
        findViewById<TextView>(R.id.tvAction).visibility = View.VISIBLE
        // The details link is hidden and the action button, which starts the buy flow, is shown in
        // its place.
        findViewById<TextView>(R.id.linkBouquetDetails).visibility = View.INVISIBLE

        // Show and update start date layout
        findViewById<FrameLayout>(R.id.cutoffDateLayout).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCutoffDateLabel).text =
            getString(R.string.all_start_date_lbl)
        // startDate is parsed and reformatted the same way as endDate in the non-renewing layout.
        findViewById<TextView>(R.id.tvCutoffDate).text = localizeDigits(
            String.format(
                getString(R.string.bouquet_addon_screen_lbl_bouquet_start_date_description),
                details.startDate?.reformatDate(
                    this,
                    DatePatterns.isoDateTimeMillisZulu,
                    DatePatterns.dayMonthYear
                )), this)

        // Activate auto-renew switch
        setAutoRenewSwitch(true)

        // Show the switch after a short delay
        Handler().postDelayed({
            // Reveals the switch after the same 300 ms delay.
            findViewById<SwitchCompat>(R.id.addOnAutoRenewSwitch)?.visibility = View.VISIBLE
        }, 300)
    }

    /**
     * Clears any error and shows the skeleton before requesting. A null id sends no request.
     */
    private fun fetchAddonDetails(addonId: String?) {
        hideErrorView()
        setSkeletonVisible(true)
        addonId?.let { manageAddonPresentationViewModel.fetchUserBouquetAddon(it) }
    }

    /**
     * A null exception is ignored, so LiveData emissions that clear an error show nothing.
     */
    private fun showException(exception: TooliException?) {
        if (exception == null) return
        this.showErrorFor(exception)
    }

    /**
     * The observers are matched to outcomes by position in the observe extension. The first
     * receives the response, the second the loading flag, and the remaining seven map error
     * outcomes to the default, server-down, offline or retry layouts.
     */
    private fun bindViewModelObservers() {
        manageAddonPresentationViewModel.skeletonState.observe(
            this,
            Observer { response: UserBouquetAddonDetailsResponse -> onAddonLoaded(response) },
            Observer { loading: Boolean -> setSkeletonVisible(loading) },
            Observer { _: TooliException? -> showDefaultErrorPlaceholder() },
            Observer { _: TooliException? -> showNetworkErrorDialog() },
            Observer { _: TooliException? -> showErrorView() },
            Observer { _: TooliException? -> showDefaultErrorPlaceholder() },
            Observer { _: TooliException? -> showNetworkErrorDialog() },
            Observer { _: TooliException? -> showErrorPlaceholder() },
            Observer { _: TooliException? -> showDefaultErrorPlaceholder() })
    }

    /**
     * Only an "OK" status changes state. It sets the loaded flag so reconnecting does not refetch,
     * sets fallbackAddon so the info icon works, binds the layout and rebinds the switch. Other
     * statuses change nothing here.
     */
    private fun onAddonLoaded(response: UserBouquetAddonDetailsResponse) {
        if (response.status == "OK"){
            manageAddonPresentationViewModel.connectedSubject.value = true
            manageAddonPresentationViewModel.fallbackAddon = response.result
            updatePriceLabel()
            response.result?.let { bindAddonDetails(it) }
            // Reattaches the toggle listener, which also covers the case where bindAddonDetails
            // picked no layout and so never called setAutoRenewSwitch.
            bindAutoRenewSwitch()
        }
    }

    /**
     * The three skeleton placeholders and the three content layouts always take opposite
     * visibilities. INVISIBLE is used rather than GONE, so the layout keeps its size while
     * loading.
     */
    private fun setSkeletonVisible(visible: Boolean) {
        if (visible) {
            findViewById<SkeletonViewGroup>(R.id.addonDetailsUrlSkeletonContainer).visibility = View.VISIBLE
            findViewById<SkeletonViewGroup>(R.id.remainingAddonValueSkeletonContainer).visibility = View.VISIBLE
            findViewById<SkeletonViewGroup>(R.id.nextCutOffSkeletonContainer).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.usageProgressBar).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.addonDetailsAndLinkLayout).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.daysToRenewitleAndCutoffDateLayout).visibility = View.INVISIBLE
        } else {
            findViewById<SkeletonViewGroup>(R.id.addonDetailsUrlSkeletonContainer).visibility = View.INVISIBLE
            findViewById<SkeletonViewGroup>(R.id.remainingAddonValueSkeletonContainer).visibility = View.INVISIBLE
            findViewById<SkeletonViewGroup>(R.id.nextCutOffSkeletonContainer).visibility = View.INVISIBLE
            findViewById<ConstraintLayout>(R.id.usageProgressBar).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.addonDetailsAndLinkLayout).visibility = View.VISIBLE
            findViewById<ConstraintLayout>(R.id.daysToRenewitleAndCutoffDateLayout).visibility = View.VISIBLE
        }
    }

    private fun showDefaultErrorPlaceholder() {
        // Each error layout gets the same retry listener, which refetches the details.
        findViewById<ErrorHandlingView>(R.id.error).showDefaultErrorLayout(getRetryListener())
    }

    private fun showNetworkErrorDialog() {
        findViewById<ErrorHandlingView>(R.id.error).showServerDownLayout(getRetryListener())
    }

    private fun showErrorPlaceholder() {
        findViewById<ErrorHandlingView>(R.id.error).showRetryLayout(getRetryListener())
    }

    /**
     * orEmpty turns a null id into an empty string, so a retry still sends a request.
     */
    private fun getRetryListener(): View.OnClickListener {
        return View.OnClickListener {
            fetchAddonDetails(manageAddonPresentationViewModel.addonId.orEmpty())
        }
    }

    /**
     * A no-op listener is set before changing isChecked, so the programmatic change does not open
     * a confirmation dialog. The real listener is attached again afterwards.
     */
    private fun setAutoRenewSwitch(shouldBeActive: Boolean) {
        val autoRenewSwitch = findViewById<SwitchCompat>(R.id.addOnAutoRenewSwitch)

        // Disable the listener temporarily to avoid triggering it
        autoRenewSwitch.setOnCheckedChangeListener { _, _ -> }

        autoRenewSwitch.isChecked = shouldBeActive

        bindAutoRenewSwitch()
    }

    /**
     * Shows the loading overlay, sends the action's string form together with the add-on id, and
     * then attaches the observers that handle the response.
     */
    private fun performAddonAction(action: AutoRenewAction) {
        val loadingView = findViewById<FrameLayout>(R.id.loadingView)
        setVisible(loadingView, true)
        addonAutoRenewViewModel.autoRenew(manageAddonPresentationViewModel.addonId.orEmpty(), action.toString())
        showAddonActionDialog(action)
    }

    private fun showAddonActionDialog(action: AutoRenewAction) {
        addonAutoRenewViewModel.getConnectivitySubject().observe(
            this,
            Observer { addonDetails: BaseResponse ->
                when (addonDetails.status) {
                    "OK" -> {
                        logAddonAction(action)
                        fetchAddonDetails(manageAddonPresentationViewModel.addonId.orEmpty())
                    }

                    "USER_NOT_VERIFIED" -> {
                        showUserNotVerifiedDialog()
                    }

                    "INSUFFICIENT_BALANCE" -> {
                        showInsufficientBalanceDialog()
                    }

                    "ALREADY_SUBSCRIBED" -> {
                    }
                }
            },
            Observer { loading: Boolean ->
                val loadingView = findViewById<FrameLayout>(R.id.loadingView)
                setVisible(loadingView, loading)
            },
            Observer { _: TooliException? -> })
        addonAutoRenewViewModel.getConnectedSubject().observe(this) { exception: TooliException? -> showException(exception) }
    }

    /**
     * An event is tracked only when both the resolved id and name are non-empty. The non-null
     * assertions rely on that check.
     */
    private fun logAddonAction(action: AutoRenewAction) {
        val addonId = manageAddonPresentationViewModel.resolvedAddon?.id
        val addonName = manageAddonPresentationViewModel.resolvedAddon?.name

        if (addonId.isNullOrEmpty().not() && addonName.isNullOrEmpty().not()) {
            userAddonsEventsViewModel.trackAction(action, addonId!!, addonName!!)
        }
    }

    companion object {
        /**
         * Returns exactly what createIntent builds.
         */
        fun newIntent(context: Context, addonState: AddonState): Intent = createIntent(context, addonState)

        fun createIntent(context: Context, item: AddonState): Intent {
            val intent = Intent(context, ManageBouquetAddonsActivity::class.java)
            val bundle = Bundle()
            // The key must match the one read in handleIntentExtras, and the AddonState is stored
            // as a Serializable.
            bundle.putSerializable("add_on_item", item)
            intent.putExtras(bundle)
            return intent
        }
    }
}
