/*
 * Keeps the notification streams running for the view model's lifetime and turns each incoming
 * notification into an account refresh, a profile call or an EventBus post. Two trigger streams
 * are started from init, and each one reinitializes the Apollo client and then resubscribes. One
 * fires on the stored access token and on its changes; the other fires on each network
 * reconnection after the first. Every resubscription opens app notifications, and it opens user
 * notifications only when the token is non-empty. Each notification goes through
 * handleNotificationType, which parses the JSON payload with Gson for the types that carry data.
 */
package net.brisator.toolidependency.notifications.presentation.viewmodel

import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.account.inject.presenter.AccountService
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.EventBus
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.retry.getStringPreference as getRxPreference
import net.brisator.toolidependency.notifications.payload.BouquetNotificationPayload
import net.brisator.toolidependency.notifications.payload.BouquetUpdateNotificationPayload
import net.brisator.toolidependency.notifications.payload.LocksNotificationPayload
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.notifications.payload.WalletUpdateNotificationPayload
import net.brisator.toolidependency.notifications.domain.model.ReliableNotification
import net.brisator.toolidependency.notifications.domain.model.ReliableNotificationType
import net.brisator.toolidependency.notifications.domain.usecase.ReliableNotificationsUseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences as UserPreference

class ReliableNotificationsViewModel @Inject constructor(
        private val reliableNotificationsUseCase: ReliableNotificationsUseCase,
        private val preference: UserPreference,
        private val getAccountUseCase: AccountService) : DisposableViewModel() {

    /**
     * Both properties have getters without backing fields, so reading them here runs each getter
     * once and starts its stream; reading one again would start a duplicate stream.
     */
    init {
        this.reconnectSubscription
        this.accessTokenSubscription
    }

    private val accessTokenSubscription: Unit
        get() {
            // startWith emits the token held now, so setup runs at once, and distinctUntilChanged
            // drops repeats, so only a real change triggers reinitialization. The token is then
            // read again from preference. For example, a starting token "" reinitializes the
            // client, subscribes to app notifications and stops at the filter; a later "abc"
            // reinitializes and subscribes to both.
            val disposable = preference.getSharedPreferences().getRxPreference(UserPreference.PREFE_ACCESS_TOKEN)
                    .asObservable()
                    .startWith(preference.accessToken)
                    .observeOn(Schedulers.io())
                    .distinctUntilChanged()
                    .flatMap { t ->
                        reliableNotificationsUseCase.reInitializeApolloClient()
                        Observable.just(true)
                    }
                    .flatMap {
                        Observable.just(preference.accessToken)
                    }
                    .doOnNext {
                        // App notifications are opened on every emission, signed in or not; the
                        // filter below only gates user notifications.
                        subscribeOnAppNotifications()
                    }
                    .filter({ accessToken -> accessToken.isNotEmpty() })
                    .doOnNext { subscribeOnUserNotifications() }
                    .subscribe()

            // Tied to disposables, so clearing the view model stops this trigger stream.
            disposable.addTo(disposables)


        }

    private fun ignoreWatchTimeResult(ignored: Boolean) {

    }

    private fun logUpdateError(error: Throwable) {

    }

    private fun logAccountError(error: Throwable) {

    }

    private fun ignoreAppNotification(payload: ReliableNotification) {

    }

    private fun ignoreUserNotification(payload: ReliableNotification) {

    }

    private fun logSubscriptionError(error: Throwable) {

    }

    private val reconnectSubscription: Unit
        get() {
            // filter keeps only connected signals, and skip(1) drops the first of them, which
            // leaves the initial setup to accessTokenSubscription. For signals true, false, true,
            // the first true is skipped, false is filtered out and the second true reinitializes
            // the client and resubscribes, reading the token afresh.
            val disposable = InternetConnectivityListener
                    .networkConnectedRX
                    .subscribeOn(Schedulers.io())
                    .filter { it }
                    .skip(1)
                    .flatMap { it ->
                        reliableNotificationsUseCase.reInitializeApolloClient()
                        Observable.just(true)
                    }
                    .flatMap { it ->
                        Observable.just(preference.accessToken)
                    }
                    .doOnNext {
                        subscribeOnAppNotifications()
                    }
                    .filter({ accessToken -> accessToken.isNotEmpty() })
                    .doOnNext { subscribeOnUserNotifications() }
                    .subscribe()

            disposable.addTo(disposables)


        }

    private fun subscribeOnUserNotifications() {
        // handleNotificationType runs in doOnNext before onNext. An exception there, or in the
        // stream, ends this subscription and goes to logSubscriptionError, and nothing
        // resubscribes until the next token change or reconnection.
        val userNotificationsDisposable = reliableNotificationsUseCase.subscribeOnUserNotifications().subscribeOn(Schedulers.io())
                .doOnNext({ payload -> handleNotificationType(payload) })
                .subscribe({ ignoreUserNotification(it) }, { error -> logSubscriptionError(error) })

        userNotificationsDisposable.addTo(disposables)


    }

    private fun subscribeOnAppNotifications() {
        // Same shape as the user stream, but errors go to logAccountError.
        val appNotificationsDisposable = reliableNotificationsUseCase.subscribeOnAppNotifications()
                .subscribeOn(Schedulers.io())
                .doOnNext {
                    handleNotificationType(it)
                }
                .subscribe({ payload ->
                    ignoreAppNotification(payload)
                }, { error ->
                    logAccountError(error)
                })

        appNotificationsDisposable.addTo(disposables)


    }

    /**
     * Account changes refresh the account and post an event. Types that carry data turn the
     * payload into its string form and parse it as JSON, and UNKNOWN does nothing.
     */
    private fun handleNotificationType(payload: ReliableNotification) {
        val type = payload.updateType

        when (type) {
            ReliableNotificationType.ACC_UPGRADED -> {
                refreshAccount()
                EventBus.post(NotificationSealed.AccountUpgraded)
            }

            ReliableNotificationType.ACC_DOWNGRADED -> {
                refreshAccount()
                EventBus.post(NotificationSealed.AccountDowngraded)
            }

            ReliableNotificationType.ACC_WATCH_TIME_CONSUMED -> updateWatchTime(0)

            ReliableNotificationType.ACC_REMAINING_LOCKS_UPDATED -> {
                // Locks are applied only when a non-null value was parsed.
                val remainingLocks = parseRemainingLocks(payload.payload.toString())
                remainingLocks?.let {
                    updateRemainingLocks(it)
                }
            }

            ReliableNotificationType.BQT_SUBSCRIBED -> {
                // Subscription and deactivation events are posted only when an id was parsed.
                val subscribedBouquetId = parseSubscriptionId(payload.payload.toString())
                subscribedBouquetId?.let {
                    EventBus.post(NotificationSealed.BouquetSubscription(it))
                }
            }

            ReliableNotificationType.BQT_SUBSCRIPTION_DEACTIVATED -> {
                val unsubscribedBouquetId = parseSubscriptionId(payload.payload.toString())
                unsubscribedBouquetId?.let {
                    EventBus.post(NotificationSealed.BouquetDeactivation(it))
                }
            }

            ReliableNotificationType.BQT_UPDATED -> {
                // A null id list posts nothing; an empty list is still posted.
                val bouquetIds: List<String>? = parseBqtIds(payload.payload.toString())

                bouquetIds?.let {
                    EventBus.post(NotificationSealed.BouquetUpdate(bouquetIds))
                }
            }

            ReliableNotificationType.WALLET_COINS_ADDED -> {
                // Coin events are always posted, with a missing amount posted as 0.
                val coinsAdded = parseCoinAmount(payload.payload.toString())
                EventBus.post(NotificationSealed.CoinsAdded(coinsAdded))
            }

            ReliableNotificationType.WALLET_COINS_CONSUMED -> {
                val coinsConsumed = parseCoinAmount(payload.payload.toString())
                EventBus.post(NotificationSealed.CoinsRemoved(coinsConsumed))
            }

            ReliableNotificationType.USER_DELETED -> EventBus.post(NotificationSealed.UserDeleted)

            ReliableNotificationType.VOD_RENTED_MOVIES_UPDATED -> EventBus.post(NotificationSealed.VODsRentedMoviesUpdated)
            ReliableNotificationType.VOD_RENTED_EPISODES_UPDATED -> EventBus.post(NotificationSealed.VODsRentedEpisodesUpdated)
            ReliableNotificationType.VOD_UNLOCKED_MOVIES_UPDATED -> EventBus.post(NotificationSealed.VODsUnlockedMoviesUpdated)
            ReliableNotificationType.VOD_UNLOCKED_EPISODES_UPDATED -> EventBus.post(NotificationSealed.VODsUnlockedEpisodesUpdated)
            ReliableNotificationType.VOD_WATCHING_MOVIES_UPDATED -> EventBus.post(NotificationSealed.VODsWatchingMoviesUpdated)
            ReliableNotificationType.VOD_WATCHING_EPISODES_UPDATED -> EventBus.post(NotificationSealed.VODsWatchingEpisodesUpdated)
            ReliableNotificationType.VOD_MY_LIST_MOVIES_UPDATED -> EventBus.post(NotificationSealed.VODsMyListMoviesUpdated)
            ReliableNotificationType.VOD_MY_LIST_SERIES_UPDATED -> EventBus.post(NotificationSealed.VODsMyListSeriesUpdated)

            ReliableNotificationType.UNKNOWN -> {
            }
        }
    }

    /**
     * Each parser builds a new Gson, maps the string onto a payload class and returns the one
     * field it needs, e.g. a payload whose locks field parses to 3 yields 3.
     */
    private fun parseRemainingLocks(json: String): Int? {
        val notificationPayload = Gson().fromJson(json, LocksNotificationPayload::class.java)

        return notificationPayload.locks
    }

    private fun parseSubscriptionId(json: String): String? {
        val bouquetNotificationPayload = Gson().fromJson(json, BouquetNotificationPayload::class.java)

        return bouquetNotificationPayload.id
    }

    private fun parseBqtIds(json: String): List<String>? {
        val bouquetNotificationPayload = Gson().fromJson(json, BouquetUpdateNotificationPayload::class.java)

        return bouquetNotificationPayload.ids
    }

    private fun parseCoinAmount(json: String): Int {
        val walletUpdateNotificationPayload = Gson().fromJson(json, WalletUpdateNotificationPayload::class.java)

        // A null coins value becomes 0, so coin events always carry a number.
        return walletUpdateNotificationPayload.coins ?: 0
    }

    /**
     * The fetched account is not used here, and errors go to logAccountError; the subscription is
     * disposed with the view model.
     */
    private fun refreshAccount() {
        getAccountUseCase
                .getAccountInfo()
                .subscribeOn(Schedulers.io())
                .subscribe({ }, { logAccountError(it) })
                .addTo(disposables)
    }

    /**
     * Called with 0 when watch time is consumed, and passes that id to disableProfile. The result
     * is observed on the main thread: its Boolean goes to ignoreWatchTimeResult and its errors to
     * logUpdateError. The empty error consumer in subscribe keeps an error from surfacing as
     * unhandled after doOnError has seen it.
     */
    private fun updateWatchTime(profileId: Int) {
        getAccountUseCase
                .disableProfile(profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { this.logUpdateError(it) }
                .doOnNext ({ this.ignoreWatchTimeResult(it) })
                .subscribe({ }, { })
    }

    /**
     * Receives the parsed lock count and passes it to enableProfile. The result is observed on the
     * main thread, and only errors are handled, through logUpdateError.
     */
    private fun updateRemainingLocks(profileId: Int) {
        getAccountUseCase
                .enableProfile(profileId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { logUpdateError(it) })
    }
}
