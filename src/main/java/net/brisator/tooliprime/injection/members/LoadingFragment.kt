/*
 * Shows a loading screen while user data loads. Once a language flag arrives, it subscribes to
 * language updates, applies the locale and adds the home fragment. Each failure reported by the
 * connectivity subject switches the layout into an error state, and most error states offer a
 * retry that returns to loading and reruns the load. When offline, it also watches network state
 * and reloads once connected. Rx subscriptions are added to the view model's composite and removed
 * from it when the view is destroyed, because the view model outlives the view. Logout clears user
 * data, signs out of Facebook and Google, and shows sign-in.
 */
package net.brisator.tooliprime.injection.members

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.addFragmentIfAbsent
import net.brisator.tooliprime.activityutils.getGeneralErrorIconRes
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as getGeneralErrorMessage
import net.brisator.tooliprime.activityutils.getGeneralErrorTitle
import net.brisator.tooliprime.activityutils.getNoConnectionIconRes
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getNoInternetTitle
import net.brisator.tooliprime.activityutils.getServerDownIconRes
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getServerDownTitle
import net.brisator.tooliprime.activityutils.getTimeOutIconRes
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getTimeOutTitle
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.home.presentation.view.fragment.HomeFragment
import net.brisator.tooliprime.home.presentation.viewmodel.HomeActivityViewModel
import net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.LocaleHelper
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler
import net.brisator.toolidependency.notifications.viewmodel.ClearNotificationsViewModel
import net.brisator.toolidependency.userdata.UserDataViewModel
import net.brisator.toolidependency.usermanagement.session.SessionViewModel

class LoadingFragment : Fragment() {
    companion object {
        fun newInstance(): LoadingFragment = LoadingFragment()
    }

    /**
     * Supplies the connectivity subject and the language stream, and its disposables composite
     * holds this fragment's subscriptions.
     */
    @Inject
    lateinit var mViewModel: UserDataViewModel
    @Inject
    lateinit var userManagementViewModel: SessionViewModel
    @Inject
    lateinit var userSession: DeepLinkHandler

    @Inject
    lateinit var homeRouter: HomeActivityViewModel

    @Inject
    lateinit var clearNotificationsViewModelFactory: ViewModelFactory<ClearNotificationsViewModel>

    /**
     * Each field keeps the latest subscription of its kind, so it can be removed before
     * resubscribing and when the view goes away; null means none is held.
     */
    private var languageDisposable: Disposable? = null
    private var networkDisposable: Disposable? = null

