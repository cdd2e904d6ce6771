/*
 * Hosts the notifications screen: onCreate inflates the layout, makes the toolbar's back arrow
 * call onBackPressed, then places a new NotificationsFragment in the flNotifigation container. The
 * toolbar must exist in the layout before setupToolbar runs, so setContentView comes first.
 */
package net.brisator.tooliprime.notifications.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.notifications.presentation.view.fragment.NotificationsFragment

class NotificationsActivity: LocalizedActivity() {

    companion object {
        /**
         * Explicit intent with no extras; callers start the screen with it.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, NotificationsActivity::class.java)
        }
    }

    /**
     * Readable from outside but set only in attachFragment, so it stays null until onCreate has
     * run.
     */
    var fragment: Fragment? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notifications)
        setupToolbar()
        // Runs on every onCreate, including recreation, so replace swaps any restored fragment for
        // a fresh one.
        attachFragment()
    }

    private fun attachFragment(){
        fragment = NotificationsFragment.newInstance()
        if(fragment != null){
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.flNotifigation, fragment as NotificationsFragment)
                    .commit()
        }
    }

    private fun setupToolbar(){
        findViewById<Toolbar>(R.id.notificationsToolbar).run {
            setNavigationIcon(R.drawable.back_left)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
    }
}
