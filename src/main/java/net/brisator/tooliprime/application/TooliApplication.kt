/*
 * Sets up the application process: it builds the Dagger component, fills the injected fields,
 * starts Firebase and Calligraphy, then registers three lifecycle listeners and two notification
 * streams. The application is itself one of those listeners. It keeps the resumed activity in
 * currentActivity so the account-type and user-deleted dialogs can be shown over it. An
 * ActivityCounter reports foreground and background changes back through onForeground and
 * onBackground, which start and reset the update checks. Both notification subscriptions are added
 * to the disposables held by tooliApplicationViewModel.
 */
package net.brisator.tooliprime.application

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.FirebaseApp
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler
import net.brisator.toolidependency.appconfigurations.presenters.AppConfigurationsViewModel
import net.brisator.toolidependency.base.app.context.ContextHolder
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.core.common.EventBus
import net.brisator.toolidependency.notifications.data.remote.model.NotificationSealed
import net.brisator.toolidependency.notifications.presentation.viewmodel.ReliableNotificationsViewModel
import net.brisator.toolidependency.subscribe.presentation.AccountUpgradeViewModel
import net.brisator.toolidependency.update.viewmodel.UpdateViewModel
import net.brisator.toolidependency.usermanagement.session.SessionViewModel
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel
import net.brisator.toolidependency.wallet.billing.WalletPurchaseViewModel
import net.brisator.tooliprime.activityutils.createAccountTypeSwitchedDialog
import net.brisator.tooliprime.activityutils.showUserDeletedAlert
import net.brisator.tooliprime.application.appextensions.observeAppUpdates
import net.brisator.tooliprime.application.appextensions.registerForegroundTracker
import net.brisator.tooliprime.application.appextensions.registerRunningActivityTracker
import net.brisator.tooliprime.application.appextensions.resetUpdateState
import net.brisator.tooliprime.application.lifecycle.ActivityCallbacks
import net.brisator.tooliprime.application.lifecycle.ActivityCounter
import net.brisator.tooliprime.application.lifecycle.RunningActivityTracker
import net.brisator.tooliprime.application.settings.ToolApplication
import net.brisator.tooliprime.base.di.AppComponent
import net.brisator.tooliprime.base.di.DaggerAppComponent
import net.brisator.tooliprime.base.di.DaggerDependencyAppComponent
import uk.co.chrisjenx.calligraphy.CalligraphyConfig

