/*
 * Shows the account tariff plans, lets the user pick one and subscribe, and, when the wallet
 * balance is too low, buys the tariff's store product through in-app billing before confirming.
 * onCreate inflates the layout, wires the toolbar, list and subscribe button, then subscribes to
 * the connectivity, subscription, tariff-plan and billing streams, each observed on the main
 * thread. A click asks AccountSubscriptionViewModel to subscribe. An InsufficientWalletBalance
 * status then fetches store products, selects the first one and launches the billing flow.
 * Purchased or PurchasePending starts a 20-second timeout that a verified purchase cancels. All
 * subscriptions except the product fetch go into one CompositeDisposable that onDestroy disposes,
 * and one shared snackbar reference lets any new action dismiss the message on screen.
 */
package net.brisator.tooliprime.subscription.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_subscription.*
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.domain.exception.TooliException.Kind
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.subscribe.data.model.AccountTariff
import net.brisator.toolidependency.subscribe.presentation.AccountSubscriptionViewModel
import net.brisator.toolidependency.subscribe.upgrade.state.ResultState as AccountSubscriptionUIStatus
import net.brisator.toolidependency.subscribe.upgrade.state.TariffsState as AccountTariffPlanUIStatus
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel
import net.brisator.toolidependency.wallet.purchase.result.PurchaseResult as InAppPurchaseStatusUIModel
import net.brisator.toolidependency.wallet.billing.WalletPurchaseViewModel
import net.brisator.toolidependency.wallet.data.model.BillingState as InAppPurchaseResponseStatus
import net.brisator.tooliprime.application.TooliApplication
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.activityutils.showSnackbarWithAction
import net.brisator.tooliprime.subscription.presentation.view.adapter.TariffPlanAdapter
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment

/**
 * Holds three injected view models plus one created through the factory; the injected fields are
 * lateinit, so reading any of them before injection has run throws
 * UninitializedPropertyAccessException.
 */
class SubscriptionActivity : LocalizedActivity() {

