/*
 * Lets the user add or change the account email. On creation it loads the profile and listens for
 * it; the profile result sets the current email, whether that email is verified, the input text
 * and an "add" or "edit" toolbar title. Submitting trims and checks the input, checks the network,
 * asks the email view model for the change and then listens for its result. An OK result replaces
 * this screen with the verification fragment, passing the state that the profile handler and
 * submit left in the fields. Loading events from both view models show an overlay and block
 * touches.
 */
package net.brisator.tooliprime.usermanagement.profile.emailinjection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.hideKeyboardFromFragment
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkAvailableFromFragment
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.verification.EditVerificationFragment
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.text.isValidEmail
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemType
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemUI
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel
import net.brisator.toolidependency.usermanagement.profile.email.data.source.model.EditEmailResponse
import net.brisator.toolidependency.usermanagement.profile.email.viewmodel.EmailViewModel
import net.brisator.toolidependency.base.presentation.livedata.observeFully as observeEvent

class EditEmailFragment : Fragment() {

    companion object {
        /**
         * Gives the fragment an empty bundle, so `emailToDisplay` stays null and the input shows
         * the profile's email.
         */
        fun newInstance(): EditEmailFragment {
            return EditEmailFragment().apply {
                this.arguments = Bundle()
            }
        }

        /**
         * The key must match the one read in onCreate; the stored email then replaces the
         * profile's email in the input, but only when the profile already has one.
         */
        fun newInstanceWithEmail(email: String): EditEmailFragment {
            return EditEmailFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString("email to display", email)
                }
            }
        }

    }

    @Inject
    lateinit var emailViewModelFactory: ViewModelFactory<EmailViewModel>

    @Inject
    lateinit var viewProfileViewModelFactory: ViewModelFactory<ProfileViewModel>

    /**
     * Set by handleEmailList from the profile's EMAIL item; submit compares it with the input, and
     * it is passed to verification as the old email ("" if null).
     */
    private var currentEmail: String? = null
    /**
     * Only the input text or an OK-bound request value ever lands here; handleUpdateResponse
     * unwraps it, so it must be set before a response arrives.
     */
    private var newEmail: String? = null

    /**
     * Optional email from the arguments; it overrides `currentEmail` only when the profile has a
     * non-empty email.
     */
    private var emailToDisplay: String? = null

    private val emailViewModel by lazy {
        ViewModelProvider(this, emailViewModelFactory).get(EmailViewModel::class.java)
    }

    private val viewProfileViewModel by lazy {
        ViewModelProvider(
            this,
            viewProfileViewModelFactory
        ).get(ProfileViewModel::class.java)
    }

    /**
     * Null when the fragment has no activity at first use; addLoadingView puts it into the
     * activity's frame, and showLoading toggles it.
     */
    private val errorLoadingView by lazy { activity?.let { ErrorLoadingView(it) } }

    /**
     * Starts false and is only ever set to true, by a verified EMAIL item; submit and
     * handleUpdateResponse unwrap it.
     */
    private var emailExists: Boolean? = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before any lazy view model is read, because the lazies need the injected
        // factories.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        arguments?.let {
            emailToDisplay = it.getString("email to display")
        }
        // Starts the profile load here, so the input can be filled from its result once the view
        // exists.
        viewProfileViewModel.loadProfile()
        observeEmailViewModel()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_email, container, false)
    }

    private fun addLoadingView() {
        requireActivity().findViewById<FrameLayout>(R.id.flEditMyProfileLoadingView).addView(errorLoadingView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.submitButton).apply {
            setOnClickListener {
                submitEmail()
            }
        }
        // The overlay goes into the activity's layout, not this fragment's, so it can cover the
        // whole screen.
        addLoadingView()
        setupToolbar()
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(view?.findViewById(
                R.id.toolbar
        ))
        (requireActivity() as AppCompatActivity).supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // Blank title until the profile result picks "add" or "edit".
        setToolbarTitle("")
        view?.findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener { requireActivity().onBackPressed() }
    }

    private fun submitEmail() {
        activity?.apply { hideKeyboardFromFragment(this) }
        val trimmedEmail = requireView()
            .findViewById<TextInputEditText>(R.id.emailInput).text.toString()
            .trim()
        if (currentEmail.equals(trimmedEmail) && emailExists!!) {
            showSnackbar(resources.getString(R.string.change_email_screen_error_msg_nodatachanged))
            return
        } else if (validateEmail(trimmedEmail)) {
            if (isNetworkAvailableFromFragment(requireActivity())) {
                newEmail = trimmedEmail
                // The observer is attached right after the request, so its responses and loading
                // events reach this fragment.
                emailViewModel.requestEmailChange(newEmail!!)
                observeViewProfileViewModel()
            } else {
                showSnackbar(resources.getString(R.string.all_error_msg_no_internet_connection))
            }
        }
    }

    /**
     * Listens to the profile view model: the first handler gets the profile items, the second a
     * loading flag, and the rest show a fixed error snackbar, except one that shows the error's
     * own message when it is non-null and non-empty.
     */
    private fun observeEmailViewModel() {
        viewProfileViewModel.connectedSubject.observeEvent(this, { emailsList ->
            handleEmailList(emailsList)
        }, {
            showLoading(it)
        }, {
            showSnackbar(resources.getString(R.string.all_error_title_call_support))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_server_down))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_no_internet_connection))
        }, {
            val message = it.message
            if (message != null && message.isNotEmpty())
                showSnackbar(message)
            else  showSnackbar(resources.getString(R.string.all_error_msg_server_down))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_server_down))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_time_out))
        }, {
            showSnackbar(resources.getString(R.string.all_error_title_call_support))
        })
    }

    /**
     * If several EMAIL items come, the last one's value wins, while any verified one sets
     * `emailExists`.
     */
    private fun handleEmailList(emailsList: List<ProfileItemUI>) {
        for(p in emailsList) {
            if(p.type == ProfileItemType.EMAIL) {
                currentEmail = p.value
                if(p.isVerified) emailExists = true
            }
        }
        // A null or empty email means no address yet, so the title is "add" and the input is left
        // as is.
        if(currentEmail == null || currentEmail!!.isEmpty()) {
            setToolbarTitle(resources.getString(R.string.change_email_screen_add_title))
        } else {
            setToolbarTitle(resources.getString(R.string.change_email_screen_edit_title))
            if(emailToDisplay != null) {
                currentEmail = emailToDisplay
            }
            this.requireView().findViewById<TextInputEditText>(R.id.emailInput)
                .setText(currentEmail)
            // Seeds `newEmail` with the shown address, so it holds a value even before the user
            // submits.
            newEmail = currentEmail
        }
    }

    private fun observeViewProfileViewModel() {
        // Only an OK status, matched case-insensitively, moves on; any other status is ignored
        // without a message.
        emailViewModel.connectedSubject.observeEvent(this, {
            if (it.status.equals("OK", true)) {
                handleUpdateResponse(it)
            }
        }, {
            showLoading(it)
        }, {
            showSnackbar(resources.getString(R.string.all_error_title_call_support))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_server_down))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_no_internet_connection))
        }, {
            // Unlike the profile handler, an empty but non-null message is shown as is; only null
            // falls back to the server-down text.
            it.message?.run {
                showSnackbar(this)
            } ?: showSnackbar(resources.getString(R.string.all_error_msg_server_down))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_server_down))
        }, {
            showSnackbar(resources.getString(R.string.all_error_msg_time_out))
        }, {
            showSnackbar(resources.getString(R.string.all_error_title_call_support))
        })
    }

    private fun handleUpdateResponse(it: EditEmailResponse) {
        // Hands the verification screen the account type, old and new emails, the verified flag
        // and the server's forceVerification value from the response.
        replaceFragment(
            EditVerificationFragment.newInstance(
                MyProfileActivity.AccountType.EMAIL,
                currentEmail ?: "",
                newEmail!!,
                emailExists!!,
                it.result.forceVerification
            )
        )
    }

    private fun replaceFragment(fragment: Fragment) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.lyEditProfileContainer, fragment, "EditMobileOrEmailVerificationFragment")
            .commit()
    }

    /**
     * Each failing case shows its own snackbar before returning false, so callers show nothing
     * more.
     */
    private fun validateEmail(email: String): Boolean {
        return when {
            email.isEmpty() -> {
                showSnackbar(resources.getString(R.string.email_field_error_msg_empty))
                false
            }
            !email.isValidEmail() -> {
                showSnackbar(resources.getString(R.string.email_field_error_msg_invalid))
                false
            }
            else -> {
                true
            }
        }
    }

    private fun showSnackbar(text: String) {
        // Does nothing once the view is gone; the snackbar is anchored to the submit button and
        // stretched to full width with up to three lines.
        view?.findViewById<Button>(R.id.submitButton)?.apply {
            with(Snackbar.make(this, text, Snackbar.LENGTH_LONG)) {
                dismiss()
                view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                view.findViewById<TextView>(
                    R.id.snackbar_text
                ).maxLines = 3
                show()
            }
        }
    }

    private fun setToolbarTitle(title: String) {
        (this.requireActivity() as AppCompatActivity).supportActionBar?.title = title
    }

    /**
     * Public so it can be driven from outside; an unchecked unwrap means it needs an attached
     * activity when the overlay was first created.
     */
    fun showLoading(isLoading: Boolean) {
        errorLoadingView!!.setLoading(isLoading)
        // Block touches on the activity while loading
        if (isLoading) {
            // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until a later false call
            // clears it.
            this.requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            this.requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
