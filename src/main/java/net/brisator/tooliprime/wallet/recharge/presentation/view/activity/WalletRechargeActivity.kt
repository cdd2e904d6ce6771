/*
 * Shows the coin packages available for topping up the wallet, lets the user pick one, launches a
 * store purchase and waits for that purchase to be verified before closing with RESULT_OK.
 * onCreate hands off to initViews, which reads the launch extras into the recharge view model and
 * subscribes to clicks, connectivity and billing status before requesting products. The product
 * request comes last because its result arrives on billingStatusObservable, not through the fetch
 * call. onBillingStatusChanged routes each status to the product list, a verification timer or one
 * of several error displays. Every Rx subscription goes into one CompositeDisposable, which is
 * cleared in onDestroy.
 */
package net.brisator.tooliprime.wallet.recharge.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import kotlinx.android.synthetic.main.activity_wallet_recharge.*
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel
import net.brisator.toolidependency.wallet.data.model.BillingState as InAppPurchaseResponseStatus
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct
import net.brisator.toolidependency.wallet.purchase.result.PurchaseResult as InAppPurchaseStatusUIModel
import net.brisator.toolidependency.wallet.billing.WalletPurchaseViewModel
import net.brisator.toolidependency.wallet.verifypurchase.model.PurchaseType as PurchaseReason
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.hide as gone
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.wallet.presentation.provider.WalletUiStateViewModel
import net.brisator.tooliprime.wallet.recharge.presentation.provider.RechargeViewModel
import net.brisator.tooliprime.wallet.recharge.presentation.view.adapter.RechargeAdapter

/**
 * Needs its four lateinit fields injected before initViews runs, because the lazy view models and
 * the billing calls read them.
 */
class WalletRechargeActivity : LocalizedActivity() {

    companion object {
        /**
         * Seconds to wait after a Purchased status for a verification result. If nothing arrives
         * by then, onPaymentTimeout drops the overlay and shows a not-verified snackbar.
         */
        private const val PAYMENT_RESULT_TIMEOUT = 20L
        private const val EXTRA_PURCHASED_PRODUCT_ID = "EXTRA_PURCHASED_PRODUCT_ID"
        private const val EXTRA_PURCHASE_REASON = "EXTRA_PURCHASE_REASON"
        private const val EXTRA_AMOUNT_OF_COINS = "EXTRA_AMOUNT_OF_COINS"

        /**
         * Builds a launch intent whose three extras are read back by handleIntentExtras. The
         * reason is stored as Serializable, so the receiving side reads it with
         * getSerializableExtra and casts it.
         */
        fun createPurchaseIntent(
            context: Context,
            purchasedProductId: String,
            purchaseReason: PurchaseReason,
            amountOfCoins: Int,
        ): Intent {
            val intent = Intent(context, WalletRechargeActivity::class.java)
            val extras = Bundle()
            extras.putString(EXTRA_PURCHASED_PRODUCT_ID, purchasedProductId)
            extras.putSerializable(EXTRA_PURCHASE_REASON, purchaseReason)
            extras.putInt(EXTRA_AMOUNT_OF_COINS, amountOfCoins)
            intent.putExtras(extras)
            return intent
        }

        /**
         * Carries no extras, so handleIntentExtras changes nothing and fetchProducts uses whatever
         * requiredAmountOfCoins the recharge view model starts with.
         */
        fun createIntent(
            context: Context,
        ): Intent {
            return Intent(context, WalletRechargeActivity::class.java)
        }
    }

    @Inject
    lateinit var billingViewModel: WalletPurchaseViewModel

    @Inject
    lateinit var walletViewModel: BalanceViewModel

    @Inject
    lateinit var walletRechargeUIStateViewModelFactory: ViewModelFactory<RechargeViewModel>

    @Inject
    lateinit var walletUIStateViewModelFactory: ViewModelFactory<WalletUiStateViewModel>

    /**
     * Lazy so the injected factory is read on first use, not during construction, when the
     * lateinit factory fields are still unset.
     */
    private val walletRechargeUIStateViewModel: RechargeViewModel by lazy {
        ViewModelProvider(this, walletRechargeUIStateViewModelFactory).get(
            RechargeViewModel::class.java
        )
    }

