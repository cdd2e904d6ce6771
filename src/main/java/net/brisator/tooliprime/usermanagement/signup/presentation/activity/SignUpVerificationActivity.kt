/*
 * Runs the sign-up code verification screen. It reads the account details written by createIntent,
 * fills the labels from them, and sends either the typed code or a resend request for the chosen
 * email or mobile address through VerificationViewModel. Each request is followed by an observe
 * call whose first observer receives the server response and whose second toggles a loading
 * indicator. The remaining observers turn other outcomes into snackbars, most of them offering a
 * retry that reruns the same click handler. A successful verification sets the verified flag,
 * which stops the lifecycle callbacks from logging out a temporary account, and then leads home
 * directly or through the referral dialog. A successful resend starts a sixty-second countdown
 * that blocks another resend until it ends.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.sacaps.toolitv.R
import java.util.Locale
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.datepattern.DatePatterns.isoDate
import net.brisator.toolidependency.core.datepattern.DatePatterns.shortDayMonthYear
import net.brisator.toolidependency.core.text.isSixDigitCode
import net.brisator.toolidependency.core.text.reformatDate
import net.brisator.toolidependency.usermanagement.signup.verification.presentation.viewmodel.VerificationViewModel
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.base.presentation.view.custom.AlertDialogs
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.base.presentation.view.custom.LoadingButton
import net.brisator.tooliprime.base.presentation.view.dialog.ReferralWinningDialog
import net.brisator.tooliprime.home.presentation.view.HomeActivity
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.disableDoubleClick as disableRepeatedClick
import net.brisator.tooliprime.activityutils.getNoInternetMessage
import net.brisator.tooliprime.activityutils.getRootContentView
import net.brisator.tooliprime.activityutils.getServerDownMessage
import net.brisator.tooliprime.activityutils.getTimeOutMessage
import net.brisator.tooliprime.activityutils.getUnexpectedErrorMessage
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.isNetworkAvailable
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.showSnackbarWithAction

/**
 * Implements ReferralListener so that the referral dialog can hand control back through
 * onOkClicked once the user confirms it.
 */
class SignUpVerificationActivity : LocalizedActivity(), ReferralWinningDialog.ReferralListener {

