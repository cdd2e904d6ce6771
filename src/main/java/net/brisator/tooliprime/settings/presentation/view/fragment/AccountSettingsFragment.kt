/*
 * Shows the account settings layout and opens PasswordActivity when the change-password row is
 * tapped. Injection runs in onCreate before super.onCreate. The click listener is attached in
 * onActivityCreated, once the view from onCreateView exists.
 */
package net.brisator.tooliprime.settings.presentation.view.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import net.brisator.tooliprime.usermanagement.password.presentation.view.activities.PasswordActivity

class AccountSettingsFragment : Fragment() {

    companion object {
        fun newInstance(): AccountSettingsFragment {
            return AccountSettingsFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The container is asserted non-null, so inflating without a parent throws. attachToRoot
        // is false because the fragment's view is attached to the container by the fragment
        // manager, not by this inflate call.
        return inflater.inflate(R.layout.fragment_account_setting, container!!, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidSupportInjection.inject(this@AccountSettingsFragment)

        super.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // requireView returns the view built in onCreateView, which runs before onActivityCreated,
        // so the lookup here finds the inflated row.
        requireView().findViewById<LinearLayout>(R.id.llChangePassword).setOnClickListener {
            startActivity(Intent(activity, PasswordActivity::class.java))
        }

    }

}
