/*
 * Drives a wallet top-up through the store billing client: it loads coin packages or a single
 * product, launches the purchase flow for the chosen product, then verifies and acknowledges the
 * resulting purchases. The public fetch methods return Observable<Boolean> streams that only
 * signal success. The actual states (loading, store products, purchase progress, errors) are
 * pushed into one PublishSubject that screens observe. On construction it subscribes to the
 * billing state stream for new purchases and starts a timer that refreshes unprocessed purchases.
 * A product must be stored through one of the select methods before launchBillingFlow is called.
 */
package net.brisator.toolidependency.wallet.billing

import android.app.Activity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.inject.presenter.AccountService
import net.brisator.toolidependency.wallet.analytics.WalletTopUpTracker
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.dateformat.DateFormatter
import net.brisator.toolidependency.core.errors.toAppException
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository
import net.brisator.toolidependency.wallet.data.model.BillingState
import net.brisator.toolidependency.wallet.domain.params.WalletProductsListPrams as ProductsListParams
import net.brisator.toolidependency.wallet.interactor.BillingInteractor
import net.brisator.toolidependency.wallet.interactor.VerifyPurchaseInteractor
import net.brisator.toolidependency.wallet.products.data.model.CoinsPackage as Product
import net.brisator.toolidependency.wallet.products.di.ProductsListInteractor
import net.brisator.toolidependency.wallet.products.list.state.ProductsListStatus
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct
import net.brisator.toolidependency.wallet.purchase.result.PurchaseResult
import net.brisator.toolidependency.wallet.verifypurchase.model.PurchaseType
import net.brisator.toolidependency.wallet.verifypurchase.model.VerifyPurchaseParams

