/*
 * Runs a sign-in screen offering email and password, Google and Facebook, and hands credentials or
 * provider tokens to SignInViewModel. onViewCreated installs click, text and editor listeners and
 * the LiveData observers, and leaves the login button non-clickable until both fields hold text.
 * Results from loginObservableResource reach onSignInResult or one of several error handlers, and
 * each of them reports through showErrorWithAction as a snackbar. Both provider flows sign out of
 * the provider first, then either reuse a cached token or open the provider's own UI, whose result
 * comes back through onActivityResult. A result whose status is not EMAIL_NOT_FOUND logs out of
 * Facebook and adds LoadingFragment into clHomeContainer.
 */
package net.brisator.tooliprime.usermanagement.signin.presentation.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputEditText
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.session.SessionViewModel
import net.brisator.toolidependency.usermanagement.signin.model.TokenResult
import net.brisator.toolidependency.usermanagement.signin.viewmodel.SignInViewModel
import net.brisator.tooliprime.base.presentation.view.custom.CustomPasswordField
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.activityutils.addFragmentIfAbsent
import net.brisator.tooliprime.activityutils.attachFragmentIfResumed
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as genericErrorMessage
import net.brisator.tooliprime.activityutils.getScreenWidth
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.getNoInternetMessage as noConnectionMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage as requestErrorMessage
import net.brisator.tooliprime.activityutils.getServerDownMessage as serviceErrorMessage
import net.brisator.tooliprime.activityutils.setClickEnabled
import net.brisator.tooliprime.activityutils.showSnackbarWithAction
import net.brisator.tooliprime.activityutils.setVisible as visible
import net.brisator.tooliprime.configuration.view.ConfigurationActivity
import net.brisator.tooliprime.injection.members.LoadingFragment
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.forgot.ForgotPasswordActivity
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpActivity
import net.brisator.toolidependency.base.presentation.livedata.observeState
import net.brisator.toolidependency.base.presentation.livedata.observeResource

/**
 * Every view lookup here ends in !!, so these helpers must only run while the fragment's view
 * exists; showErrorWithAction is the one path that checks for a missing view.
 */
class SignInFragment : Fragment() {

    companion object {
        /**
         * Permissions handed to the Facebook LoginButton in configureFacebookCallback.
         */
        private val facebookPermissions = arrayOf("email", "public_profile")

        /**
         * Creates the fragment without an arguments Bundle.
         */
        fun newInstance() = SignInFragment()
    }

