/*
 * Handles link intents both on first launch and when the activity is reused with a new intent. It
 * parses the link, forwards the same intent to the home screen when the link is valid or this is
 * the task's root activity, and then finishes.
 */
package net.brisator.tooliprime.deeplink.presentation.activity

import android.content.Intent
import android.os.Bundle
import dagger.android.support.DaggerAppCompatActivity
import net.brisator.toolidependency.deeplink.model.DeepLink
import net.brisator.tooliprime.home.presentation.view.HomeActivity

class DeepLinkActivity : DaggerAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleDeepLink(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleDeepLink(intent)
    }

    private fun handleDeepLink(intent: Intent?) {
        intent?.data?.let {
            // A broken link only opens home when nothing else is on the task stack
            val canLaunchHome = DeepLink.parse(it) != DeepLink.Broken
                    || (DeepLink.parse(it) == DeepLink.Broken && isTaskRoot)

            if (canLaunchHome) {
                openHome(intent)
            }

            // Finishing happens whether or not home was opened, but only when the intent carries
            // data.
            finish()
        }

    }

    private fun openHome(intent: Intent) {
        // Retargeting the incoming intent means its data and extras reach HomeActivity unchanged.
        intent.setClass(this, HomeActivity::class.java)
        startActivity(intent)
    }

}
