/*
 * Uses a string status in UserPreferences as a one-shot latch for account upgrade notifications.
 * On construction it stores NONE and then subscribes to the UPGRADE_ACCOUNT_STATUS preference
 * stream, which posts UPGRADED to upgradeAccountStatusLV whenever that key holds the UPGRADED key.
 * observeOnAccountNotifications lets an upgrade or downgrade event through only while NONE is
 * stored, and writes UPGRADED as it passes. onCleared writes NONE again.
 */
package net.brisator.toolidependency.subscribe.presentation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.core.common.EventBus
import net.brisator.toolidependency.core.retry.getStringPreference as getRxPreference
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.subscribe.data.model.UpgradeAccountStatus
import net.brisator.toolidependency.subscribe.data.model.UpgradeAccountStatus.Companion.NONE_STATUS_KEY
import net.brisator.toolidependency.subscribe.data.model.UpgradeAccountStatus.Companion.UPGRADED_STATUS_KEY
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class AccountUpgradeViewModel @Inject constructor(private val userPreference: UserPreferences) : DisposableViewModel() {

    /**
     * Only postUpgradedEvent sets this, and it always sets a new UPGRADED instance.
     */
    val upgradeAccountStatusLV by lazy { MutableLiveData<UpgradeAccountStatus>() }

    init {
        // The reset runs before the subscription, so the notification filter starts open even if
        // UPGRADED was stored earlier.
        setUpgradeStatus(UpgradeAccountStatus.NONE_STATUS_KEY)
        subscribeToUpgradeStatus()
    }

    /**
     * Passes an upgrade or downgrade event only while the stored status is NONE, and stores
     * UPGRADED for both kinds, so later events are dropped until onCleared resets it. The caller
     * subscribes and disposes.
     */
    fun observeOnAccountNotifications(): Observable<NotificationSealed> {
        // Events are taken on io and delivered on main, so both filters and the preference write
        // in markUpgraded run on the main thread.
        return EventBus.observe(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(::isUpgradeEvent)
            .filter(::isNoneStatus)
            .flatMap(::markUpgraded)
    }

    private fun isUpgradeEvent(event: NotificationSealed): Boolean {
        return event is NotificationSealed.AccountUpgraded || event is NotificationSealed.AccountDowngraded
    }

    /**
     * Ignores the event and reads the stored status on every call, so it sees the write
     * markUpgraded made for an earlier event.
     */
    private fun isNoneStatus(event: NotificationSealed): Boolean {
        return userPreference.upgradeAccountStatus == NONE_STATUS_KEY
    }

    /**
     * The status is written before the event is re-emitted, so any event that arrives afterwards
     * fails isNoneStatus.
     */
    private fun markUpgraded(event: NotificationSealed): Observable<NotificationSealed> {
        setUpgradeStatus(UPGRADED_STATUS_KEY)
        return Observable.just(event)
    }

    fun setUpgradeStatus(upgradeStatus: String) {
        userPreference.upgradeAccountStatus = upgradeStatus
    }

    private fun subscribeToUpgradeStatus() {
        // Watches the raw key UPGRADE_ACCOUNT_STATUS, and the subscription is added to the
        // disposables owned by DisposableViewModel.
        userPreference.getSharedPreferences()
            .getRxPreference("UPGRADE_ACCOUNT_STATUS")
            .asObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter(::isUpgradedStatus)
            .subscribe(::postUpgradedEvent)
            .addTo(disposables)
    }

    private fun isUpgradedStatus(value: String): Boolean {
        return value == UPGRADED_STATUS_KEY
    }

    /**
     * The status value is not read. Every UPGRADED emission posts a fresh UPGRADED object.
     */
    private fun postUpgradedEvent(status: String) {
        upgradeAccountStatusLV.value = UpgradeAccountStatus.UPGRADED()
    }

    /**
     * Resetting to NONE lets observeOnAccountNotifications pass events again.
     */
    override fun onCleared() {
        super.onCleared()
        setUpgradeStatus(NONE_STATUS_KEY)
    }
}