    /**
     * Filled by AndroidSupportInjection in onAttach; the lazy signInViewModel reads it, so nothing
     * may touch that view model before attach.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SignInViewModel>

    @Inject
    lateinit var userManagementViewModelFactory: ViewModelFactory<SessionViewModel>

    /**
     * The owner is this fragment, so the view model, and its connectivitySubject flag, lasts as
     * long as the fragment rather than a single view.
     */
    private val signInViewModel: SignInViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[SignInViewModel::class.java]
    }

    /**
     * Created once, on first use in attachErrorView, and reused by every later view of this
     * fragment.
     */
    private val errorLoadingView: ErrorLoadingView by lazy { ErrorLoadingView(requireContext()) }

    /**
     * Same scoping as signInViewModel; only handleSignInError uses it, to clear user data.
     */
    private val userManagementViewModel: SessionViewModel by lazy {
        ViewModelProvider(this, userManagementViewModelFactory)[SessionViewModel::class.java]
    }
    /**
     * Reassigned by configureGoogleClient on every Google tap, just before signInWithGoogle reads
     * signInIntent from it.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Assigned by configureFacebookCallback; onActivityResult forwards every request code other
     * than 111 to it, which needs a Facebook tap to have happened first.
     */
    private lateinit var facebookCallbackManager: CallbackManager

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so the factories are set before onViewCreated, where
        // observeViewModels first opens the lazy view models.
        AndroidSupportInjection.inject(this)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_signin, container, false)

    /**
     * setupViews makes the login button non-clickable before the two bind calls, so only later
     * edits can enable it again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindEmailField()
        bindPasswordField()
    }

    private fun bindPasswordField() {
        // The password's non-empty state goes into the view model's connectivitySubject flag, and
        // updateLoginButtonState reads that flag rather than the field itself.
        view?.findViewById<CustomPasswordField>(R.id.edtSignInPassword)!!.setEmptyStateListener { isEmpty ->
            signInViewModel.connectivitySubject = !isEmpty
            updateLoginButtonState()
        }
    }

    private fun bindEmailField() {

        // Only afterTextChanged acts; updateLoginButtonState reads the email text again itself, so
        // the edit details are not needed.
        view?.findViewById<TextView>(R.id.edtSignInEmail)!!
            .addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {
                    updateLoginButtonState()
                }

                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
    }

    /**
     * Toggles the button from two inputs. Example: the password flag is true, the email is "a" and
     * buttonEnabled is false, so the first branch refreshes the background, makes the button
     * clickable and returns. If the email is later cleared while buttonEnabled is true, the second
     * branch turns it off.
     */
    private fun updateLoginButtonState() {

        val email = view?.findViewById<TextInputEditText>(R.id.edtSignInEmail)
        val loginButton = view?.findViewById<LoadingButton>(R.id.btnSignInLogin)

        // The early return keeps the disable branch from running in the same call.
        if (signInViewModel.connectivitySubject) {
            if (email!!.text!!.isNotEmpty() && !loginButton!!.buttonEnabled) {
                loginButton.refreshBackground(true)
                loginButton.isClickable = true
                return
            }
        }
        // When both inputs are filled and the button already reports enabled, neither branch
        // changes anything.
        if (loginButton!!.buttonEnabled) {
            if (!signInViewModel.connectivitySubject || email!!.text!!.isEmpty()) {
                loginButton.refreshBackground(false)
                loginButton.isClickable = false
            }
        }
    }

    /**
     * Signs out through a separate client built with default options and ignores the returned
     * Task; mGoogleSignInClient is left alone.
     */
    private fun signOutGoogle() {
        GoogleSignIn.getLastSignedInAccount(requireContext())
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .build()
        val googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
        googleSignInClient.signOut()
    }

    private fun signOutFacebook() {
        LoginManager.getInstance().logOut()
    }

    /**
     * The observers and the error view are set up here as well, so they are tied to each new view
     * that onViewCreated receives.
     */
    private fun setupViews() {
        setupLoginButton()
        setupForgotPasswordLink()
        setupSignUpLink()
        setupGoogleButton()
        setupFacebookButton()
        setupEditorAction()
        observeViewModels()
        attachErrorView()
        setupServerConfigButton()

        // The button starts non-clickable; only updateLoginButtonState makes it clickable.
        view?.findViewById<LoadingButton>(R.id.btnSignInLogin)!!.isClickable = false

    }

    private fun setupServerConfigButton() {
        // The server configuration entry is only offered when "prod" is not the production prefix.
        if ("prod" != Environment.prod.prefix()) {
            view?.findViewById<View>(R.id.ivServerConfiguration)!!.visible(true)
            view?.findViewById<AppCompatImageView>(R.id.ivServerConfiguration)!!
                .setOnClickListener { openServerConfigScreen() }
        }
    }

    private fun openServerConfigScreen() {
        val intent = Intent(requireContext(), ConfigurationActivity::class.java)
        startActivity(intent)
    }

    private fun setupLoginButton() {
        view?.findViewById<LoadingButton>(R.id.btnSignInLogin)!!
            .setOnClickListener { onLoginButtonClicked() }
    }

    /**
     * The sign-in attempt starts before the setClickEnabled helper runs on the button, and the
     * helper runs whether validation passed or not.
     */
    private fun onLoginButtonClicked() {
        validateAndSignIn()
        view?.findViewById<LoadingButton>(R.id.btnSignInLogin)!!.setClickEnabled()
    }

    private fun setupSignUpLink() {
        view?.findViewById<TextView>(R.id.tvSignInSignUp)!!
            .setOnClickListener { onSignUpLinkClicked(it) }
    }

    private fun onSignUpLinkClicked(clickedView: View) {
        // The helper is applied to the tapped link before the sign-up activity starts.
        clickedView.disableDoubleClick()
        navigateToSignUp()
    }

    private fun setupForgotPasswordLink() {
        view?.findViewById<TextView>(R.id.tvSignInForgotPassword)!!
            .setOnClickListener { onForgotPasswordClicked(it) }
    }

    private fun onForgotPasswordClicked(clickedView: View) {
        clickedView.disableDoubleClick()
        openForgotPassword()
    }

    private fun setupEditorAction() {
        view?.findViewById<TextInputEditText>(R.id.edtSignInEmail)!!
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    view?.findViewById<CustomPasswordField>(R.id.edtSignInPassword)!!.requestFocus()
                    true
                } else {
                    false
                }
            }
    }

    private fun setupFacebookButton() {
        view?.findViewById<ConstraintLayout>(R.id.clSignInFacebook)!!
            .setOnClickListener { onFacebookLoginClicked() }
    }

    private fun onFacebookLoginClicked() {
        // Logs out of the Facebook SDK session before signInWithFacebook looks at the current
        // token.
        signOutFacebook()
        signInWithFacebook()
    }

    private fun setupGoogleButton() {
        view?.findViewById<ConstraintLayout>(R.id.clSignInGoogle)!!
            .setOnClickListener { onGoogleLoginClicked() }
    }

    private fun onGoogleLoginClicked() {
        // Google sign-out is requested before signInWithGoogle checks for a cached account.
        signOutGoogle()
        signInWithGoogle()
    }

    private fun observeViewModels() {
        // Handlers are passed by position, so their order must follow observeResource's parameter
        // order; swapping two lines changes which message a state shows.
        val viewModel = signInViewModel
        // Observers are tied to the fragment's view lifecycle. Each handler looks the view up
        // again, and showErrorWithAction does nothing once the view is gone.
        viewModel.loginObservableResource.observeResource(
            viewLifecycleOwner,
            Observer<TokenResult> { onSignInResult(it) },
            Observer<Boolean> { onLoadingChanged(it) },
            Observer<TooliException> { showRetryOnNetworkError(it) },
            Observer<TooliException> { showRetryOnServerError(it) },
            Observer<TooliException> { showConnectivityError(it) },
            Observer<TooliException> { showRetryOnTimeout(it) },
            Observer<TooliException> { showRetryOnUnknownError(it) },
            Observer<TooliException> { showRetryOnFailure(it) },
            Observer<TooliException> { showInvalidCredentialError(it) }
        )
        // connectedSubject and phoneError both end in the same invalid-credential snackbar; the
        // Int they carry is never read.
        viewModel.connectedSubject.observeState(
            viewLifecycleOwner,
            Observer<Int> { showCredentialErrorCode(it) }
        )
        viewModel.phoneError.observeState(
            viewLifecycleOwner,
            Observer<Int> { showInvalidCredentialCode(it) }
        )
    }

    /**
     * A null result is ignored. Otherwise handleSignInError chooses between error and success, and
     * then the button's background is refreshed if it reports disabled.
     */
    private fun onSignInResult(result: TokenResult?) {
        result?.also {
            handleSignInError(result)
            val loginButton = view?.findViewById<LoadingButton>(R.id.btnSignInLogin)!!
            if (!loginButton.buttonEnabled) loginButton.refreshBackground(true)
        }
    }

    /**
     * When loading starts, a button that reports disabled also gets its enabled background; when
     * loading stops, only setLoading(false) is applied.
     */
    private fun onLoadingChanged(loading: Boolean) {
        view?.findViewById<LoadingButton>(R.id.btnSignInLogin)!!.setLoading(loading)
        if (loading) {
            val loginButton = view?.findViewById<LoadingButton>(R.id.btnSignInLogin)!!
            if (!loginButton.buttonEnabled) {
                loginButton.refreshBackground(true)
            }
        }
    }

    /**
     * getUnexpectedErrorMessage is imported both as requestErrorMessage and as
     * genericErrorMessage, so network, timeout, server and unknown errors all show the same text.
     * Retry runs validateAndSignIn, which reads the fields again.
     */
    private fun showRetryOnNetworkError(error: TooliException?) {
        showErrorWithAction(
            requestErrorMessage(),
            R.string.all_btn_title_retry,
            action = ::retrySignIn
        )
    }

    private fun showRetryOnFailure(error: TooliException?) {
        // Unlike the other retry handlers, this one uses the server-down text.
        showErrorWithAction(
            serviceErrorMessage(),
            R.string.all_btn_title_retry,
            action = ::retrySignIn
        )
    }

    private fun showRetryOnServerError(error: TooliException?) {
        showErrorWithAction(
            genericErrorMessage(),
            R.string.all_btn_title_retry,
            action = ::retrySignIn
        )
    }

    private fun showRetryOnTimeout(error: TooliException?) {
        showErrorWithAction(
            requestErrorMessage(),
            R.string.all_btn_title_retry,
            action = ::retrySignIn
        )
    }

    private fun showRetryOnUnknownError(error: TooliException?) {
        showErrorWithAction(
            genericErrorMessage(),
            R.string.all_btn_title_retry,
            action = ::retrySignIn
        )
    }

    private fun showConnectivityError(error: TooliException?) {
        // Connectivity is checked when the error arrives: offline shows the no-internet text,
        // online shows the generic text, and both only offer dismiss.
        when (requireActivity().isNetworkConnected()) {
            false ->
                showErrorWithAction(
                    noConnectionMessage(),
                    R.string.all_dismiss_btn_title,
                    action = {})
            else -> showErrorWithAction(
                genericErrorMessage(),
                R.string.all_dismiss_btn_title,
                action = {})
        }
    }

    private fun showInvalidCredentialError(error: TooliException?) {
        // The exception is not read; the message is always the fixed invalid-credential string.
        showErrorWithAction(
            getString(
                R.string.signin_screen_error_msg_invalid_credential
            ), R.string.all_dismiss_btn_title, action = {})
    }

    private fun showCredentialErrorCode(errorCode: Int?) {
        showErrorWithAction(
            getString(R.string.signin_screen_error_msg_invalid_credential),
            R.string.all_dismiss_btn_title,
            action = { })
    }

    private fun showInvalidCredentialCode(errorCode: Int?) {
        showErrorWithAction(
            getString(R.string.signin_screen_error_msg_invalid_credential),
            R.string.all_dismiss_btn_title,
            action = { })
    }

    /**
     * Only a status equal to "EMAIL_NOT_FOUND" (case-sensitive) counts as an error; any other
     * status goes to onSignInSuccess. If a server message is present, its snackbar action opens
     * sign-up; otherwise a fallback string with a no-op action is shown.
     */
    private fun handleSignInError(result: TokenResult) {
        val loginButton = view?.findViewById<LoadingButton>(R.id.btnSignInLogin)!!
        // Loading is stopped first, so the spinner ends on both branches.
        loginButton.setLoading(false)
        if (result.status == "EMAIL_NOT_FOUND") {
            result.message?.also {
                showErrorWithAction(it, R.string.all_dismiss_btn_title, action = {
                    navigateToSignUp()
                })
            } ?: showErrorWithAction(
                getString(
                    R.string.signin_screen_error_msg_failed_email_not_found
                ), R.string.all_dismiss_btn_title,
                action = {
                })

            // Session user data is cleared on both EMAIL_NOT_FOUND paths.
            userManagementViewModel.clearUserData()

        } else {
            onSignInSuccess()
        }
    }

    private fun attachErrorView() {
        (errorLoadingView.parent as? ViewGroup)?.removeView(errorLoadingView)
        view?.findViewById<FrameLayout>(R.id.flSignInErrorContainer)!!.addView(errorLoadingView)
    }


    /**
     * Connectivity is checked before any field validation; offline shows the no-internet snackbar
     * and submits nothing.
     */
    private fun validateAndSignIn() {
        requireActivity().getScreenWidth()
        requireActivity().isNetworkConnected().also {
            if (it) {
                clearEmailError()
                submitCredentials()
            } else {
                showErrorWithAction(
                    noConnectionMessage(),
                    R.string.all_dismiss_btn_title,
                    action = {})
            }
        }
    }

    private fun submitCredentials() {
        val password = view?.findViewById<CustomPasswordField>(R.id.edtSignInPassword)!!.passwordValue
        val email = view?.findViewById<TextInputEditText>(R.id.edtSignInEmail)!!.text.toString().trim()
        when {
            email.isEmpty() ->
                showErrorWithAction(
                    getString(
                        R.string.signin_screen_error_msg_empty_username
                    ),
                    R.string.all_dismiss_btn_title, action = {})
            password.isEmpty() ->
                showErrorWithAction(
                    getString(
                        R.string.password_field_error_msg_empty
                    ),
                    R.string.all_dismiss_btn_title, action = {})
            password.length < 8 ->
                showErrorWithAction(
                    getString(
                        R.string.signin_screen_error_msg_invalid_credential
                    ),
                    R.string.all_dismiss_btn_title, action = {})
            else -> signInViewModel.signIn(
                view?.findViewById<TextInputEditText>(R.id.edtSignInEmail)!!.text.toString()
                    .trim(),
                view?.findViewById<CustomPasswordField>(R.id.edtSignInPassword)!!.passwordValue
            )
        }
    }

    private fun clearEmailError() {
        // Removes any error shown on the email field before a new attempt.
        view?.findViewById<TextInputEditText>(R.id.edtSignInEmail)!!.error = (null)
    }

    private fun openForgotPassword() {
        startActivity(Intent(requireContext(), ForgotPasswordActivity::class.java))
    }

    /**
     * Runs for any status other than EMAIL_NOT_FOUND; the Facebook session is ended after the
     * token has gone to the view model.
     */
    private fun onSignInSuccess() {
        val facebookLoginManager = LoginManager.getInstance()
        facebookLoginManager.logOut()
        attachFragmentIfResumed(this)
        // LoadingFragment is added into clHomeContainer through the addFragmentIfAbsent helper.
        addFragmentIfAbsent(
            LoadingFragment.newInstance(),
            R.id.clHomeContainer
        )
    }

    private fun navigateToSignUp() {
        startActivity(SignUpActivity.newIntent(requireContext()))
    }


    private fun signInWithGoogle() {
        // The client is rebuilt before use so signInIntent asks for an ID token and email.
        configureGoogleClient()
        // If an account with an ID token is already cached on the device, the token is sent
        // directly and no Google sign-in screen is shown.
        val account = GoogleSignIn.getLastSignedInAccount(requireContext())
        // The fallback after ?: runs when there is no cached account or the account has no ID
        // token.
        account?.idToken?.also { idToken ->
            signInViewModel.signInWithGoogle(idToken)
        } ?: requireActivity().isNetworkConnected().let {
            if (it) {
                // The result comes back in onActivityResult under request code 111.
                startActivityForResult(mGoogleSignInClient.signInIntent, 111)
            } else {
                showErrorWithAction(
                    noConnectionMessage(),
                    R.string.all_dismiss_btn_title,
                    action = {})
            }
        }
    }

    /**
     * requestIdToken asks Google for an ID token issued for the server_client_id client, and
     * requestEmail adds the email scope.
     */
    private fun configureGoogleClient() {
        val googleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build()
        mGoogleSignInClient = GoogleSignIn.getClient(requireContext(), googleSignInOptions)
    }

    private fun signInWithFacebook() {
        // The callback is registered before any click, so the LoginButton's result reaches the new
        // CallbackManager.
        configureFacebookCallback()
        requireActivity().isNetworkConnected().let {
            if (it) {
                val accessToken = AccessToken.getCurrentAccessToken()
                // Only a non-expired current token is sent; otherwise the LoginButton is clicked
                // in code to start the SDK's login UI.
                accessToken?.takeIf { token -> !token.isExpired }?.also { token ->
                    signInViewModel.signInWithFacebook(token.token)
                } ?: kotlin.run {
                    view?.findViewById<LoginButton>(R.id.btnFacebookLogin)!!.performClick()
                }
            } else {
                showErrorWithAction(
                    noConnectionMessage(),
                    R.string.all_dismiss_btn_title,
                    action = {})
            }
        }
    }

    private fun configureFacebookCallback() {
        // Each call creates a new CallbackManager and registers another callback on the same
        // LoginButton.
        facebookCallbackManager = CallbackManager.Factory.create()
        view?.findViewById<LoginButton>(R.id.btnFacebookLogin)!!.also { loginButton ->
            loginButton.setPermissions(facebookPermissions.toList())
            // Setting the fragment makes the SDK start its login activity from this fragment, so
            // the result arrives in this fragment's onActivityResult.
            loginButton.setFragment(this)
            loginButton.registerCallback(facebookCallbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    // A success whose access token is null sends nothing.
                    loginResult.accessToken?.also { token ->
                        signInViewModel.signInWithFacebook(token.token)
                    }
                }

                override fun onCancel() {
                    showErrorWithAction(getString(R.string.login_facebook_error_msg_cancel_login), R.string.all_dismiss_btn_title, action = {})
                }

                override fun onError(exception: FacebookException) {
                    showErrorWithAction(getString(R.string.facebook_field_error_msg_facebook_cant_login), R.string.all_dismiss_btn_title, action = {})
                }
            })
        }
    }

    private fun handleGoogleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            // getResult throws ApiException when the Google sign-in failed or was cancelled; the
            // catch only prints it, so the user sees no message.
            val account = task.getResult(ApiException::class.java)
            // A null or empty ID token is skipped; after this check, toString gets the real token
            // text.
            if (!TextUtils.isEmpty(account?.idToken)) {
                signInViewModel.signInWithGoogle(account?.idToken.toString())

            }
        } catch (e: ApiException) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 111 matches the request code used in signInWithGoogle; all other codes are forwarded to
        // the Facebook CallbackManager, and super runs last in both cases.
        if (requestCode == 111) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            handleGoogleSignInResult(task)
        } else {
            facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun showErrorWithAction(message: String?, @StringRes resId: Int, action: () -> Unit) {
        // Returns quietly when the view is gone, so late LiveData or SDK callbacks show nothing; a
        // null message becomes an empty string.
        val rootView = view ?: return
        rootView.showSnackbarWithAction(message ?: "", resId, action, 0)
    }

    /**
     * Retry runs the full validation again, including the connectivity check, and reads the
     * current field values.
     */
    private fun retrySignIn() = validateAndSignIn()
}
