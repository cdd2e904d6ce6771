/*
 * Decides where the user goes to complete account verification once user info arrives from
 * UserInfoViewModel. onCreate injects dependencies and subscribes, and each user update sets the
 * two missing-field flags and calls checkVerification. That method either shows a confirm dialog
 * or navigates directly, depending on the show-dialog argument. navigateAfterVerification opens
 * the profile editor for the one missing field, or the profile screen otherwise, then finishes the
 * host activity unless the remove-activity argument says not to. newInstance supplies both
 * arguments.
 */
package net.brisator.tooliprime.usermanagement.activation

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.tooliprime.activityutils.showDialog
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity

class UserActivationFragment : Fragment() {

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>
    private var isEmailMissing: Boolean = false
    private var isMobileMissing: Boolean = false
    private var userInfo: User? = null
    private val viewModel: UserInfoViewModel by lazy {
        ViewModelProvider(this, userInfoViewModelFactory).get(UserInfoViewModel::class.java)
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_user_activation, container, false)

        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate and before observe, because the lazy viewModel
        // reads userInfoViewModelFactory on first use and would fail on an uninitialised lateinit.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        observe()
    }


    fun checkVerification() {
        if (arguments != null) {
            // A missing key reads as false here, so arguments without it skip the dialog; with no
            // arguments at all, the dialog is shown.
            if (!arguments!!.getBoolean(SHOW_DIALOG_KEY)) {
                navigateAfterVerification()
                return
            }
        }
        val alertBuilder = AlertDialog.Builder(
            requireContext(),
            R.style.AlertDialogStyleThemeNotTransparent
        )
        val message = getString(R.string.verification_dialog_msg_you_have_to_be_verified)
        val positive = getString(R.string.all_verify_btn_title)
        val negative = getString(R.string.all_cancel_btn_title)

        showDialog(alertBuilder, "", message, positive, negative, DialogInterface.OnClickListener { _, _ ->
            navigateAfterVerification()
        }, DialogInterface.OnClickListener { _, _ ->
            // The cancel button needs no extra handling
        }, {
            // The last callback given to showDialog backs out of the host activity.
            activity?.onBackPressed()
        })
    }

    private fun navigateAfterVerification() {
        // Exactly one flag set picks the editor for that field; both set or neither set falls
        // through to the plain profile screen.
        if (isMobileMissing && isEmailMissing.not()) {
            startActivity(
                EditMyProfileActivity.newIntent(
                    requireContext(),
                    "verification_fragment",
                    MyProfileActivity.AccountType.MOBILE
                )
            )
        } else if (isMobileMissing.not() && isEmailMissing) {
            startActivity(
                EditMyProfileActivity.newIntent(
                    requireContext(),
                    "verification_fragment",
                    MyProfileActivity.AccountType.EMAIL
                )
            )
        } else
            startActivity(Intent(context, MyProfileActivity::class.java))
        // Without arguments the activity is always finished; with arguments, only when the remove
        // flag is true, and a missing key reads as false.
        if (arguments != null)
            if (!arguments!!.getBoolean(REMOVE_ACTIVITY_KEY))
                return
        activity?.finish()
    }

    private fun observe() {
        viewModel.getConnectedSubject()
        // Observed with the fragment as lifecycle owner, since this runs from onCreate before any
        // view exists.
        viewModel.connectivitySubject.observe(this) { userInfo ->
            onUserInfoLoaded(userInfo)
        }
    }

    private fun onUserInfoLoaded(userInfo: User?) {
        // A null user leaves both flags at their previous values, false at first, so
        // checkVerification still runs and navigation then opens MyProfileActivity.
        if (userInfo != null) {
            isEmailMissing = userInfo.mobile.isNullOrEmpty()
            isMobileMissing = userInfo.email.isNullOrEmpty()
            this.userInfo = userInfo
        }
        checkVerification()
    }

    companion object {
        private val SHOW_DIALOG_KEY = "SHOW DIALOGE"
        private val REMOVE_ACTIVITY_KEY = "EXTRA_Remove_ACTIVITY"
        fun getShowDialogKey(): String {
            return SHOW_DIALOG_KEY
        }

        fun getRemoveActivityKey(): String {
            return REMOVE_ACTIVITY_KEY
        }

        /**
         * Both defaults are true: the dialog is shown and the host activity finishes after
         * navigating.
         */
        fun newInstance(
            show_dialog: Boolean = true,
            removeActivity: Boolean = true
        ): UserActivationFragment {
            val userActivationFragment = UserActivationFragment()
            val bundle = Bundle()
            bundle.putBoolean(getShowDialogKey(), show_dialog)
            bundle.putBoolean(getRemoveActivityKey(), removeActivity)
            userActivationFragment.arguments = bundle
            return userActivationFragment
        }
    }
}
