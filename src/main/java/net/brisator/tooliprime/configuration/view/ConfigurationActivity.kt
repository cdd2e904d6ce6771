/*
 * Lets the user pick the backend environment from five radio buttons and then switches to it. On
 * creation it injects dependencies, inflates the layout, and checks and focuses the radio that
 * matches the stored environment. On submit it stores the choice through DeviceSetup and copies it
 * into the static Environment.environment. It then clears the user session and social sign-ins,
 * and restarts by launching HomeActivity and ending the process.
 */
package net.brisator.tooliprime.configuration.view

import android.os.Bundle
import android.os.Process
import android.widget.Button
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.device.setup.DeviceSetup
import net.brisator.toolidependency.usermanagement.session.SessionViewModel
import com.sacaps.toolitv.R.id.btn_submit
import com.sacaps.toolitv.R.id.radio_preprod
import com.sacaps.toolitv.R.id.radio_prod
import com.sacaps.toolitv.R.id.radio_sandbox
import com.sacaps.toolitv.R.id.radio_stage
import com.sacaps.toolitv.R.id.radio_uat
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.home.presentation.view.HomeActivity

class ConfigurationActivity : LocalizedActivity() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory<DeviceSetup>
    @Inject
    lateinit var userManagementViewModelFactory: ViewModelFactory<SessionViewModel>

    /**
     * The lazy delegate delays building the provider until first use, after onCreate has injected
     * viewModelFactory; reading it earlier would hit an uninitialized lateinit.
     */
    private val viewModel: DeviceSetup by lazy {
        ViewModelProvider(this, viewModelFactory).get(DeviceSetup::class.java)
    }

    private val userManagementViewModel: SessionViewModel by lazy {
        ViewModelProvider(this, userManagementViewModelFactory).get(SessionViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit factories are set before anything
        // can read the lazy view models.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_configuration)
        selectCurrentEnvironment()
        setupSubmitButton()
    }

    private fun selectCurrentEnvironment() {
        // This is a statement, not an expression, so a value that matches none of the branches
        // leaves every radio unchecked.
        when(viewModel.getEnvironment()) {
            Environment.prod -> findViewById<RadioButton>(radio_prod).apply {
                isChecked = true
                requestFocus()
            }
            Environment.preprod -> findViewById<RadioButton>(radio_preprod).apply {
                isChecked = true
                requestFocus()
            }
            Environment.uat -> findViewById<RadioButton>(radio_uat).apply {
                isChecked = true
                requestFocus()
            }
            Environment.stage -> findViewById<RadioButton>(radio_stage).apply {
                isChecked = true
                requestFocus()
            }
            Environment.sandbox -> findViewById<RadioButton>(radio_sandbox).apply {
                isChecked = true
                requestFocus()
            }
        }
    }

    private fun setupSubmitButton() {
        findViewById<Button>(btn_submit).setOnClickListener {
            // The first checked radio wins; if none is checked, the stored environment stays as it
            // was.
            when {
                findViewById<RadioButton>(radio_prod).isChecked -> viewModel.setEnvironment(Environment.prod)
                findViewById<RadioButton>(radio_preprod).isChecked -> viewModel.setEnvironment(Environment.preprod)
                findViewById<RadioButton>(radio_uat).isChecked -> viewModel.setEnvironment(Environment.uat)
                findViewById<RadioButton>(radio_stage).isChecked -> viewModel.setEnvironment(Environment.stage)
                findViewById<RadioButton>(radio_sandbox).isChecked -> viewModel.setEnvironment(Environment.sandbox)
            }
            // The value is read back from the view model rather than the radios, so the static
            // value matches what was stored.
            Environment.environment = viewModel.getEnvironment()
            clearSession()
            restartApp()
        }
    }

    private fun clearSession() {
        // Stored user data belongs to the old environment, so it is cleared before restarting.
        userManagementViewModel.clearUserData()
        signOutSocialAccounts()
    }

    private fun signOutSocialAccounts() {
        LoginManager.getInstance().logOut()
        GoogleSignIn.getLastSignedInAccount(this)
        // A client built with default sign-in options is enough to sign out the Google account on
        // this device.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build()
        GoogleSignIn.getClient(this, gso).signOut()
    }

    private fun restartApp() {
        startActivity(HomeActivity.createIntent(this, true))
        // finishAffinity closes every activity in this task below the newly started one.
        finishAffinity()
        // Ending the process ensures no singleton built for the old environment stays in memory.
        Process.killProcess(Process.myPid())
    }
}
