/*
 * Hosts the home flow: on first creation it may add a splash fragment, then a loading fragment for
 * a logged-in session or a sign-in fragment otherwise. Deep links come through the injected
 * DeepLinkHandler, which the activity marks ready, subscribes to and then feeds the launch intent
 * and any later intents. Each parsed DeepLink is routed to a navigation helper. All subscriptions
 * go into HomeActivityViewModel's disposables, which are cleared in onDestroy after readiness
 * drops back to NOT_READY. Back presses and restarts are forwarded to the topmost fragment when it
 * is a HomeFragment.
 */
package net.brisator.tooliprime.home.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sacaps.toolitv.R
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.brisator.common.Language
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.deeplink.presentation.navigation.openBouquetDetails as navigateToBouquetsDetails
import net.brisator.tooliprime.deeplink.presentation.navigation.openEpisodeInfo as navigateToEpisode
import net.brisator.tooliprime.deeplink.presentation.navigation.openLiveStream as navigateToLiveTv
import net.brisator.tooliprime.deeplink.presentation.navigation.openMarketPlace as navigateToMarketPlace
import net.brisator.tooliprime.deeplink.presentation.navigation.openMovieInfo as navigateToMovies
import net.brisator.tooliprime.deeplink.presentation.navigation.openNotifications as navigateToNotification
import net.brisator.tooliprime.deeplink.presentation.navigation.openSeriesInfo as navigateToSeries
import net.brisator.tooliprime.deeplink.presentation.navigation.openSubscription as navigateToSubscription
import net.brisator.tooliprime.deeplink.presentation.navigation.openWallet as navigateToWallet
import net.brisator.tooliprime.deeplink.presentation.navigation.openSignUp
import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment
import net.brisator.tooliprime.home.presentation.viewmodel.HomeActivityViewModel
import net.brisator.tooliprime.injection.members.LoadingFragment
import net.brisator.tooliprime.injection.model.member.OnboardingFragment
import net.brisator.tooliprime.injection.presenter.member.SplashFragment
import net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment
import net.brisator.toolidependency.appconfigurations.presenters.AppConfigurationsViewModel
import net.brisator.toolidependency.appconfigurations.presentation.viewmodel.status.AppConfigurationsUIStatus
import net.brisator.toolidependency.core.common.LocaleHelper
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler
import net.brisator.toolidependency.deeplink.model.DeepLink
import net.brisator.toolidependency.deeplink.model.DeepLinkReadyStatus
import net.brisator.toolidependency.usermanagement.session.SessionViewModel
import net.brisator.toolidependency.usermanagement.userlocation.viewmodel.UserLocationViewModel

class HomeActivity : LocalizedActivity() {

    @Inject
    lateinit var deepLinkViewModel: DeepLinkHandler

    @Inject
    lateinit var mUserManagementViewModel: SessionViewModel

    @Inject
    lateinit var userLocationViewModel: UserLocationViewModel

    /**
     * Owns the splash flag and the disposables that every subscription made here is added to.
     */
    @Inject
    lateinit var homeActivityViewModel: HomeActivityViewModel

    @Inject
    lateinit var appConfigurationsViewModel: AppConfigurationsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // Runs only on first creation. After a recreation the saved state is non-null and the
        // fragment manager restores its fragments, so they are not added again.
        if (savedInstanceState == null) showInitialScreen()

        observeOnBoardingMessage()