class WalletPurchaseViewModel @Inject constructor(
    private val productsListUseCase: ProductsListInteractor,
    private val billingServiceUseCase: BillingInteractor,
    private val verifyPurchaseUseCase: VerifyPurchaseInteractor,
    private val getUserAccountUseCase: AccountService,
    private val userInfoUseCase: UserInfoRepository,
    private val inAppPurchaseEventsUseCase: WalletTopUpTracker
) : DisposableViewModel() {

    /**
     * Set by the select methods and read only by launchBillingFlow; null until a product is
     * chosen.
     */
    private var selectedWalletProduct: WalletProduct? = null

    /**
     * Single channel for every PurchaseResult state. A PublishSubject replays nothing, so screens
     * must subscribe before a fetch or purchase starts to see its states.
     */
    val connectivitySubject: PublishSubject<PurchaseResult> = PublishSubject.create()

    /**
     * Null or disposed means no refresh timer is running; isTimerStopped checks this so a new
     * timer is created only when none is live.
     */
    private var timerDisposable: Disposable? = null

    private val disposables2 by lazy {
        ObservableResource<Int>()
    }

    /**
     * getConnectedSubject's subscription is switched onto an io thread. The timer's startWith(0L)
     * value is emitted on the constructing thread, so the first refreshPurchases runs during
     * construction.
     */
    init {
        getConnectedSubject()
        startPurchasesProcessingTimer()
    }

    /**
     * Only an Idle billing state lets the chain go on; Connecting and ServiceError push a state
     * and are filtered out as false. A products Success with an empty list is dropped without any
     * UI state. take(1) completes the stream after the first SkuListLoaded, so later Idle states
     * don't query the store again. Example: Connecting then Idle pushes Loading, then the package
     * list for requiredAmountOfCoins is fetched on io and its SKU details are queried.
     */
    fun fetchCoinPackages(requiredAmountOfCoins: Int): Observable<Boolean> {
        return billingServiceUseCase.observePurchases()
            .flatMap {
                handleConnectionStatus(it)
            }.filter { it }
            .flatMap {
                productsListUseCase.getProducts(ProductsListParams(requiredAmountOfCoins))
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        handleProductListStatus(it)
                    }
            }
            .filter { it.isNotEmpty() }
            .flatMap {
                    billingServiceUseCase.querySkuDetails(it)
            }.flatMap {
                handleProductFetchStatus(it)
            }.take(1)
    }

    /**
     * Uses the same connection gating as fetchCoinPackages but has no take(1). The stream stays
     * open, and every later Idle state queries productKey again and pushes another result.
     */
    fun fetchProductByKey(productKey: String): Observable<Boolean> {
        return billingServiceUseCase.observePurchases()
            .flatMap {
                handleConnectionStatus(it)
            }.filter { it }
            .flatMap {
                billingServiceUseCase.queryProduct(productKey)
            }.flatMap {
                handleProductFetchStatus(it)
            }
    }

    /**
     * Maps a billing connection state to whether product queries may proceed. States not listed
     * here yield an empty stream, so they push nothing and add no value.
     */
    private fun handleConnectionStatus(status: BillingState): Observable<Boolean> {
        return when (status) {
            BillingState.Idle -> Observable.just(true)
            BillingState.Connecting -> {
                connectivitySubject.onNext(PurchaseResult.Loading)
                Observable.just(false)
            }
            is BillingState.ServiceError -> {
                connectivitySubject.onNext(PurchaseResult.ResponseCodeError(status.responseCode))
                Observable.just(false)
            }
            else -> Observable.empty()
        }
    }

    /**
     * Only SkuListLoaded emits true. Every other state pushes a matching result and ends that
     * branch empty, and any unlisted state pushes Idle.
     */
    private fun handleProductFetchStatus(status: BillingState): Observable<Boolean> {
        return when (status) {
            is BillingState.SkuListLoaded -> {
                connectivitySubject.onNext(PurchaseResult.FetchStoreProductsSucceeded(status.skuList))
                Observable.just(true)
            }
            is BillingState.ConsumeFailed -> {
                connectivitySubject.onNext(PurchaseResult.ServiceError(status.responseCode))
                Observable.empty()
            }
            BillingState.Unavailable -> {
                connectivitySubject.onNext(PurchaseResult.Cancelled)
                Observable.empty()
            }
            else -> {
                connectivitySubject.onNext(PurchaseResult.Idle)
                Observable.empty()
            }
        }
    }

    /**
     * Emits the package list only on Success. The other statuses push an error or Cancelled state
     * and emit nothing, so the outer chain never queries the store for them.
     */
    private fun handleProductListStatus(status: ProductsListStatus): Observable<List<Product>> {
        return when (status) {
            is ProductsListStatus.Success -> Observable.just(status.productList)
            ProductsListStatus.Empty -> {
                connectivitySubject.onNext(PurchaseResult.Cancelled)
                Observable.empty()
            }
            is ProductsListStatus.Error -> {
                connectivitySubject.onNext(PurchaseResult.ExceptionError(status.throwable))
                Observable.empty()
            }
            is ProductsListStatus.ErrorStatus -> {
                connectivitySubject.onNext(PurchaseResult.StatusMessage(status.status, status.message)
                )
                Observable.empty()
            }
        }
    }

    /**
     * Pairs the local user with the account settings, then starts the store flow for the selected
     * product with the user id and account id. With no product selected it completes without
     * emitting. The account must be present, because it is unwrapped with !! and a null one ends
     * the stream with an error.
     */
    fun launchBillingFlow(activity: Activity): Observable<BillingState> {
        return Observable.zip(
            userInfoUseCase.getLocalUserInfo().toObservable(),
            getUserAccountUseCase.getAccountSettings().toObservable(),
            BiFunction<User, Account?, Pair<User, Account?>> { user, account ->
                return@BiFunction Pair(user, account)
            })
            .flatMap {
                selectedWalletProduct?.let { product ->
                    billingServiceUseCase.launchBillingFlow(activity, product.skuDetails, it.first.id, it.second!!.accountId)
                } ?: Observable.empty()
            }
    }

    /**
     * Listens on an io thread to the interactor's disconnect() stream for the whole life of the
     * view model. Loaded purchases schedule a delayed refresh, only if no timer is running, and
     * are then processed. A RestoreFailed state forwards its response code to the screens.
     */
    private fun getConnectedSubject() {
        billingServiceUseCase.disconnect()
            .subscribeOn(Schedulers.io())
            .doOnNext {
                when (it) {
                    is BillingState.PurchasesLoaded -> {
                        startPurchasesProcessingTimer(false)
                        handlePurchaseUpdates(it.purchases)
                    }
                    is BillingState.RestoreFailed -> {
                        connectivitySubject.onNext(PurchaseResult.ResponseCodeResult(it.responseCode))
                    }
                    else -> Unit
                }
            }.subscribe().addTo(disposables)
}

    fun selectWalletProduct(walletProduct: WalletProduct) {
        selectedWalletProduct = walletProduct
    }

    /**
     * selectProduct and selectedWalletProduct are aliases; all three only set the field read by
     * launchBillingFlow.
     */
    fun selectProduct(walletProduct: WalletProduct) = selectWalletProduct(walletProduct)

    fun selectedWalletProduct(walletProduct: WalletProduct) = selectWalletProduct(walletProduct)

    /**
     * The purchase states the screens render: store products, purchase progress and errors.
     */
    val billingStatusObservable get() = connectivitySubject

    fun fetchProducts(requiredAmountOfCoins: Int): Observable<Boolean> = fetchCoinPackages(requiredAmountOfCoins)

    fun requestToFetchProducts(productKey: String): Observable<Boolean> = fetchProductByKey(productKey)

    /**
     * Once the store lists its products, purchases made earlier that are still unprocessed (for
     * example pending ones that completed) are fetched and handled.
     */
    @JvmName("handleProductUpdates")
    fun handlePurchaseUpdates(products: List<WalletProduct>) {
        // @JvmName is needed because this overload and the private List<Purchase> one erase to the
        // same JVM signature. An empty list does nothing.
        if (products.isNotEmpty()) refreshPurchases()
    }

    /**
     * Every Idle state of the billing stream triggers connect(). Restored purchases are processed,
     * and a Disconnected state stops the refresh timer. Each call adds a new subscription that
     * lives until disposables is cleared.
     */
    private fun refreshPurchases() {
        fetchPurchasesList()
            .doOnNext {
                when (it) {
                    is BillingState.PurchasesRestored -> {
                        handlePurchaseUpdates(it.purchases)
                    }
                    is BillingState.Disconnected -> {
                        stopTimer()
                    }
                    else -> Unit
                }
            }
            .subscribe().addTo(disposables)
    }

    private fun fetchPurchasesList(): Observable<BillingState> {
        return billingServiceUseCase.observePurchases()
            .filter { it is BillingState.Idle }
            .flatMap {
                billingServiceUseCase.connect()
            }
    }

    /**
     * Sends the purchase to the server as a wallet recharge, keyed by its first SKU, token and
     * order id. notify only decides whether the screens hear about the outcome; the server call
     * and its side effects run either way.
     */
    private fun verifyPurchase(purchase: Purchase, notify: Boolean) {
        val productId = purchase.skus[0]
        val token = purchase.purchaseToken
        val transactionId = purchase.orderId
        val walletType = PurchaseType.RECHARGE_WALLET.name
        val verifyPurchaseParams = VerifyPurchaseParams(productId, token, transactionId, purchaseType = walletType)
        verifyPurchaseUseCase.verifyPurchase(verifyPurchaseParams)
            .subscribeOn(Schedulers.io())
            .doOnError {
                // On a timeout, server-down or unexpected error, the same params are also sent
                // through storeAndForwardVerify. Other kinds, or a throwable with no app-exception
                // kind, are only reported when notify is set.
                if (notify) {
                    connectivitySubject.onNext(PurchaseResult.UnknownError(it))
                }
                when (it.toAppException()?.kind) {
                    TooliException.Kind.TIME_OUT,
                    TooliException.Kind.SERVER_DOWN,
                    TooliException.Kind.UNEXPECTED -> storeAndForwardVerify(verifyPurchaseParams)
                    else -> Unit
                }
            }
            .flatMap {
                // OK and PURCHASE_ALREADY_PROCESSED both count as accepted. Any other status
                // becomes PurchaseConsumed, which the filter below drops, so only accepted
                // purchases reach consumePurchase. A missing status or message is replaced with
                // empty text in the pushed result.
                when (it.status) {
                    "OK", "PURCHASE_ALREADY_PROCESSED" -> {
                        if (notify) {
                            connectivitySubject.onNext(PurchaseResult.PurchaseVerifiedSuccessfully(purchase))
                        }
                        Observable.just(BillingState.PurchaseAcknowledged(
                            purchase
                        ))
                    }
                    else -> {
                        if (notify) {
                            connectivitySubject.onNext(PurchaseResult.PurchaseResponse(it.status ?: "", it.message ?: "", purchase))
                        }
                        Observable.just(BillingState.PurchaseConsumed(purchase))
                        }
                    }
                }
            .filter { it is BillingState.PurchaseAcknowledged }
            .map { it as BillingState.PurchaseAcknowledged }
            .doOnNext {
                consumePurchase(it.purchase)
            }
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Fire-and-forget: nothing reads the result of verifySubscription.
     */
    private fun storeAndForwardVerify(verifyPurchaseParams: VerifyPurchaseParams) {
        verifyPurchaseUseCase.verifySubscription(verifyPurchaseParams)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Reports the top-up with the local user's id, the first SKU and the order id. It runs before
     * verification, whatever the server later answers.
     */
    private fun sendTopUpWalletEvent(purchase: Purchase) {
        userInfoUseCase.getLocalUserInfo().toObservable()
            .subscribeOn(Schedulers.io())
            .subscribe {
                inAppPurchaseEventsUseCase.trackTopUp(it.id, purchase.skus[0], purchase.orderId)
            }.addTo(disposables)
    }

    /**
     * Calls acknowledgePurchase on an io thread. It is reached for accepted verifications and for
     * purchases the store already reports as acknowledged.
     */
    private fun consumePurchase(purchase: Purchase) {
        billingServiceUseCase.acknowledgePurchase(purchase)
            .subscribeOn(Schedulers.io())
            .subscribe()
            .addTo(disposables)
    }

    /**
     * Each purchase is compared with the latest one by purchaseTime. Only that latest purchase may
     * push states to the screens, and only while DateFormatter.elapsedSeconds of its time is at
     * most 30; older ones are processed silently. Example: A bought 100 s ago and B 10 s ago gives
     * A false (different orderId) and B true. An empty list skips the loop, so last() is never
     * called on it.
     */
    private fun handlePurchaseUpdates(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val sortedPurchases = purchases.sortedBy {
                it.purchaseTime
            }
            val lastPurchase = sortedPurchases.last()
            // Only the most recent purchase, when it is recent enough, reports its state to the UI
            val isPurchaseValid = ((lastPurchase.orderId == purchase.orderId) &&
                    (DateFormatter.elapsedSeconds(lastPurchase.purchaseTime) <= 30))

            when (purchase.purchaseState) {
                PurchaseState.PURCHASED -> {
                    // Unacknowledged purchases are tracked and verified. Already acknowledged ones
                    // go to consumePurchase again without verification or any UI state.
                    if (!purchase.isAcknowledged) {
                        if (isPurchaseValid) {
                            connectivitySubject.onNext(PurchaseResult.Purchased)
                        }
                        sendTopUpWalletEvent(purchase)
                        verifyPurchase(purchase, isPurchaseValid)
                    } else {
                        consumePurchase(purchase)
                    }
                }
                // Pending purchases only update the screens. They are verified and tracked once a
                // later update reports them as PURCHASED.
                PurchaseState.PENDING -> {
                    if (isPurchaseValid) {
                        connectivitySubject.onNext(PurchaseResult.PurchasePending)
                    }
                }
                // Unspecified and any other state push the same PurchaseUnspecified result.
                PurchaseState.UNSPECIFIED_STATE -> {
                    if (isPurchaseValid) {
                        connectivitySubject.onNext(PurchaseResult.PurchaseUnspecified(purchase))
                    }
                }
                else -> {
                    if (isPurchaseValid) {
                        connectivitySubject.onNext(PurchaseResult.PurchaseUnspecified(purchase))
                    }
                }
            }
        }
    }

    /**
     * Does nothing while a timer is live. With immediate true, startWith(0L) refreshes at once and
     * the timer refreshes once more after two minutes; with false, only the two-minute refresh
     * happens. Observable.timer fires a single time, so this is not a repeating poll.
     */
    private fun startPurchasesProcessingTimer(immediate: Boolean = true) {
        if (isTimerStopped()) {
            timerDisposable = if (immediate) {
                Observable.timer(2, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .startWith(0L)
                    .doOnNext {
                        refreshPurchases()
                    }.subscribe()
            } else {
                Observable.timer(2, TimeUnit.MINUTES)
                    .subscribeOn(Schedulers.io())
                    .doOnNext {
                        refreshPurchases()
                    }.subscribe()
            }
            timerDisposable?.addTo(disposables)
        }
    }

    private fun isTimerStopped(): Boolean {
        // True when no timer was created or stopTimer cleared it, and also when the timer's
        // disposable reports disposed.
        return timerDisposable?.isDisposed ?: true
    }

    /**
     * Nulling the field after dispose lets the next startPurchasesProcessingTimer call create a
     * fresh timer.
     */
    private fun stopTimer() {
        timerDisposable?.dispose()
        timerDisposable = null
    }

}