    companion object {
        /**
         * Builds an explicit intent with no extras, so the screen needs nothing from its caller
         * and loads its plans from the view model.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, SubscriptionActivity::class.java)
        }
    }

    @Inject
    lateinit var upgradeAccountViewModelFactory: ViewModelFactory<AccountSubscriptionViewModel>
    @Inject
    lateinit var billingViewModel: WalletPurchaseViewModel
    @Inject
    lateinit var walletViewModel: BalanceViewModel

    /**
     * The last snackbar shown by showSnackBar, kept so dismissSnackBar can close it when the user
     * selects a plan or subscribes again.
     */
    private var snackbar: Snackbar? = null
    /**
     * Reference to the running payment timeout, kept apart from the composite so
     * cancelPaymentTimer can stop just this one subscription.
     */
    private var paymentTimeoutDisposable: Disposable? = null

    /**
     * Created on first access rather than at construction, because upgradeAccountViewModelFactory
     * is only filled in by injection; ViewModelProvider returns the same instance across
     * configuration changes for this activity.
     */
    private val accountSubscriptionViewModel: AccountSubscriptionViewModel by lazy {
        ViewModelProvider(
            this,
            upgradeAccountViewModelFactory
        ).get(AccountSubscriptionViewModel::class.java)
    }

    /**
     * Collects the subscriptions made by this screen so onDestroy can dispose them together; once
     * disposed, any Disposable added later is disposed at once.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be inflated before setupUi, since the synthetic view properties such as
        // toolbar and recyclerView resolve against it.
        setContentView(R.layout.activity_subscription)
        setupUi()
        // Observation starts after the UI is set up; all handlers touch views, and they run on the
        // main thread after onCreate returns.
        observeViewModels()
    }

    private fun observeViewModels() {
        observeNetworkChanges()
        observeAccountSubscription()
        observeAccountTariffPlanStatus()
        observeBillingStatus()
    }

    private fun setupUi() {
        setupToolbar()
        setupRecyclerView()
        setupSubscribeButton()

    }

    private fun setupToolbar() {
        toolbar.setTitle(resources.getString(R.string.account_types_screen_lbl_main_header))
        // The title is set on the toolbar before it becomes the support action bar, and the
        // home-as-up flags are applied to the action bar that results.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

    }

    private fun setupRecyclerView() {
        val mLayoutManager = LinearLayoutManager(this)
        recyclerView?.layoutManager = mLayoutManager
    }

    private fun setupSubscribeButton() {
        btnSubscribe?.setOnClickListener(this::onSubscribeClick)
    }

    /**
     * The double-click guard runs before the connectivity check, so an offline tap is guarded too;
     * offline taps only show a snackbar and never reach the view model.
     */
    private fun onSubscribeClick(view: View) {
        view.disableDoubleClick()
        if (isNetworkAvailable(this@SubscriptionActivity)) {
            subscribeToAccountTariff()
        } else {
            val message = getString(R.string.all_no_internet_title)
            showSnackBar(message)
        }
    }


    private fun observeNetworkChanges() {
        // skip(1) ignores the first value received after subscribing, so only later connectivity
        // changes hide or show the error view and trigger a reload.
        val disposable = InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .skip(1)
            .subscribeOn(Schedulers.io())
            .subscribe(this::onNetworkChanged)
        disposable.addTo(disposables)
    }

    /**
     * Going online clears the error view and refetches plans; going offline swaps the content for
     * the no-internet view.
     */
    private fun onNetworkChanged(it: Boolean) {
        if (it) {
            hideErrorView()
            fetchAccountTariffPlans()
        } else {
            showNoInternetErrorView()
        }
    }

    private fun fetchAccountTariffPlans() {
        // take(1) handles only the first status after subscribing and then completes. Unlike
        // observeAccountTariffPlanStatus on the same observable, this path answers error statuses
        // by asking the view model to reload.
        val disposable = accountSubscriptionViewModel.accountTariffPlanUIStatusObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .doOnSubscribe(this::onFetchTariffPlansStarted)
            .doOnNext(this::onTariffPlanFetchStatus)
            .subscribe()
        disposable.addTo(disposables)
    }

    /**
     * The subscribe button stays disabled from the start of a fetch until a plan that differs from
     * the current one is selected in showTariffPlans.
     */
    private fun onFetchTariffPlansStarted(disposable: Disposable) {
        setSubscribeButtonEnabled(false)
    }

    /**
     * Loading shows the skeleton; success and empty hide it; both error kinds trigger a reload
     * instead of an error view.
     */
    private fun onTariffPlanFetchStatus(status: AccountTariffPlanUIStatus) {
        when (status) {
            AccountTariffPlanUIStatus.GetAccountTariffPlanLoading -> setSkeletonVisible(true)

            is AccountTariffPlanUIStatus.GetAccountTariffPlanSuccess -> {
                setSkeletonVisible(false)
                showTariffPlans(
                    status.accountTariffs,
                    status.currentAccountCategoryId,
                    status.accountName
                )
            }

            AccountTariffPlanUIStatus.GetAccountTariffPlanEmpty -> {
                setSkeletonVisible(false)
                showEmptyResultsView()
            }

            is AccountTariffPlanUIStatus.GetAccountTariffPlanErrorStatus -> {
                retryGetAccountTariffPlans()
            }

            is AccountTariffPlanUIStatus.GetAccountTariffPlanFailed -> {
                retryGetAccountTariffPlans()
            }
        }
    }

    /**
     * Long-lived subscription: every status the view model emits for a subscribe attempt reaches
     * onAccountSubscriptionStatus until onDestroy.
     */
    private fun observeAccountSubscription() {
        val disposable = accountSubscriptionViewModel.accountSubscriptionUIStatusObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::onAccountSubscriptionStatus)
            .subscribe()
        disposable.addTo(disposables)
    }

    private fun onAccountSubscriptionStatus(status: AccountSubscriptionUIStatus) {
        when (status) {
            is AccountSubscriptionUIStatus.InsufficientWalletBalance -> {
                // Too little wallet balance switches to store billing for the chosen tariff, keyed
                // by its store id; progress stays visible while the billing path runs.
                fetchProducts(status.accountTariff.thirdPartyStoreId)
            }
            is AccountSubscriptionUIStatus.SubscribeAccountTariffErrorStatus -> {
                setSubscribeProgressVisible(false)
                // An error status carries no throwable, so it is reported as UNEXPECTED, which
                // gives a snackbar with a retry action.
                showErrorSnackBar(TooliException(Kind.UNEXPECTED))
            }

            is AccountSubscriptionUIStatus.SubscribeAccountTariffFailed -> {
                setSubscribeProgressVisible(false)
                showErrorSnackBar(status.throwable.asTooliException())
            }

            AccountSubscriptionUIStatus.SubscribeAccountTariffLoading -> setSubscribeProgressVisible(true)

            is AccountSubscriptionUIStatus.SubscribeAccountTariffSuccess -> {
                setSubscribeProgressVisible(false)
                (application as TooliApplication).handleAccountNotificationDialog()
            }

            AccountSubscriptionUIStatus.UserNotVerified -> {
                // The snackbar offers a verify action that opens UserActivationFragment;
                // showSnackBar has already hidden the progress, and it is hidden again here.
                showUnverifiedSnackBar()
                setSubscribeProgressVisible(false)
            }

            is AccountSubscriptionUIStatus.WalletBalanceFetchingFailed -> {
                setSubscribeProgressVisible(false)
                showErrorSnackBar(status.throwable.asTooliException())
            }
        }
    }