    /**
     * Must be injected before viewModel is first read, because the lazy block below builds the
     * view model from it.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<VerificationViewModel>
    /**
     * Created on first access and cached afterwards, so every request, observation and logout
     * below shares one VerificationViewModel instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(VerificationViewModel::class.java)
    }
    /**
     * A temporary account gets a confirmation prompt on back and no cancel link. It is logged out
     * if it leaves before verifying.
     */
    private var isTemp: Boolean = false
    private val errorLoadingView by lazy { ErrorLoadingView(this) }
    /**
     * Set to true only after an OK verify response. Until then, onPause, onStop and onDestroy log
     * out temporary accounts.
     */
    private var verified: Boolean = false
    private var signUpType: SignUpActivity.SignUpMode? = null
    private var internationalMobile: String? = null
    private var email: String? = null
    /**
     * ISO date string read from the "frozed_date" extra. When it is null or empty, the activation
     * message keeps its layout text.
     */
    private var frozenDate: String? = null
    /**
     * Stays true when the intent carries no extras; otherwise it is read from "is_referral".
     */
    private var isReferral: Boolean = true
    /**
     * Kept as a field so that onDestroy can cancel a countdown that is still running.
     */
    private var resendTimer: CountDownTimer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up_verification)
        // Extras must be read before setupViews, because the title, contact and activation texts
        // are chosen from the fields filled here.
        readIntentExtras()
        setupToolbar()
        setupViews()
        addCodeTextWatcher()
    }

    private fun addCodeTextWatcher() {
        findViewById<TextInputEditText>(R.id.edtSignUpVerificationCode).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateVerifyButtonState()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
    }

    /**
     * Changes the button only on a transition: it turns on when the button is off and the field
     * has text, and turns off when the button is on and the field is empty. In every other
     * combination it leaves the button as it is, so ordinary keystrokes do not redraw it.
     */
    private fun updateVerifyButtonState() {
        val verifyButton = findViewById<LoadingButton>(R.id.btnSignUpVerificationVerify)
        val code = findViewById<TextInputEditText>(R.id.edtSignUpVerificationCode).text.toString()
        if (!verifyButton.isButtonEnabled() && code.isNotEmpty()) {
            verifyButton.refreshBackground(true)
            verifyButton.isClickable = true
        } else if (verifyButton.isButtonEnabled() && code.isEmpty()) {
            verifyButton.refreshBackground(false)
            verifyButton.isClickable = false
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarSignUpVerification))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    private fun setupViews() {
        addErrorView()
        findViewById<LoadingButton>(R.id.btnSignUpVerificationVerify).setOnClickListener {
            it.disableDoubleClick()
            onVerifyClick()
        }
        findViewById<TextView>(R.id.tvSignUpVerificationCancel).setOnClickListener {
            it.disableRepeatedClick()
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvSignUpVerificationResendCode).setOnClickListener {
            it.disableRepeatedClick()
            onResendClick()
        }
        // Starts unclickable because the code field begins empty; the text watcher enables it once
        // something is typed.
        findViewById<LoadingButton>(R.id.btnSignUpVerificationVerify).isClickable = false
        updateTitleText()
        updateContactText()
        updateActivationMessage()
    }

    private fun updateTitleText() {
        if (isReferral) {
            findViewById<TextView>(R.id.tvSignUpVerificationMessage).text =
                getString(R.string.verify_account_screen_msg_referral_program)
        } else {
            findViewById<TextView>(R.id.tvSignUpVerificationMessage).text =
                getString(R.string.verify_account_screen_msg)
        }
    }

    private fun updateActivationMessage() {
        if (isTemp) {
            findViewById<TextView>(R.id.tvSignUpVerificationActivationMessage).text =
                getString(R.string.verify_account_screen_msg_activate_for_temp_account)
            // The cancel link is hidden for temporary accounts, so leaving goes through
            // onBackPressed and its confirmation prompt.
            findViewById<TextView>(R.id.tvSignUpVerificationCancel).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tvSignUpVerificationCancel).visibility = View.VISIBLE
            if (!frozenDate.isNullOrEmpty() && applicationContext != null) {
                // Converts the date from the isoDate pattern to shortDayMonthYear before it is
                // inserted into the localized activation message.
                val formattedDate = frozenDate!!.reformatDate(
                    this,
                    isoDate,
                    shortDayMonthYear
                )
                val message =
                    resources.getString(
                        R.string.verify_account_screen_msg_activate_account_before_frozen_date,
                        formattedDate
                    )
                findViewById<TextView>(R.id.tvSignUpVerificationActivationMessage).text = message
            }

        }
    }

    private fun updateContactText() {
        when (signUpType) {
            SignUpActivity.SignUpMode.EMAIL -> findViewById<TextView>(R.id.tvSignUpVerificationContact).text =
                email
            SignUpActivity.SignUpMode.MOBILE -> {
                findViewById<TextView>(R.id.tvSignUpVerificationContact).text = internationalMobile
                // In Arabic the leading "+" is moved to the end of the number
                if ((Locale.getDefault().language == Language.ar.name &&
                            internationalMobile!!.contains("+"))
                ) {
                    // deleteCharAt(0) drops the first character and the plus is appended at the
                    // end, so "+44123" is shown as "44123+".
                    val stringbuilder = StringBuilder(internationalMobile!!)
                    stringbuilder.deleteCharAt(0)
                    stringbuilder.append("+")
                    findViewById<TextView>(R.id.tvSignUpVerificationContact).text = stringbuilder
                } else {
                    findViewById<TextView>(R.id.tvSignUpVerificationContact).text = internationalMobile
                }
            }
            // Without a sign-up mode the contact label keeps its layout text.
            null -> {}
        }
    }


    /**
     * Keys must match the ones createIntent writes. When there are no extras, every field keeps
     * its default. The serializable value is cast to a non-null SignUpMode, so "sign_up_type" must
     * be present whenever extras exist.
     */
    private fun readIntentExtras() {
        intent.extras?.also {
            isTemp = it.getBoolean("is_temp")
            isReferral = it.getBoolean("is_referral")
            signUpType =
                it.getSerializable("sign_up_type") as SignUpActivity.SignUpMode
            internationalMobile = it.getString("international_mobile")
            email = it.getString("email")
            frozenDate = it.getString("frozed_date")

        }
    }

    private fun addErrorView() {
        findViewById<FrameLayout>(R.id.frameSignUpVerificationErrorContainer)
            .addView(errorLoadingView)
    }

    /**
     * A temporary account must confirm before leaving. OK runs the default back behaviour, which
     * finishes the screen; because verified is still false, onPause then logs the account out.
     * Other accounts go straight to goToHome.
     */
    override fun onBackPressed() {
        if (isTemp) {
            AlertDialogs.showConfirmDialog(
                this,
                getString(R.string.verify_account_screen_confirmation_msg_cancelling_verification_temp_user),
                getString(R.string.all_ok),
                getString(R.string.all_cancel),
                {
                    super.onBackPressed()
                },
                null)
        } else {
            goToHome()
        }
    }


    /**
     * Validation runs before any network call: an empty code, or one for which isSixDigitCode is
     * false, only shows a dismissable snackbar. A valid code is sent with "EMAIL" or "MOBILE" and
     * the matching address, which must be non-null for that mode.
     */
    private fun onVerifyClick() {
        hideKeyboard(this)
        val verificationCode = findViewById<TextInputEditText>(R.id.edtSignUpVerificationCode).text.toString()
        when {
            verificationCode.isEmpty() -> showErrorDialog(
                getString(R.string.verification_code_field_error_msg_empty),
                R.string.all_dismiss_btn_title) {}
            !verificationCode.isSixDigitCode() -> showErrorDialog(
                getString(R.string.verification_code_field_error_msg_invalid),
                R.string.all_dismiss_btn_title) {}
            else -> {
                when (signUpType) {
                    SignUpActivity.SignUpMode.EMAIL -> sendVerifyRequest(
                        "EMAIL",
                        verificationCode,
                        email!!
                    )
                    SignUpActivity.SignUpMode.MOBILE -> sendVerifyRequest(
                        "MOBILE",
                        verificationCode,
                        internationalMobile!!
                    )
                    null -> {}
                }
                // Observation starts on every valid click after the request is issued, even when
                // sendVerifyRequest found no network and sent nothing.
                observeVerifyState()
            }

        }

    }

    /**
     * Mirrors onVerifyClick without code validation. The address for the current mode must be
     * non-null, and observation starts right after the send attempt.
     */
    private fun onResendClick() {
        hideKeyboard(this)
        when (signUpType) {
            SignUpActivity.SignUpMode.EMAIL -> sendResendRequest(
                "EMAIL",
                email!!
            )
            SignUpActivity.SignUpMode.MOBILE -> sendResendRequest(
                "MOBILE",
                internationalMobile!!
            )
            null -> {}
        }
        observeResendState()
    }

    /**
     * Connectivity is checked here, so the view model is only called when a network is reported.
     * Offline, the no-internet text appears with a dismiss label.
     */
    private fun sendVerifyRequest(userType: String, code: String, deliveryAddress: String) {
        if (isNetworkAvailable(this)) {
            viewModel.verifySignUp(
                userType,
                code,
                deliveryAddress
            )
        } else {
            showErrorDialog(
                getString(R.string.all_error_msg_no_internet_connection),
                R.string.all_dismiss_btn_title) {}
        }
    }

    /**
     * Observers are passed by position to the observe extension. The first gets the response and
     * the second the loading flag. The rest map other outcomes to server-down, unexpected-error or
     * timeout snackbars whose retry reruns onVerifyClick, which reads the code field again.
     */
    private fun observeVerifyState() {
        viewModel.getConnectivitySubject().observe(this,
            Observer { response ->
                if (response.status.equals("OK", true)) {
                    val referralCase = response.result.promotion
                    if (isReferral) {
                        val referWinningDialog = ReferralWinningDialog()
                        // Shows the promotion id and the remaining count as text. The listener is
                        // attached so that confirming the dialog reaches onOkClicked and then
                        // goToHome.
                        referWinningDialog.show(
                            this,
                            referralCase.id,
                            referralCase.remaining.toString()
                        )
                        referWinningDialog.setListener(this)
                    } else {
                        goToHome()
                    }
                    // Set after both branches, so the later lifecycle callbacks no longer log out
                    // even while the referral dialog is still open.
                    verified = true
                } else {
                    showResendRetryDialog {
                        onVerifyClick()
                    }
                }
            },
            Observer { updateVerifyLoading(it) },
            Observer {
                showResendRetryDialog {
                    onVerifyClick()
                }
            },
            Observer {
                showVerifyRetryDialog {
                    onVerifyClick()
                }
            },
            Observer {
                // This observer checks connectivity again: with a network it offers a retry, and
                // offline it shows the no-internet snackbar without one.
                if (isNetworkAvailable(this)) {
                    showVerifyRetryDialog {
                        onVerifyClick()
                    }
                } else {showNoInternetDialog()}
            },
            Observer {
                showResendRetryDialog {
                    onVerifyClick()
                }
            },
            Observer {
                showVerifyRetryDialog {
                    onVerifyClick()
                }
            },
            Observer {
                showCancelRetryDialog {
                    onVerifyClick()
                }
            },
            Observer {
                showResendRetryDialog {
                    onVerifyClick()
                }
            })
    }


    /**
     * onPause, onStop and onDestroy each log out an unverified temporary account, so leaving the
     * screen by any route ends that session. One exit can pass through all three, so logout may be
     * requested more than once.
     */
    override fun onPause() {
        super.onPause()
        if (isTemp && !verified) {
            viewModel.logout()
        }
    }

    override fun onStop() {
        super.onStop()
        if (isTemp && !verified) {
            viewModel.logout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the views after the activity is gone.
        resendTimer?.cancel()
        if (isTemp && !verified) {
            viewModel.logout()
        }
    }

    /**
     * finishAffinity closes this activity and the ones below it with the same affinity.
     * HomeActivity then starts with CLEAR_TOP and CLEAR_TASK, so back from home cannot return to
     * sign-up.
     */
    private fun goToHome() {
        finishAffinity()
        startActivity(HomeActivity.createIntent(this, false, true).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
    }


    private fun sendResendRequest(userType: String, deliveryAddress: String) {
        if (isNetworkAvailable(this)) {
            viewModel.resendVerification(userType, deliveryAddress)
        } else {
            showNoInternetDialog()
        }
    }


    /**
     * Disables the resend link for the whole countdown. remainingSeconds counts ticks instead of
     * reading millisUntilFinished: the first tick shows "1:00", the next "0:59", then "0:58" and
     * so on. onFinish restores the label and re-enables the link.
     */
    private fun startResendCountdown() {
        findViewById<TextView>(R.id.tvSignUpVerificationResendCode).isEnabled = false
        findViewById<TextView>(R.id.tvSignUpVerificationResendCode).isClickable = false

        var remainingSeconds = 60

        // Sixty seconds in total, with a tick requested every thousand milliseconds.
        resendTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                var timerText =
                    if (remainingSeconds == 60) "%s".format("1:00")
                    else "%s%s".format("0:", formatSeconds(remainingSeconds))

                // Arabic locale shows Arabic-Indic digits
                if (Locale.getDefault().language == Language.ar.name) {
                    // Each ASCII digit is swapped for its Arabic-Indic form in turn, so every
                    // character of a value such as "0:59" is converted except the colon.
                    timerText = timerText.replace("0", "٠")
                        .replace("1", "١")
                        .replace("2", "٢")
                        .replace("3", "٣")
                        .replace("4", "٤")
                        .replace("5", "٥")
                        .replace("6", "٦")
                        .replace("7", "٧")
                        .replace("8", "٨")
                        .replace("9", "٩")
                }


                // The safe call keeps the tick from throwing if the lookup returns null.
                findViewById<TextView>(R.id.tvSignUpVerificationResendCode)?.text = timerText
                remainingSeconds--
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.tvSignUpVerificationResendCode)?.apply {
                    text = getString(R.string.verify_account_screen_resend_btn_title)
                    isEnabled = true
                    isClickable = true
                }

            }
        }.start()
    }

    /**
     * Pads the seconds part to two digits: 7 gives "07" and 42 gives "42". Any value of 9 or less,
     * including negatives, takes the padded branch.
     */
    fun formatSeconds(seconds: Int): String = if (seconds <= 9) {
        "0$seconds"
    } else {
        seconds.toString()
    }

    /**
     * Uses the same observer positions as observeVerifyState, but every retry action reruns
     * onResendClick instead of onVerifyClick.
     */
    private fun observeResendState() {
        viewModel.getConnectedSubject().observe(this, Observer { response ->
            when {
                response.status.equals("OK", true) -> {
                    // The countdown starts before the success message, so the link is already
                    // locked when the snackbar appears. The message goes through showErrorDialog
                    // with a dismiss label.
                    startResendCountdown()
                    showErrorDialog(
                        getString(R.string.verify_account_screen_success_msg_resend_code_successfully),
                        R.string.all_dismiss_btn_title) {}
                }
                else -> {
                    showResendRetryDialog {
                        onResendClick()
                    }
                }
            }

        }, Observer { updateResendLoading(it) }, Observer {
            showResendRetryDialog {
                onResendClick()
            }
        }, Observer {
            showVerifyRetryDialog {
                onResendClick()
            }
        }, Observer {
            // As on the verify side, this observer checks the network again and shows a retry only
            // when a connection is present.
            if (isNetworkAvailable(this)) {
                showVerifyRetryDialog {
                    onResendClick()
                }
            } else {showNoInternetDialog()}
        }, Observer {
            showResendRetryDialog {
                onResendClick()
            }
        }, Observer {
            showResendRetryDialog {
                onResendClick()
            }
        }, Observer {
            showVerifyRetryDialog {
                onResendClick()
            }
        }, Observer {
            showResendRetryDialog {
                onResendClick()
            }
        })
    }


    /**
     * While a verify request runs, loading shows on both the button and the shared
     * errorLoadingView.
     */
    private fun updateVerifyLoading(loading: Boolean) {
        findViewById<LoadingButton>(R.id.btnSignUpVerificationVerify).setLoading(loading)
        errorLoadingView.setLoading(loading)
    }

    /**
     * The progress bar and the resend label swap visibility, so the link cannot be pressed while a
     * resend is in flight.
     */
    private fun updateResendLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.progSignUpVerificationResendCode).setVisible(loading)
        findViewById<TextView>(R.id.tvSignUpVerificationResendCode).setVisible(!loading)
    }

    /**
     * Reached from ReferralWinningDialog through the listener set in observeVerifyState, after a
     * verified referral sign-up.
     */
    override fun onOkClicked() {
        goToHome()
    }

    /**
     * Shows a snackbar rather than a dialog. A null message becomes an empty string, failMessage
     * is the string resource for the action label, and onMsgDialogDismiss runs when that action is
     * pressed.
     */
    private fun showErrorDialog(
        message: String?,
        failMessage: Int,
        onMsgDialogDismiss: () -> Unit
    ) {
        showSnackbarWithAction(
            getRootContentView(this),
            message ?: "",
            failMessage,
            onMsgDialogDismiss,
            0)
    }

    /**
     * Server-down text with a retry label. Verify and resend failures both use it, and the action
     * decides which request is repeated.
     */
    private fun showVerifyRetryDialog(action: () -> Unit) {
        showErrorDialog(
            getServerDownMessage(this),
            R.string.all_btn_title_retry,
            action)
    }

    /**
     * Unexpected-error text with a retry label. It is used for non-OK responses and for several
     * failure observers.
     */
    private fun showResendRetryDialog(action: () -> Unit) {
        showErrorDialog(
            getUnexpectedErrorMessage(this),
            R.string.all_btn_title_retry,
            action
        )
    }

    /**
     * Timeout text with a retry label; only one verify observer uses it.
     */
    private fun showCancelRetryDialog(action: () -> Unit) {
        showErrorDialog(
            getTimeOutMessage(this),
            R.string.all_btn_title_retry,
            action
        )
    }

    /**
     * No-internet text with a dismiss label and an empty action, so it offers no retry.
     */
    private fun showNoInternetDialog() {
        showErrorDialog(
            getNoInternetMessage(this),
            R.string.all_dismiss_btn_title) {}
    }


    companion object {
        /**
         * Writes every extra under the keys readIntentExtras reads. "sign_up_type" is always
         * written, which the non-null cast there relies on. Null mobile, email or date values are
         * stored as null and read back as null.
         */
        fun createIntent(
            context: Context,
            isTemp: Boolean,
            isReferral: Boolean,
            signUpType: SignUpActivity.SignUpMode,
            internationalMobile: String?,
            email: String?,
            frozenDate: String?
        ): Intent {
            val bundle = Bundle()
            bundle.putBoolean("is_temp", isTemp)
            bundle.putBoolean("is_referral", isReferral)
            bundle.putSerializable("sign_up_type", signUpType)
            bundle.putString("international_mobile", internationalMobile)
            bundle.putString("email", email)
            bundle.putString("frozed_date", frozenDate)

            return Intent(context, SignUpVerificationActivity::class.java).apply {
                putExtras(bundle)
            }
        }
    }


}
