/*
 * Hosts one profile-editing screen, chosen by a string key in the launching intent. newIntent
 * packs that key and an account type into the extras. On first creation, onCreate calls
 * loadExtras, which reads them back and passes the key to showFragmentFor. That method maps the
 * key to a fragment, and replaceFragment puts it into the layout's container. When the activity is
 * recreated from saved state the extras are not read again, so the accountType field stays null.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.usermanagement.profile.emailinjection.EditEmailFragment
import net.brisator.tooliprime.usermanagement.profile.fullname.view.EditFullNameFragment
import net.brisator.tooliprime.usermanagement.profile.addmobileinjection.EditMobileFragment
import net.brisator.tooliprime.usermanagement.profile.verification.EditVerificationFragment

class EditMyProfileActivity : LocalizedActivity() {

    private var fragmentType: String? = null
    private var accountType: MyProfileActivity.AccountType? = null
    private var isEmailVerified = false
    private var isPhoneVerified = false
    private var emailAddress = ""
    private var phoneNumber = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_my_profile)
        // Runs on the first onCreate only; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            loadExtras()
        }
    }

    private fun loadExtras() {
        val bundle: Bundle? = intent.extras

        if (bundle != null) {
            fragmentType = bundle.getString("fragment_type")
            // The cast is to a non-null type, so whenever extras exist the account type must be
            // present too, or this line throws; intents built by newIntent always carry both.
            accountType = bundle.getSerializable("account_type") as MyProfileActivity.AccountType

            if (fragmentType != null) {
                showFragmentFor(fragmentType!!)
            }
        }
    }

    private fun showFragmentFor(fragment: String) {
        // A key that matches none of the four branches does nothing, and the container stays
        // empty.
        when(fragment) {
            "full_name_fragment" -> {
                replaceFragment(
                    EditFullNameFragment.newInstance(),
                    "EditFullNameFragment"
                )
            }
            "email_fragment" -> {
                replaceFragment(
                    EditEmailFragment.newInstance(),
                    "EditEmailFragment"
                )
            }
            "mobile_fragment" -> {
                replaceFragment(
                    EditMobileFragment.newInstance(),
                    "EditMobileFragment"
                )
            }
            "verification_fragment" -> {
                // accountType was set by loadExtras just before this call; the other four
                // arguments are the class's fields as they stand at this point.
                replaceFragment(
                    EditVerificationFragment.newInstance
                        (
                        accountType!!, emailAddress, phoneNumber, isEmailVerified, isPhoneVerified
                    ),
                    "EditMobileOrEmailVerificationFragment"
                )
            }
        }
    }

    /**
     * replace drops whatever fragment the container holds, and the tag is the name that later
     * lookups by tag must use; commit only schedules the transaction, so the fragment is attached
     * after this method returns.
     */
    private fun replaceFragment(fragment: Fragment, fragmentTag: String) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.lyEditProfileContainer, fragment, fragmentTag)
            .commit()
    }

    companion object {

        /**
         * The keys written here must match the ones loadExtras reads.
         */
        fun newIntent(context: Context, type: String, accountType: MyProfileActivity.AccountType): Intent {
            val bundle = Bundle()
            bundle.putString("fragment_type", type)
            bundle.putSerializable("account_type", accountType)
            val intent = Intent(context, EditMyProfileActivity::class.java)
            intent.putExtras(bundle)
            return intent
        }

    }
}
