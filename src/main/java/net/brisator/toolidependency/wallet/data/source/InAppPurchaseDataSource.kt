/*
 * Wraps the Play Billing client so that each billing step is an Observable that emits one
 * BillingState and then completes. Callers connect first, fetch product details, launch a purchase
 * with the returned SkuDetails, and consume the purchase, while queryPurchases reads in-app
 * purchases the client already holds. The outcome of a billing flow does not arrive through the
 * launch Observable; it comes later in onPurchasesUpdated, which pushes it into statusSubject, so
 * callers must observe both. A single BillingClient, built once at construction, is shared by
 * every operation.
 */
package net.brisator.toolidependency.wallet.data.source

import android.app.Activity
import android.app.Application
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.subjects.PublishSubject
import io.reactivex.Observable
import net.brisator.toolidependency.wallet.data.model.BillingState
import net.brisator.toolidependency.wallet.products.data.model.CoinsPackage as Product
import net.brisator.toolidependency.wallet.purchase.product.WalletProduct

/**
 * Registers itself as the client's PurchasesUpdatedListener, so this instance receives every
 * purchase update from the client it builds.
 */
class InAppPurchaseDataSource(
    application: Application
) : PurchasesUpdatedListener {

    /**
     * Assigned in init before any method can run, so no access hits an uninitialized lateinit.
     */
    private lateinit var billingClient: BillingClient
    /**
     * A PublishSubject does not replay, so an update emitted before a subscriber arrives is never
     * seen by that subscriber.
     */
    val statusSubject = PublishSubject.create<BillingState>()

    init {
        // The listener set here is what routes billing-flow results into onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
    }

    fun connect(): Observable<BillingState> {
        // The create block runs on each subscription, so every subscriber may start its own
        // connection attempt.
        return Observable.create { emitter ->

            if (billingClient.isReady) {
                // An already-ready client reports Connected at once, without calling
                // startConnection again.
                emitter.onNext(BillingState.Connected)
                emitter.onComplete()
                return@create
            }

            // The callbacks complete the emitter, so a disconnect reported after setup has
            // finished is ignored by the completed emitter and never reaches the subscriber.
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        emitter.onNext(BillingState.Connected)
                    } else {
                        // A non-OK setup passes the client's raw response code on to the caller
                        // inside ServiceError.
                        emitter.onNext(BillingState.ServiceError(billingResult.responseCode))
                    }

                    emitter.onComplete()
                }

                override fun onBillingServiceDisconnected() {
                    emitter.onNext(BillingState.Disconnected)
                    emitter.onComplete()
                }
            })
        }
    }

    /**
     * Queries store details for the given products' ids and emits SkuListLoaded with the matched
     * WalletProducts. If nothing matched it emits Unavailable, and if the query is not OK it emits
     * ConsumeFailed with the response code. Example: three products where the store knows two
     * gives a list of two, in input order.
     */
    fun fetchProducts(skuList: List<Product>): Observable<BillingState> {
        return Observable.create { emitter ->

            val skuIdList = skuList.map { it.id }
            // An empty product list is reported as Unavailable.
            if (skuIdList.isEmpty()) {
                emitter.onNext(BillingState.Unavailable)
                emitter.onComplete()
            }

            SkuDetailsParams.newBuilder().run {
                setSkusList(skuIdList)
                // Uses the same in-app product type that queryPurchases reads, so subscription
                // SKUs are not looked up here.
                setType("inapp")
                billingClient.querySkuDetailsAsync(build()) { billingResult, skuDetailsList ->
                    emitter.onNext(
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // This local skuList shadows the parameter; from here on it holds
                            // WalletProducts, not input products.
                            val skuList = filterAndMapPlayStoreProducts(skuList, skuDetailsList)
                            if (skuList.isNotEmpty()) BillingState.SkuListLoaded(skuList)
                            else BillingState.Unavailable
                        } else {
                            // A failed details query is reported with the ConsumeFailed state,
                            // carrying the query's response code.
                            BillingState.ConsumeFailed(billingResult.responseCode)
                        }
                    )
                    emitter.onComplete()
                }
            }
        }
    }

    // Pairs each product with its Play Store details; products without details are dropped.
    // The product's own title and description win over the store's when present.
    private fun filterAndMapPlayStoreProducts(
        list: List<Product>,
        skuDetailsList: MutableList<SkuDetails>?
    ) = arrayListOf(
        *list.map { sku ->
            (skuDetailsList.orEmpty()
                .find { it.sku == sku.id })?.let { playProduct ->
                WalletProduct(
                    title = sku.title ?: playProduct.title,
                    description = sku.description ?: playProduct.description,
                    price = playProduct.price,
                    skuDetails = playProduct
                )
            }
        }.filterNotNull().toTypedArray()
    )

    /**
     * The single-id form of fetchProducts, with the same result states; the item's title and
     * description come only from the store.
     */
    fun fetchProduct(sku: String): Observable<BillingState> {
        return Observable.create { emitter ->

            if (sku.isEmpty()) {
                // An empty SKU string is reported as Unavailable.
                emitter.onNext(BillingState.Unavailable)
                emitter.onComplete()
            }

            SkuDetailsParams.newBuilder().run {
                setSkusList(listOf(sku))
                setType("inapp")
                billingClient.querySkuDetailsAsync(build()) { billingResult, skuDetailsList ->
                    emitter.onNext(
                        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                            // The list has at most one entry, because only one id is looked up.
                            val skuList = filterAndMapSingleProduct(sku, skuDetailsList)
                            if (skuList.isNotEmpty()) BillingState.SkuListLoaded(skuList)
                            else BillingState.Unavailable
                        } else {
                            BillingState.ConsumeFailed(billingResult.responseCode)
                        }
                    )
                    emitter.onComplete()
                }
            }
        }
    }

    // Same as above for a single SKU id, using only the store's title and description.
    private fun filterAndMapSingleProduct(
        sku: String,
        skuDetailsList: MutableList<SkuDetails>?
    ) = arrayListOf(
        *listOf(sku).map { id ->
            (skuDetailsList.orEmpty()
                .find { it.sku == id })?.let { playProduct ->
                WalletProduct(
                    title = playProduct.title,
                    description = playProduct.description,
                    price = playProduct.price,
                    skuDetails = playProduct
                )
            }
        }.filterNotNull().toTypedArray()
    )

    /**
     * Starts the store's purchase screen for the given SkuDetails and attaches userId and
     * accountId to the flow parameters as the profile and account ids.
     */
    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails,
        userId: String,
        accountId: String
    ): Observable<BillingState> {

        return Observable.create { emitter ->

            val billingFlowParams: BillingFlowParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(accountId)
                .setObfuscatedProfileId(userId)
                .build()

            // Only the launch result is checked here; the purchase result is delivered separately
            // to onPurchasesUpdated.
            val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams).responseCode
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // Connecting means the flow opened, not that a purchase was made.
                emitter.onNext(BillingState.Connecting)
                emitter.onComplete()
            } else {
                emitter.onNext(BillingState.FailedToLaunchBillingFlow(responseCode))
                emitter.onComplete()
            }
        }
    }

    /**
     * Reads the client's in-app purchases synchronously inside the subscription. It emits
     * PurchasesRestored when there are any, Idle when there are none, and AcknowledgeFailed with
     * the code when the query is not OK.
     */
    fun queryPurchases(): Observable<BillingState> {
        return Observable.create { emitter ->
            val purchasesResult = billingClient.queryPurchases("inapp")

            if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK) {

                // A null purchases list is treated the same as an empty one, so it yields Idle.
                val purchases = purchasesResult.purchasesList.orEmpty()
                if (purchases.isNotEmpty()) {
                    emitter.onNext(BillingState.PurchasesRestored(purchases))
                    emitter.onComplete()
                } else {
                    emitter.onNext(BillingState.Idle)
                    emitter.onComplete()
                }
            } else {
                emitter.onNext(
                    BillingState.AcknowledgeFailed(
                        purchasesResult.responseCode
                    )
                )
                emitter.onComplete()
            }
        }

    }

    /**
     * Consumes the purchase by its token. On OK it emits PurchaseSucceeded with the purchase and
     * the token the client returns. Any other code yields PurchaseUpdateFailed, which keeps both
     * the code and the purchase.
     */
    fun consumePurchase(purchase: Purchase): Observable<BillingState> {
        return Observable.create { emitter ->

            val purchaseToken = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            billingClient.consumeAsync(purchaseToken) { result, token ->
                when (result.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        emitter.onNext(BillingState.PurchaseSucceeded(purchase, token))
                        emitter.onComplete()
                    }
                    else -> {
                        emitter.onNext(BillingState.PurchaseUpdateFailed(result.responseCode, purchase))
                        emitter.onComplete()
                    }
                }
            }
        }
    }

    /**
     * The client calls this after a billing flow ends. OK with purchases gives PurchasesLoaded; OK
     * with no purchases gives RestoreFailed with a fixed code; any other code, cancellation
     * included, gives RestoreFailed with that code.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val allPurchases = purchases.orEmpty()
            if (allPurchases.isNotEmpty()) {
                // The non-null assertion holds here, because a non-empty orEmpty result means
                // purchases was not null.
                statusSubject.onNext(BillingState.PurchasesLoaded(purchases!!))
            } else {
                statusSubject.onNext(BillingState.RestoreFailed(6))
            }
        } else {
            statusSubject.onNext(BillingState.RestoreFailed(billingResult.responseCode))

        }
    }
}