open class TooliApplication:
    MultiDexApplication(),
    HasAndroidInjector,
    ActivityCallbacks,
    ActivityCounter.Callbacks {

    /**
     * Set on resume and cleared on pause, so it is non-null only while some activity is in the
     * foreground; both dialogs need it to be non-null to appear.
     */
    private var currentActivity: Activity? = null
    /**
     * The account dialog last created, with its owner activity set so that onActivityDestroyed can
     * recognise and dismiss it.
     */
    private var accountNotificationDialog: AlertDialog? = null

    @Inject lateinit var networkStateMonitor: NetworkStateMonitor
    @Inject lateinit var configViewModel: ReliableNotificationsViewModel
    @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
    @Inject lateinit var mCalligraphyConfig: CalligraphyConfig
    @Inject lateinit var analyticsTracker: AnalyticsUserEventHandler
    @Inject lateinit var userManagementViewModel: SessionViewModel
    @Inject lateinit var firebaseViewModel: UpdateViewModel
    @Inject lateinit var walletViewModel: WalletPurchaseViewModel
    @Inject lateinit var walletBalanceViewModel: BalanceViewModel
    @Inject lateinit var upgradeAccountStatusViewModel: AccountUpgradeViewModel
    @Inject lateinit var tooliApplicationViewModel: ToolApplication
    @Inject lateinit var runningActivityListener: RunningActivityTracker
    @Inject lateinit var appConfigurationsViewModel: AppConfigurationsViewModel

    /**
     * Null until initAppComponent runs, and only this class can assign it.
     */
    var appComponent: AppComponent? = null
        private set

    fun initAppComponent() {
        // This version literal is the same as the one in getAppVersion in the extension file,
        // which the update check sends, but nothing links the two.
        appComponent = DaggerAppComponent.builder()
                .application(this)
                .appVersion("2.12.1")
                .dependencyAppComponent(DaggerDependencyAppComponent.create())
                .build()
        // Fills every @Inject field; because they are lateinit, reading any of them before this
        // call throws.
        appComponent?.inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        ContextHolder.init(this)
        // Must come before the Firebase, Calligraphy and lifecycle steps below, since each of them
        // reads an injected field.
        initAppComponent()
        FirebaseApp.initializeApp(this, firebaseViewModel.getFirebaseOptions(this))
        CalligraphyConfig.initDefault(mCalligraphyConfig)
        // Rx errors that reach no subscriber are ignored
        RxJavaPlugins.setErrorHandler { }
        registerForegroundTracker()
        registerRunningActivityTracker()
        // Registers the application itself, so its resumed, paused and destroyed callbacks track
        // currentActivity and the dialog owner.
        registerActivityLifecycleCallbacks(this)
        observeAccountNotifications()
        observeUserDeletedNotifications()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so the secondary dex files are available before any injected class
        // is loaded.
        MultiDex.install(this)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        // Lets dagger.android inject activities and other framework types; it is usable only after
        // onCreate has injected this field.
        return androidInjector
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        currentActivity  = activity
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        // Because the field is cleared here, a notification that arrives while no activity is
        // resumed shows nothing and is not queued.
        currentActivity = null
    }

    override fun onActivityDestroyed(activity: Activity) {
        super.onActivityDestroyed(activity)
        // This is an identity check against the owner set when the dialog was created, and
        // dismissing keeps the dialog from outliving its activity's window.
        if (accountNotificationDialog?.ownerActivity === activity) {
            accountNotificationDialog?.dismiss()
            accountNotificationDialog = null
        }
    }

    override fun onForeground() {
        // ActivityCounter calls this when the started-activity count goes from zero to one.
        observeAppUpdates()
    }

    override fun onBackground() {
        // ActivityCounter calls this when the last started activity stops.
        resetUpdateState()
    }

    private fun observeAccountNotifications() {
        // No scheduler is set here, so the dialog work runs on whichever thread the view model's
        // stream emits on.
        upgradeAccountStatusViewModel.observeOnAccountNotifications()
            .subscribe {
                handleAccountNotificationDialog()
            }
            .addTo(tooliApplicationViewModel.disposables)
    }

    /**
     * If a dialog exists and is showing, it is kept; if it is hidden or null, a new one replaces
     * it. For example, a second notification arriving while the first dialog is still showing
     * leaves that dialog in place instead of stacking another.
     */
    fun handleAccountNotificationDialog() = accountNotificationDialog?.let{
        if (!it.isShowing) {
            accountNotificationDialog = createAccountNotificationDialog()
        }
    } ?: run {
        accountNotificationDialog = createAccountNotificationDialog()
    }

    /**
     * Returns null when no activity is resumed, which also clears the field. The owner activity
     * set here is what onActivityDestroyed compares against.
     */
    private fun createAccountNotificationDialog(): AlertDialog? = currentActivity?.run {
        createAccountTypeSwitchedDialog(this)?.also { it.setOwnerActivity(this) }
    }

    private fun observeUserDeletedNotifications() {
        // Events are received on io and switched to the main thread before the alert touches the
        // UI; only UserDeleted events pass the filter.
        EventBus.observe(NotificationSealed::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .filter {
                it is NotificationSealed.UserDeleted
            }
            .subscribe {
                showUserDeletedDialog()
            }
            .addTo(tooliApplicationViewModel.disposables)
    }

    private fun showUserDeletedDialog() {
        // With no resumed activity, the event is ignored.
        currentActivity?.let {
            showUserDeletedAlert(it, userManagementViewModel)
        }
    }
}