    /**
     * The factory is only injected in onAttach, so the first access must come after attachment, as
     * it does in onViewCreated.
     */
    private val notificationsViewModel: ClearNotificationsViewModel by lazy {
        ViewModelProvider(this, clearNotificationsViewModelFactory)
                .get(ClearNotificationsViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection must precede onViewCreated, which reads the lateinit view models.
        AndroidSupportInjection.inject(this)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs every time the view is created, so a recreated view starts a fresh load.
        loadAppEssentialData2()
        requireView().findViewById<TextView>(R.id.tvLogout).setOnClickListener(this::onLogoutClicked)
        notificationsViewModel.clearNotifications()
    }

    override fun onDestroyView() {
        // Removing from the composite also disposes the subscription. Otherwise later emissions
        // would call requireView on a destroyed view and throw.
        releaseFromViewModel(languageDisposable)
        languageDisposable = null
        releaseFromViewModel(networkDisposable)
        networkDisposable = null
        super.onDestroyView()
    }

    private fun releaseFromViewModel(disposable: Disposable?) {
        // A null disposable means nothing was subscribed, so nothing is removed.
        disposable?.let { mViewModel.disposables.remove(it) }
    }

    private fun onLogoutClicked(view: View) {
        // User data is cleared and social sessions are ended before the sign-in screen is added.
        userManagementViewModel.clearUserData()
        signOutOfSocialAccounts()
        navigateToUserManagement()
    }

    private fun loadAppEssentialData2() {
        // When offline at start, no subscription is made, and the no-internet screen begins
        // watching for reconnection instead.
        if (isNetworkConnected(requireActivity())) {
            mViewModel.getConnectedSubject()
            // Handlers map as follows. Data triggers the language subscription. Loading shows the
            // wait text. The third handler shows the unauthorized error. No-internet rechecks
            // connectivity. Timeout shows the timeout screen. HTTP errors show the deleted-account
            // screen. Server errors show server-down.
            mViewModel
                    .getConnectivitySubject()
                    .observe(
                            this,
                            ::onLanguageFlagChanged,
                            ::showPleaseWait,
                            ::onUnauthorizedState,
                            onNoInternet = ::onSessionStateChanged,
                            onTimeout = ::onGenericErrorState,
                            onHttpError = ::onUnverifiedAccountDeleted,
                            onServerError = ::onNetworkErrorState
                    )
        } else showNoInternetError()
    }

    private fun onLanguageFlagChanged(it: Boolean?) {
        // The flag's value is ignored: any emission resubscribes, and releasing the previous
        // subscription first keeps at most one language subscription alive.
        observeLanguageChange()
    }

    private fun onLanguageUpdated(it: String) {
        LocaleHelper.applyLocale(requireActivity(), it)
        // Delivered on the main thread, so the locale is applied before the home fragment is added
        // into the container.
        addFragmentIfAbsent(HomeFragment.newInstance(), R.id.clHomeContainer)
    }

    private fun showPleaseWait(loading: Boolean?) {
        // The loading flag is ignored; both true and false set the same please-wait text.
        requireView().findViewById<TextView>(R.id.tvLoadingMessage).text = getString(R.string.user_info_screen_msg_please_wait)
    }

    private fun onSessionStateChanged(it: TooliException?) {
        // A no-internet report is checked against the device. If the network is actually up, the
        // failure is shown as the server-down screen instead.
        if (!isNetworkConnected(requireActivity())) {
            showNoInternetError()
        } else {
            showNetworkError()
        }
    }

    private fun onGenericErrorState(it: TooliException?) {
        showGenericError()
    }

    /**
     * This is reached from the HTTP-error handler of the subject.
     */
    private fun onUnverifiedAccountDeleted(it: TooliException?) {
        showUnverifiedAccountDeleted()
    }

    private fun onNetworkErrorState(it: TooliException?) {
        showNetworkError()
    }

    private fun onUnauthorizedState(it: TooliException?) {
        showUnauthorizedError()
    }

    /**
     * This subscription is added to mViewModel.disposables and released when this fragment's
     * view is destroyed.
     */
    private fun observeLanguageChange() {
        releaseFromViewModel(languageDisposable)
        // Work subscribes on the io scheduler and emissions arrive on the main thread, as the
        // locale and fragment calls require.
        languageDisposable = mViewModel
                .observeLanguage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLanguageUpdated)
                .addTo(mViewModel.disposables)
    }

    private fun observeNetworkChanges() {
        releaseFromViewModel(networkDisposable)
        // observeOn places delivery on the main thread, whatever the position of subscribeOn, so
        // the UI calls in the callback are on the right thread.
        networkDisposable = NetworkStateMonitor
                .getConnectedSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(::onNetworkConnectivityChanged)
                .addTo(mViewModel.disposables)
    }

    private fun onNetworkConnectivityChanged(connected: Boolean) {
        // False emissions are ignored. The subscription stays active, so every later true emission
        // switches to loading and reruns the load.
        if (connected) {
            setLoadingState(false)
            loadAppEssentialData2()
        }
    }

    private fun signOutOfSocialAccounts() {
        LoginManager.getInstance().logOut()

        GoogleSignIn.getLastSignedInAccount(requireActivity())
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .build()
        // Signs out through a client built with the default sign-in options.
        GoogleSignIn.getClient(requireActivity(), gso).signOut()
    }