    private val walletUIStateViewModel: WalletUiStateViewModel by lazy {
        ViewModelProvider(this, walletUIStateViewModelFactory).get(WalletUiStateViewModel::class.java)
    }

    private var snackbar: Snackbar? = null
    /**
     * Holds the pending verification timer separately from the composite, so disposeTimeout can
     * cancel only that timer when the purchase ends in an error.
     */
    private var timerDisposable: Disposable? = null
    private val adapter = RechargeAdapter()
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_recharge)
        initViews()
    }

    override fun onDestroy() {
        // Clearing disposes every subscription, including a running timer, so no callback touches
        // views after the activity is destroyed.
        compositeDisposable.clear()
        super.onDestroy()
    }

    private fun initViews() {
        // Extras must be applied first because fetchProducts reads requiredAmountOfCoins. The
        // purchase button stays disabled until onProductSelected enables it.
        handleIntentExtras()
        setupToolbar()
        setButtonEnabled(false)
        setupRecyclerView()
        observeProducts()
        setupPurchaseButton()
        observeNetworkConnectivity()
        observeBillingStatus()
        fetchProducts()
    }

    private fun fetchProducts() {
        showLoading(true)
        // The Completable or stream returned here is subscribed without a consumer. The products
        // reach the screen as FetchStoreProductsSucceeded on billingStatusObservable, and that
        // branch is the only place showLoading(false) is called.
        billingViewModel.fetchProducts(walletRechargeUIStateViewModel.requiredAmountOfCoins)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe().addTo(compositeDisposable)
    }

    private fun handleIntentExtras() {
        // The product id and reason are applied only when the reason key is present. A missing
        // product id becomes an empty label.
        intent?.extras?.let { extras ->
            if (extras.containsKey(EXTRA_PURCHASE_REASON)) {
                walletRechargeUIStateViewModel.setLabel(
                    intent.getStringExtra(EXTRA_PURCHASED_PRODUCT_ID) ?: "")
                walletRechargeUIStateViewModel.setType(
                    intent.getSerializableExtra(EXTRA_PURCHASE_REASON) as PurchaseReason)
            }
            if (extras.containsKey(EXTRA_AMOUNT_OF_COINS)) {
                // Overwritten only when the key is present, so a plain createIntent launch keeps
                // the view model's own value.
                walletRechargeUIStateViewModel.requiredAmountOfCoins =
                    intent.getIntExtra(EXTRA_AMOUNT_OF_COINS, 0)
            }
        }
    }

    private fun setupToolbar() {
        toolbar.title = resources.getString(R.string.wallet_screen_btn_title_buy_coins)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white))
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setupRecyclerView() {
        rv.adapter = adapter
        rv.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    /**
     * Uses INVISIBLE rather than GONE so the layout keeps its size while the shimmer plays. The
     * error container is hidden while loading but is not shown again here; the error methods
     * control it.
     */
    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            shimmerLayout.visibility = View.VISIBLE
            shimmerOverlay.visibility = View.VISIBLE
            rv.visibility = View.INVISIBLE

            bottomLayout.visibility = View.INVISIBLE
            constraintPayment.visibility = View.INVISIBLE
            txtCoinBalance.visibility = View.INVISIBLE
            clWalletRechargeListError?.visibility = View.INVISIBLE
        } else {
            shimmerLayout.visibility = View.INVISIBLE
            shimmerOverlay.visibility = View.INVISIBLE
            rv.visibility = View.VISIBLE

            bottomLayout.visibility = View.VISIBLE
            constraintPayment.visibility = View.VISIBLE
            txtCoinBalance.visibility = View.VISIBLE
        }
    }

    private fun displayProducts(value: ArrayList<WalletProduct>) {
        // The billing view model gets a separate read-only copy of the fetched list before the
        // adapter receives the original.
        billingViewModel.handlePurchaseUpdates(value.toList())
        adapter.setItems(value)
    }

    private fun observeProducts() {
        // Observed with the activity as lifecycle owner, so clicks are delivered only while the
        // activity is active.
        adapter.getClickEvents().observe(this, {
            onProductSelected(it)
        })
    }

    /**
     * A null selection is ignored and leaves the button as it was. In this class the button is
     * disabled only once, in initViews, so after the first selection it stays enabled.
     */
    private fun onProductSelected(it: WalletProduct?) {
        it?.let { product ->
            billingViewModel.selectProduct(product)
            setButtonEnabled(true)
        }
    }

    private fun setButtonEnabled(value: Boolean) {
        btnPurchase?.isEnabled = value
    }

    private fun setupPurchaseButton() {
        btnPurchase?.setOnClickListener {
            onPurchaseClicked(it)
        }
    }

    private fun onPurchaseClicked(it: View) {
        // Connectivity is checked at click time. When offline, a snackbar is shown and no billing
        // flow starts. Otherwise any earlier snackbar is dismissed first.
        disableDoubleClick(it)
        if (!isNetworkAvailable(this)) {
            showSnackbar(getString(R.string.all_no_internet_title))
        } else {
            dismissSnackbar()
            launchBillingFlow()
        }
    }

    private fun launchBillingFlow() {
        // Only FailedToLaunchBillingFlow is acted on from this stream. The purchase outcome itself
        // arrives later on billingStatusObservable, and errors here are shown through
        // showTooliException.
        billingViewModel.launchBillingFlow(this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError {
                onBillingError(it)
            }.subscribe {
                onBillingStateChanged(it)
            }.addTo(compositeDisposable)
    }

    private fun onBillingError(it: Throwable) {
        showTooliException(it.asTooliException())
    }

    private fun onBillingStateChanged(billingState: InAppPurchaseResponseStatus?) {
        if (billingState is InAppPurchaseResponseStatus.FailedToLaunchBillingFlow) showErrorForCode(billingState.responseCode)
    }

    private fun observeBillingStatus() {
        // Every status is handled in doOnNext, so subscribe is called with no consumer.
        billingViewModel.billingStatusObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                onBillingStatusChanged(it)
            }
            .subscribe()
            .addTo(compositeDisposable)
    }

    private fun onBillingStatusChanged(it: InAppPurchaseStatusUIModel?) {
        // Statuses not matched here, including null, Loading and every error type, fall through to
        // showBillingError.
        when (it) {
            is InAppPurchaseStatusUIModel.FetchStoreProductsSucceeded -> {
                displayProducts(it.products)
                showLoading(false)
            }
            is InAppPurchaseStatusUIModel.Purchased -> {
                // Starts the overlay and the verification timer. The timer is cancelled only by
                // disposeTimeout or by onDestroy.
                startPaymentTimeout()
            }
            is InAppPurchaseStatusUIModel.PurchasePending -> {
                // nothing to show while the purchase is pending
            }
            is InAppPurchaseStatusUIModel.PurchaseVerifiedSuccessfully -> {
                // After verification, the balance is refreshed, the overlay is cleared and the
                // success flag is set. The activity then returns RESULT_OK with its launch intent,
                // so the caller gets back the same extras. The timer is not disposed here; it is
                // released when compositeDisposable is cleared in onDestroy.
                refreshWalletBalance()
                setErrorLayoutVisible(false)
                walletUIStateViewModel.showSuccessMessage.value = true
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            is InAppPurchaseStatusUIModel.PurchaseUnspecified -> {
                // no action
            }
            else -> showBillingError(it)
        }
    }

    private fun refreshWalletBalance() {
        walletViewModel.refreshBalance()
    }

    /**
     * CompositeDisposable.remove disposes the timer, so onPaymentTimeout will not fire. Resetting
     * the field to null lets a later Purchased status start a fresh timer.
     */
    private fun disposeTimeout() {
        timerDisposable?.let {
            compositeDisposable.remove(it)
        }
        timerDisposable = null
    }

    private fun startPaymentTimeout() {
        // Shows the container with a transparent background and a loading indicator, which serves
        // as a verification overlay. For example, with Purchased at 0 s and no verified status by
        // 20 s, the overlay is removed and the snackbar appears.
        setErrorLayoutVisible()
        timerDisposable = Observable.timer(PAYMENT_RESULT_TIMEOUT, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnNext {
                onPaymentTimeout(it)
            }
            .subscribe()
        timerDisposable?.let {
            compositeDisposable.add(it)
        }
    }

    /**
     * The emitted tick value is not used; only the fact that the timer fired matters.
     */
    private fun onPaymentTimeout(it: Long?) {
        setErrorLayoutVisible(false)
        showSnackbar(getString(R.string.recharge_wallet_screen_error_msg_payment_not_verified))
    }

    private fun observeNetworkConnectivity() {
        InternetConnectivityListener.networkChangedRX
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .skip(1)
            .subscribe {
                onNetworkChanged(it)
            }
            .addTo(compositeDisposable)
    }

    /**
     * Reconnecting only hides the error views and does not fetch the products again; the user has
     * to use a retry action for that.
     */
    private fun onNetworkChanged(isNetworkConnected: Boolean) {
        if (isNetworkConnected) {
            clWalletRechargeListError?.gone()
            errorWalletRechargeLoadingView?.gone()
        } else {
            showNoInternetErrorLayout()
        }
    }

    /**
     * Keeps the latest snackbar so dismissSnackbar can close it. Each call replaces the reference,
     * so only the most recent snackbar is tracked.
     */
    private fun showSnackbar(message: String): Snackbar? {
        snackbar = showDismissableSnackbar(clContainerWalletRecharge, message)
        return snackbar
    }

    private fun dismissSnackbar() {
        snackbar?.let {
            if (it.isShown)
                it.dismiss()
        }
    }

    /**
     * Calling it with true shows the transparent loading overlay, and calling it with false hides
     * the container and stops the loading indicator. The background is set to transparent in both
     * cases, which is why the error methods set blackTwo again after calling this.
     */
    private fun setErrorLayoutVisible(visible: Boolean = true) {
        clWalletRechargeListError?.setVisible(visible)
        errorWalletRechargeLoadingView?.setBackground(R.color.transparent)
        errorWalletRechargeLoadingView?.setLoading(visible)
    }

    private fun showNoInternetErrorLayout() {
        clWalletRechargeListError?.visibility = View.VISIBLE
        errorWalletRechargeLoadingView?.setBackground(R.color.blackTwo)
        errorWalletRechargeLoadingView?.showDefaultError()
    }

    /**
     * Clears the overlay first. An UNEXPECTED kind gets the generic retry layout; every other kind
     * is passed to showExceptionError. Either retry fetches the products again.
     */
    private fun showTooliException(it: TooliException) {
        setErrorLayoutVisible(false)
        if (it.kind == TooliException.Kind.UNEXPECTED)
            showErrorWithRetry(
                getString(R.string.all_error_title_general),
                getString(R.string.all_error_msg_unexpected_error)
            ) {
                fetchProducts()
            }
        else {
            clWalletRechargeListError?.visibility = View.VISIBLE
            errorWalletRechargeLoadingView?.setBackground(R.color.blackTwo)
            errorWalletRechargeLoadingView?.showExceptionError(exception = it) {
                fetchProducts()
            }
        }
    }

    /**
     * Starts by clearing the verification overlay so the error display is not covered by the
     * loading indicator.
     */
    private fun showBillingError(it: InAppPurchaseStatusUIModel?) {
        setErrorLayoutVisible(false)
        when (it) {
            // Loading is not handled in onBillingStatusChanged, so it arrives here and is shown as
            // an unknown error with a retry.
            InAppPurchaseStatusUIModel.Loading -> {
                showErrorWithRetry(
                    getString(R.string.all_error_title_general),
                    getString(R.string.all_error_msg_unknow_error)
                ) {
                    fetchProducts()
                }
            }

            InAppPurchaseStatusUIModel.Cancelled -> {
                // A cancelled purchase shows the no-data view instead of a message.
                showEmptyError()
            }

            is InAppPurchaseStatusUIModel.StatusMessage -> {
                showErrorWithRetry(
                    it.title,
                    it.message
                ) {
                    fetchProducts()
                }
            }

            is InAppPurchaseStatusUIModel.ResponseCodeError -> {
                showErrorForCode(it.responseCode)
            }

            is InAppPurchaseStatusUIModel.ExceptionError -> {
                showTooliException(
                    it.throwable.asTooliException()
                )
            }

            is InAppPurchaseStatusUIModel.ServiceError -> {
                showErrorForCode(
                    it.responseCode
                )
            }

            InAppPurchaseStatusUIModel.Idle -> {
                showTooliException(
                    TooliException(TooliException.Kind.UNEXPECTED)
                )
            }
            is InAppPurchaseStatusUIModel.UnknownError -> {
                // This case and PurchaseResponse both cancel the pending verification timer, so
                // the not-verified snackbar is shown once, here, and not again when the timer
                // would have fired.
                disposeTimeout()
                showSnackbar(getString(R.string.recharge_wallet_screen_error_msg_payment_not_verified))
            }

            is InAppPurchaseStatusUIModel.PurchaseResponse -> {
                disposeTimeout()
                showSnackbar(getString(R.string.recharge_wallet_screen_error_msg_payment_not_verified))
            }

            is InAppPurchaseStatusUIModel.ResponseCodeResult -> {
                showErrorForCode(it.responseCode)
            }

            is InAppPurchaseStatusUIModel.PurchasePending -> {
                showSnackbar(getString(R.string.recharge_wallet_screen_error_msg_payment_not_verified))
            }

            // A null status is treated the same as Idle and shows the unexpected-error retry
            // layout.
            null -> showTooliException(
                TooliException(TooliException.Kind.UNEXPECTED)
            )

            else -> {
                // remaining states show no error
            }
        }
    }

    /**
     * Maps a numeric response code to a message. -3 gets the request-timeout snackbar, -1 gets a
     * retry layout, 1 shows nothing, 2, 4 and 5 get the generic unknown-error snackbar, 6 gets the
     * transaction-failure text and 7 gets the not-consumed text. For example, code 7 clears the
     * overlay and then shows the payment-not-consumed snackbar. Any other code also gets the
     * generic snackbar.
     */
    private fun showErrorForCode(responseCode: Int) {
        setErrorLayoutVisible(false)
        when (responseCode) {
            -3 -> {
                showSnackbar(getString(R.string.recharge_wallet_screen_error_msg_payment_request_timeout))
            }

            -1 -> {
                showErrorWithRetry(
                    getString(R.string.all_error_title_general),
                    getString(R.string.all_error_msg_unknow_error)
                ) {
                    fetchProducts()
                }
            }

            1 -> {
                // no message for this code
            }

            2 -> {
                showSnackbar(getString(R.string.all_error_msg_unknow_error))
            }

            4 -> {
                showSnackbar(getString(R.string.all_error_msg_unknow_error))
            }

            5 -> {
                showSnackbar(getString(R.string.all_error_msg_unknow_error))
            }

            6 -> {
                showSnackbar(getString(R.string.recharge_wallet_screen_error_msg_transaction_failure))
            }

            7 -> {
                showSnackbar(getString(R.string.recharge_wallet_screen_error_msg_payment_not_consumed))
            }

            else -> showSnackbar(getString(R.string.all_error_msg_unknow_error))
        }
    }

    /**
     * Shows the error container with an opaque background and a titled message. Every caller in
     * this class passes fetchProducts as the action, so retrying always reloads the product list.
     */
    private fun showErrorWithRetry(
        title: String,
        message: String,
        action: () -> Unit,
    ) {
        clWalletRechargeListError?.visibility = View.VISIBLE
        errorWalletRechargeLoadingView?.setBackground(R.color.blackTwo)
        errorWalletRechargeLoadingView?.showErrorLayoutWithAction(
            title = title,
            message = message,
            onActionClicked = action
        )
    }

    /**
     * Used only for a Cancelled status. It shows the no-data view on the same opaque background
     * that the other error displays use.
     */
    private fun showEmptyError() {
        clWalletRechargeListError?.visibility = View.VISIBLE
        errorWalletRechargeLoadingView?.setBackground(R.color.blackTwo)
        errorWalletRechargeLoadingView?.showNoData()
    }

}
