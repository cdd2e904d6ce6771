/*
 * Hosts the account settings screen. On creation it injects dependencies, inflates the layout and
 * sets up the toolbar as the action bar with an up arrow. Only on first creation does it place a
 * new AccountSettingsFragment into its container. A tap on the up arrow is handled as a back
 * press.
 */
package net.brisator.tooliprime.settings.presentation.view.activity

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.sacaps.toolitv.R
import dagger.android.AndroidInjection
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.replaceFragmentInActivityManager
import net.brisator.tooliprime.settings.presentation.view.fragment.AccountSettingsFragment

class AccountSettingsActivity : LocalizedActivity() {
    companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)

        setContentView(R.layout.activity_account_settings)
        setupToolbar()
        // Runs only on first creation; on recreation the fragment manager restores the existing
        // fragment.
        if (savedInstanceState == null) {
            addAccountSettingsFragment()
        }
    }

    /**
     * The toolbar's up arrow arrives as android.R.id.home. It triggers a back press, and the item
     * is still passed to the superclass, whose result is returned. Any other item goes straight to
     * the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            super.onOptionsItemSelected(item)
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Shows the account settings fragment in the activity's container.
     */
    private fun addAccountSettingsFragment() {
        supportFragmentManager.replaceFragmentInActivityManager(
            this,
            AccountSettingsFragment.newInstance(),
            R.id.flAccountSettingsContainer
        )
    }

    /**
     * The title and its white colour are set on the toolbar view directly, before the toolbar
     * becomes the support action bar.
     */
    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar).title =
            resources.getString(R.string.account_setting_screen_title)
        findViewById<Toolbar>(R.id.toolbar).setTitleTextColor(
            ContextCompat.getColor(
                this@AccountSettingsActivity,
                R.color.white
            )
        )
        // Registering the toolbar here must come before the two calls below; until then
        // supportActionBar is null and the safe calls would do nothing.
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

}