    private fun showGenericError() {
        // Shows the timeout icon, title and message with a retry button.
        setLoadingState(viewState = true)
        val icon = getTimeOutIconRes(requireActivity())
        val title = getTimeOutTitle(requireActivity())
        val msg = getTimeOutMessage(requireActivity())
        val retry = getString(R.string.all_btn_title_retry)

        val retryListener = createRetryListener()

        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView)
                .showError(icon, title, R.color.transparent, retry, retryListener, msg)
    }

    private fun showNetworkError() {
        // Shows the server-down icon, title and message with a retry button.
        setLoadingState(viewState = true)
        val icon = getServerDownIconRes(requireActivity())
        val title = getServerDownTitle(requireActivity())
        val msg = getServerDownMessage()
        val retry = getString(R.string.all_btn_title_retry)

        val retryListener = createRetryListener()

        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView)
                .showError(icon, title, R.color.transparent, retry, retryListener, msg)
    }

    private fun showUnauthorizedError() {
        // Shows the general error icon, title and message with a retry button.
        setLoadingState(viewState = true)
        val icon = getGeneralErrorIconRes(requireActivity())
        val title = getGeneralErrorTitle(requireActivity())
        val msg = getGeneralErrorMessage()
        val retry = getString(R.string.all_btn_title_retry)

        val retryListener = createRetryListener()

        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView)
                .showError(icon, title, R.color.transparent, retry, retryListener, msg)
    }

    private fun showUnverifiedAccountDeleted() {
        setLoadingState(viewState = true)
        val icon = getGeneralErrorIconRes(requireActivity())
        val title = getGeneralErrorTitle(requireActivity())
        val msg = getString(R.string.all_error_msg_unverified_account_is_deleted)

        // No retry title or listener is passed, so logout is the only action offered on this
        // screen.
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView)
                .showError(icon, title, R.color.transparent, message = msg)

    }

    private fun showNoInternetError() {
        setLoadingState(viewState = true)
        // Logout is hidden after setLoadingState has just made it visible, so this screen shows no
        // logout.
        requireView().findViewById<TextView>(R.id.tvLogout).visibility = View.GONE
        val icon = getNoConnectionIconRes(requireActivity())
        val title = getNoInternetTitle(requireActivity())
        val msg = getNoInternetMessage()
        val retryListener = createRetryListener()

        // A null retry title is passed together with a listener. Recovery also comes from the
        // network watch started below.
        requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView)
                .showError(icon, title, R.color.transparent, null, retryListener, msg)

        observeNetworkChanges()
    }

    /**
     * A true viewState means the error state: the error view and logout are shown, and the
     * progress bar and loading message are hidden. False reverses all four. For example, retry
     * calls this with false before reloading.
     */
    private fun setLoadingState(viewState: Boolean) {
        requireView().findViewById<TextView>(R.id.tvLogout).text = getString(R.string.all_logout_btn_title)
        if (viewState) {
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvLogout).visibility = View.VISIBLE
            requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView).visibility = View.VISIBLE
        } else {
            requireView().findViewById<ErrorLoadingView>(R.id.errorLoadingView).visibility = View.GONE
            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvLogout).visibility = View.GONE
        }

        // The message view follows the progress bar, visible only while loading.
        requireView().findViewById<TextView>(R.id.tvLoadingMessage)?.setVisible(!viewState)
    }

    private fun createRetryListener(): View.OnClickListener {
        return View.OnClickListener { onRetryClicked(it) }
    }

    private fun onRetryClicked(view: View) {
        // Switching to loading first hides the error view while the new load runs.
        setLoadingState(viewState = false)
        loadAppEssentialData2()
    }

    private fun navigateToUserManagement() {
        // Sign-in goes into the same container used for the home fragment.
        addFragmentIfAbsent(SignInFragment(), R.id.clHomeContainer)
    }
}