        // Readiness is published before subscribing, so it is already set when the launch intent
        // is handled.
        deepLinkViewModel.getReadyStatus().onNext(DeepLinkReadyStatus.NOT_AUTHENTICATED_ONLY)
        // The subscription lives in this activity's view model's disposables, cleared in onDestroy.
        if(!homeActivityViewModel.splashShown) {
            // This is set only after showInitialScreen has read the flag, so the first creation
            // can still show the splash.
            homeActivityViewModel.splashShown = true
        }
        // Subscribing before handleIntent means a link emitted while the launch intent is handled
        // already has a subscriber.
        subscribeToDeepLinks()
        deepLinkViewModel.handleIntent(intent)
    }


    override fun onDestroy() {
        // Reverses the readiness set in onCreate before the deep-link and onboarding subscriptions
        // are disposed.
        deepLinkViewModel.getReadyStatus().onNext(DeepLinkReadyStatus.NOT_READY)
        homeActivityViewModel.clearDisposables()
        super.onDestroy()
    }

    override fun onResume() {
        // Mode 0 is MODE_PRIVATE. Only a stored Arabic code reapplies a locale, and it does so
        // before super.onResume; any other value leaves the current locale as is.
        val pref = applicationContext.getSharedPreferences("TooliPrime_Pref", 0)
        if(pref.getString("language", "") == Language.AR.rawValue) {
            LocaleHelper.applyLocale(this, Language.AR.rawValue)
        }
        super.onResume()
    }

    private fun subscribeToDeepLinks() {
        deepLinkViewModel.getDeepLink()
                .doOnNext { handleDeepLink(it) }
                .subscribe()
                .addTo(homeActivityViewModel.disposables)
    }

    private fun handleDeepLink(deepLink: DeepLink) {
        // Links without an id open the section's default screen, and id-carrying variants pass
        // their itemId on. Any variant not listed falls into the empty else and is ignored.
        when (deepLink) {
            DeepLink.Notifications -> {
                navigateToNotification()
            }
            DeepLink.Subscriptions -> {
                navigateToSubscription()
            }
            DeepLink.Wallet -> {
                navigateToWallet()
            }
            DeepLink.Series -> {
                navigateToSeries()
            }
            is DeepLink.SeriesById -> {
                navigateToSeries(deepLink.itemId)
            }
            DeepLink.Movies -> {
                navigateToMovies()
            }
            is DeepLink.MovieById -> {
                navigateToMovies(deepLink.itemId)
            }
            DeepLink.LiveTv -> {
                navigateToLiveTv()
            }
            is DeepLink.LiveTvById -> {
                navigateToLiveTv(deepLink.itemId)
            }
            is DeepLink.Episode -> {
                navigateToEpisode(deepLink.itemId)
            }
            DeepLink.Marketplace -> {
                navigateToMarketPlace()
            }
            is DeepLink.Bouquets -> {
                navigateToBouquetsDetails(deepLink.itemId)
            }
            is DeepLink.SignUp -> {
                handleReferralLinkNavigation(deepLink.referralCode)
            }
            else -> {
            }
        }
    }

    /**
     * Only logged-out users are sent to sign-up, with a null referral code turned into an empty
     * string. For logged-in users the expression yields Unit, so the link is dropped.
     */
    private fun handleReferralLinkNavigation(referralCode: String?) =
            if (!mUserManagementViewModel.isUserLoggedIn()) openSignUp(referralCode.orEmpty())
            else Unit

    private fun showInitialScreen() {
        if(!homeActivityViewModel.splashShown) {
            // The extra defaults to true here, so an intent lacking it shows the splash, unlike
            // one built by createIntent with its default of false.
            if (intent.getBooleanExtra("show_splash_video", true)) { showSplashVideo() }
        }
        // The splash uses its own container, and clHomeContainer gets LoadingFragment for a
        // logged-in session or SignInFragment otherwise.
        if (mUserManagementViewModel.isUserLoggedIn()) loadHomeFragment()
        else loadUserManagementFragment()
    }

    private fun showSplashVideo() {
        addFragmentToActivity(
                SplashFragment.newInstance(), R.id.clSplashContainer, false)
    }

    private fun observeOnBoardingMessage() {
        // This stays off unless the extra is true. The filter means the cast in
        // asAppConfigurationsSuccess cannot fail, and take(1) checks only the first successful
        // configuration before the chain completes.
        if (intent.getBooleanExtra("show_onboard_message", false)) {
            appConfigurationsViewModel.getConnectedSubject()
                    .filter { isAppConfigurationsSuccess(it) }
                    .map { asAppConfigurationsSuccess(it) }
                    .take(1)
                    .doOnNext { showOnBoardingMessageIfAvailable(it) }
                    .subscribe()
                    .addTo(homeActivityViewModel.disposables)
        }
    }

    private fun isAppConfigurationsSuccess(status: AppConfigurationsUIStatus): Boolean =
            status is AppConfigurationsUIStatus.UIStatusSuccess

    private fun asAppConfigurationsSuccess(status: AppConfigurationsUIStatus): AppConfigurationsUIStatus.UIStatusSuccess =
            status as AppConfigurationsUIStatus.UIStatusSuccess

    private fun showOnBoardingMessageIfAvailable(status: AppConfigurationsUIStatus.UIStatusSuccess?) {
        // The parameter is nullable, but the mapped value is never null. The fragment is added
        // only when the configuration carries an onboarding message.
        if (status?.appConfigurations?.onBoardingMessage != null) loadOnBoardingMessageFragment()
    }

    private fun loadOnBoardingMessageFragment() {
        addFragmentToActivity(
                OnboardingFragment.newInstance(), R.id.clOnBoardingMessageContainer, true)
    }

    private fun loadUserManagementFragment() {
        addFragmentToActivity(
                SignInFragment.newInstance(), R.id.clHomeContainer, false)
    }

    private fun loadHomeFragment() {
        addFragmentToActivity(
                LoadingFragment.newInstance(), R.id.clHomeContainer, false)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A null intent is ignored; any other goes through the same handler, so the existing
        // subscription routes it.
        intent?.let { deepLinkViewModel.handleIntent(it) }
    }

    override fun onBackPressed() {
        // Only the last fragment in the list is checked. If it is a HomeFragment, that fragment
        // handles back and the default behaviour is skipped. last() throws if no fragment is
        // attached.
        if (supportFragmentManager.fragments.last() is HomeFragment) {
            (supportFragmentManager.fragments.last() as HomeFragment).handleBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Uses the same top-fragment check as onBackPressed and forwards the restart only to a
        // topmost HomeFragment.
        if (supportFragmentManager.fragments.last() is HomeFragment) {
            (supportFragmentManager.fragments.last() as HomeFragment).restartIfNeeded()
        }
    }

    companion object {
        /**
         * Both flags default to false, so createIntent(context) gives no splash and no onboarding
         * message. showInitialScreen, by contrast, treats a missing splash extra as true.
         */
        fun createIntent(context: Context, showSplashVideo: Boolean = false, showOnboardMessage: Boolean = false) =
                Intent(context, HomeActivity::class.java).apply {
                    putExtra("show_splash_video", showSplashVideo)
                    putExtra("show_onboard_message", showOnboardMessage)
                }
    }
}