    /**
     * Long-lived counterpart of fetchAccountTariffPlans; here errors end in an error view instead
     * of an automatic reload.
     */
    private fun observeAccountTariffPlanStatus() {
        val disposable = accountSubscriptionViewModel.accountTariffPlanUIStatusObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::onTariffPlanStatus)
            .subscribe()
        disposable.addTo(disposables)
    }

    private fun onTariffPlanStatus(status: AccountTariffPlanUIStatus) {
        when (status) {
            AccountTariffPlanUIStatus.GetAccountTariffPlanLoading -> setSkeletonVisible(true)

            is AccountTariffPlanUIStatus.GetAccountTariffPlanSuccess -> {
                setSkeletonVisible(false)
                showTariffPlans(
                    status.accountTariffs,
                    status.currentAccountCategoryId,
                    status.accountName
                )
            }

            AccountTariffPlanUIStatus.GetAccountTariffPlanEmpty -> {
                setSkeletonVisible(false)
                showEmptyResultsView()
            }

            is AccountTariffPlanUIStatus.GetAccountTariffPlanErrorStatus -> {
                setSkeletonVisible(false)
                showGeneralErrorView()
            }

            is AccountTariffPlanUIStatus.GetAccountTariffPlanFailed -> {
                setSkeletonVisible(false)
                // The throwable is mapped to a TooliException so showErrorView can choose the
                // message and decide whether to offer retry.
                showErrorView(status.throwable.asTooliException())
            }
        }
    }

    private fun setSubscribeButtonEnabled(isEnabled: Boolean) {
        btnSubscribe?.isEnabled = isEnabled
    }

    private fun retryGetAccountTariffPlans() {
        // Only asks the view model to load again; the results arrive through the tariff-plan
        // observable subscriptions.
        accountSubscriptionViewModel.loadAccountTariffPlans()
    }


    private fun subscribeToAccountTariff() {
        // Also used as the retry action of several snackbars; any visible snackbar is dismissed
        // once the request has been issued.
        accountSubscriptionViewModel.subscribeToCurrentAccountTariff()
        dismissSnackBar()
    }

    private fun setSubscribeProgressVisible(isVisible: Boolean) {
        progressLayout?.let { setVisible(it, isVisible) }
    }

    private fun showTariffPlans(
        accountTariffPlans: List<AccountTariff>,
        currentAccountCategoryId: String,
        currentAccountCategoryName: String
    ) {

        // A new adapter is built for each success status, and its selection events are observed
        // with this activity as lifecycle owner.
        val tariffPlanAdapter =
            TariffPlanAdapter(accountTariffPlans, currentAccountCategoryId, currentAccountCategoryName)
        with(recyclerView) {
            adapter = tariffPlanAdapter
        }
        // A null selection only dismisses the snackbar. Otherwise the plan becomes the view
        // model's current tariff, and the button is enabled only when the plan differs from the
        // current category. With current id "2", picking "2" disables it and picking "3" enables
        // it.
        tariffPlanAdapter.selectionEvents.observe(this, { planSelected ->
            if (planSelected == null) {
                dismissSnackBar()
            } else {
                accountSubscriptionViewModel.setCurrentAccountTariff(planSelected)
                this.setSubscribeButtonEnabled(planSelected.accountCategoryId != currentAccountCategoryId)
                dismissSnackBar()
            }
        })
    }

    private fun setSkeletonVisible(isVisible: Boolean) {
        shimmerContainer?.let { setVisible(it, isVisible) }
    }

    private fun showNoInternetErrorView() {
        hideContent()
        noInternetConnectionLayout?.showDefaultError()
    }

    private fun showEmptyResultsView() {
        hideContent()
        // showNoResults is passed an empty string; what it displays depends on that view.
        noInternetConnectionLayout?.showNoResults("")
    }

    private fun showGeneralErrorView() {
        hideContent()
        noInternetConnectionLayout?.showErrorLayout()
    }

    private fun hideContent() {
        // Every error or empty view goes through here, so the subscribe button is always disabled
        // while one of them is shown.
        setSubscribeButtonEnabled(false)
        contentLayout?.show()
    }

    private fun hideErrorView() {
        contentLayout?.hide()
        noInternetConnectionLayout?.hideView()
    }

    private fun showErrorView(exception: TooliException) {
        hideContent()
        // The error view picks its own message from the exception or falls back to a default.
        noInternetConnectionLayout?.apply {
            showExceptionErrorOrDefault(exception)
            // The retry button is shown only for non-network errors; loss of connectivity recovers
            // through onNetworkChanged, which reloads the plans when the network returns.
            if (exception.kind != Kind.NETWORK) {
                val retryButton = this.findViewById<AppCompatButton>(R.id.btn_retry)
                retryButton?.apply {
                    show()
                    // Retry clears the error view before reloading, so the next status starts from
                    // a clean screen.
                    setOnClickListener {
                        hideErrorView()
                        retryGetAccountTariffPlans()
                    }
                }
            }
        }
    }

    /**
     * Always hides the subscribe progress first, since every snackbar here ends or interrupts a
     * subscribe or purchase step. A null message becomes an empty string. actionTitle and action
     * are used only when hasAction is true; the default title 0 is never passed on.
     */
    private fun showSnackBar(message: String?, hasAction: Boolean = false, actionTitle: Int = 0, action: () -> Unit = {}) {
        setSubscribeProgressVisible(false)
        // Keeps the returned snackbar so a later dismissSnackBar can close it; a new snackbar
        // replaces the reference without dismissing the old one.
        snackbar = if (hasAction) {
            showSnackbarWithAction(
                btnSubscribe,
                message ?: "",
                actionTitle, action
            )
        } else {
            this@SubscriptionActivity.showDismissableSnackbar(
                btnSubscribe,
                message ?: ""
            )
        }
    }

    private fun dismissSnackBar() {
        snackbar?.apply {
            // Only a snackbar still on screen is dismissed; a null reference or one already gone
            // is ignored.
            if (isShown) {
                dismiss()
            }
        }
    }

    private fun showUnverifiedSnackBar() {
        val errorMessage = getString(R.string.verification_dialog_msg_you_have_to_be_verified)
        showSnackBar(
            errorMessage,
            true,
            R.string.all_verify_btn_title
        ) {
            // The activation fragment is added over the whole content area with
            // android.R.id.content; the false argument is passed to newInstance and the trailing
            // true to addFragmentToActivity.
            this.addFragmentToActivity(
                UserActivationFragment.newInstance(
                    false
                ), android.R.id.content, true
            )
        }
    }

    /**
     * The result is not handled here; it arrives as a FetchStoreProductsSucceeded or error status
     * on billingStatusObservable.
     */
    private fun fetchProducts(thirdPartyProductIdKey: String) {
        val disposable = billingViewModel.requestToFetchProducts(thirdPartyProductIdKey)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe()
        // Tied to the view model's container, not this activity's, so onDestroy does not cancel
        // this request.
        disposable.addTo(accountSubscriptionViewModel.disposables)
    }

    private fun launchBillingFlow() {
        // take(1) handles only the first billing state; errors from the stream are shown as a
        // snackbar through doOnError.
        val disposable = billingViewModel.launchBillingFlow(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(1)
            .doOnError {showErrorSnackBar(it.asTooliException())}
            .subscribe(this::onBillingStateChanged)
        disposable.addTo(disposables)

    }

    /**
     * Only a failed launch is reported here; later purchase results come through
     * billingStatusObservable.
     */
    private fun onBillingStateChanged(billingState: InAppPurchaseResponseStatus) {
        when (billingState) {
            is InAppPurchaseResponseStatus.FailedToLaunchBillingFlow -> {
               showBillingResponseError(billingState.responseCode)
            }
            else -> {}
        }
    }

    private fun observeBillingStatus() {
        val disposable = billingViewModel.billingStatusObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(this::onBillingStatus)
            .subscribe()
        disposable.addTo(disposables)
    }

    private fun onBillingStatus(status: InAppPurchaseStatusUIModel) {
        when (status) {
            is InAppPurchaseStatusUIModel.FetchStoreProductsSucceeded -> {
                // Uses the first product of the result; an empty list would make first() throw
                // NoSuchElementException inside doOnNext.
                billingViewModel.selectedWalletProduct(status.products.first())
                launchBillingFlow()
            }
            is InAppPurchaseStatusUIModel.Purchased -> {
                // Both Purchased and PurchasePending wait for verification; if
                // PurchaseVerifiedSuccessfully does not arrive within 20 seconds, the timeout
                // snackbar appears.
                startPaymentTimer()
            }
            is InAppPurchaseStatusUIModel.PurchasePending -> {
                startPaymentTimer()
            }
            is InAppPurchaseStatusUIModel.PurchaseVerifiedSuccessfully -> {
                // The success handling is set up before the timer is cancelled; either order
                // leaves no timeout snackbar behind, since both run on the main thread.
                handlePurchaseSuccess(status)
                cancelPaymentTimer()
            }
            is InAppPurchaseStatusUIModel.PurchaseUnspecified -> {
            }
            else -> {
                // Progress is hidden after the error snackbar; showSnackBar has already hidden it,
                // except where showBillingError shows nothing.
                showBillingError(status)
                setSubscribeProgressVisible(false)
            }
        }
    }

    private fun handlePurchaseSuccess(
        purchaseSuccess: InAppPurchaseStatusUIModel.PurchaseVerifiedSuccessfully
    ) {
        // Checks the next tariff status against the purchase. take(1) comes before the filters, so
        // if that status is not a success, nothing happens and the stream completes.
        val disposable = accountSubscriptionViewModel.accountTariffPlanUIStatusObservable
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                it is AccountTariffPlanUIStatus.GetAccountTariffPlanSuccess
            }
            .map {
                (it as AccountTariffPlanUIStatus.GetAccountTariffPlanSuccess)
            }
            .flatMap { tariffLoaded ->
                val selectedTariff = tariffLoaded.accountTariffs
                    .filter { it.thirdPartyStoreId == purchaseSuccess.purchase.skus.firstOrNull() }
                Observable.just(selectedTariff.isNotEmpty())
            }
            .filter { it }
            .doOnNext { isPurchaseSuccess ->
                setSubscribeProgressVisible(false)
                // The wallet balance is refreshed because the purchase changed it; the account
                // dialog follows, as after a direct subscription.
                refreshWalletBalance()
                (application as TooliApplication).handleAccountNotificationDialog()
            }
            .subscribe()
        disposable.addTo(disposables)

    }

    private fun refreshWalletBalance() {
        walletViewModel.refreshWalletBalance()
    }

    private fun showBillingError(status: InAppPurchaseStatusUIModel?) {
        // Maps non-success purchase statuses to snackbars; Loading and Cancelled offer retry
        // through subscribeToAccountTariff, and the statuses carrying response codes are
        // translated by showBillingResponseError.
        when (status) {
            InAppPurchaseStatusUIModel.Loading -> {
                val errorMessage = getString(R.string.all_error_msg_unknow_error)
                showSnackBar(errorMessage, true, R.string.all_btn_title_retry) {
                    subscribeToAccountTariff()
                }
            }

            InAppPurchaseStatusUIModel.Cancelled -> {
                val errorMessage = getString(R.string.all_error_title_no_data)
                showSnackBar(errorMessage, true, R.string.all_btn_title_retry) {
                    subscribeToAccountTariff()
                }
            }

            is InAppPurchaseStatusUIModel.ResponseCodeError -> {
                showBillingResponseError(status.responseCode)
            }

            is InAppPurchaseStatusUIModel.ServiceError -> {
                showBillingResponseError(status.responseCode)
            }

            is InAppPurchaseStatusUIModel.UnknownError -> {
                // Unknown errors and raw purchase responses stop the pending timeout first, so the
                // timeout snackbar cannot show a second time.
                cancelPaymentTimer()
                val errorMessage =
                    getString(R.string.payment_screen_error_msg_payment_request_timeout)
                showSnackBar(errorMessage)
            }

            is InAppPurchaseStatusUIModel.PurchaseResponse -> {
                cancelPaymentTimer()
                val errorMessage =
                    getString(R.string.payment_screen_error_msg_payment_request_timeout)
                showSnackBar(errorMessage)
            }

            is InAppPurchaseStatusUIModel.ResponseCodeResult -> {
                showBillingResponseError(status.responseCode)
            }

            is InAppPurchaseStatusUIModel.PurchasePending -> {
                setSubscribeProgressVisible(true)
                val errorMessage =
                    getString(R.string.payment_screen_error_msg_payment_request_timeout)
                showSnackBar(errorMessage)
            }

            null -> {
                // A null status is treated as UNEXPECTED, which gives the generic message with a
                // retry action.
                showErrorSnackBar(TooliException(Kind.UNEXPECTED))
            }

            else -> {}
        }

    }

    /**
     * Translates BillingClient response codes to messages. ITEM_ALREADY_OWNED, SERVICE_TIMEOUT and
     * ERROR have their own texts, while the other listed codes and any unlisted code use the
     * generic unknown-error text.
     */
    private fun showBillingResponseError(responseCode: Int) {
        when (responseCode) {
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                val errorMessage = getString(R.string.recharge_wallet_screen_error_msg_payment_not_consumed)
                showSnackBar(errorMessage)
            }

            BillingResponseCode.DEVELOPER_ERROR -> {
                val errorMessage = getString(R.string.all_error_msg_unknow_error)
                showSnackBar(errorMessage)
            }

            BillingResponseCode.SERVICE_DISCONNECTED -> {
                val errorMessage = getString(R.string.all_error_msg_unknow_error)
                showSnackBar(errorMessage)
            }

            BillingResponseCode.SERVICE_TIMEOUT -> {
                val errorMessage =
                    getString(R.string.recharge_wallet_screen_error_msg_payment_request_timeout)
                showSnackBar(errorMessage)
            }
            BillingResponseCode.ERROR -> {
                val errorMessage = getString(R.string.recharge_wallet_screen_error_msg_transaction_failure)
                showSnackBar(errorMessage)
            }
            BillingResponseCode.ITEM_UNAVAILABLE -> {
                val errorMessage = getString(R.string.all_error_msg_unknow_error)
                showSnackBar(errorMessage)
            }
            BillingResponseCode.SERVICE_UNAVAILABLE -> {
                val errorMessage = getString(R.string.all_error_msg_unknow_error)
                showSnackBar(errorMessage)
            }

            // No snackbar for a user cancel, so showSnackBar is not called and the subscribe
            // progress is left as it is.
            BillingResponseCode.USER_CANCELED -> {
               // do nothing on user cancel
            }

            else -> {
                val errorMessage = getString(R.string.all_error_msg_unknow_error)
                showSnackBar(errorMessage)
            }

        }

    }

    /**
     * Server-down, time-out and network errors show fixed messages without an action; every other
     * kind offers a retry that repeats the subscription request.
     */
    private fun showErrorSnackBar(exception: TooliException) {
        when (exception.kind) {
            Kind.SERVER_DOWN -> {
                showSnackBar(getServerDownMessage())
            }

            Kind.TIME_OUT -> {
                showSnackBar(getTimeOutMessage())
            }

            Kind.NETWORK -> {
                showSnackBar(getNoInternetMessage())
            }
            else -> {
                val errorMessage = getString(R.string.all_error_msg_unknow_error)
                showSnackBar(message = errorMessage, hasAction = true, actionTitle = R.string.all_btn_title_retry,action = {
                    subscribeToAccountTariff()
                })
            }
        }
    }

    private fun cancelPaymentTimer() {
        // CompositeDisposable.remove also disposes the removed item, so this stops the timer; the
        // reference is then cleared, and a second call does nothing.
        paymentTimeoutDisposable?.also(disposables::remove)
        paymentTimeoutDisposable = null
    }

    private fun startPaymentTimer() {
        setSubscribeProgressVisible(true)
        // Observable.timer emits once, 20 seconds after subscription, then completes; the emitted
        // value is ignored and only triggers the timeout snackbar.
        val timeOutDisposable = Observable.timer(20, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext { time ->
                setSubscribeProgressVisible(false)
                val errorMessage =
                    getString(R.string.payment_screen_error_msg_payment_request_timeout)
                showSnackBar(errorMessage)
            }
            .subscribe()
        // Stored both in its own field and in the composite, so cancelPaymentTimer can stop it
        // early and onDestroy stops it otherwise.
        paymentTimeoutDisposable = timeOutDisposable
        disposables.add(timeOutDisposable)

    }
    override fun onDestroy() {
        // Disposing before super.onDestroy stops all handlers in the composite before the views go
        // away; the product fetch held by the view model is not affected.
        disposables.dispose()
        super.onDestroy()
    }

}
