/*
 * Opens a screen that shows the speed test inside a fragment container under an action bar
 * toolbar. Callers launch it through start; onCreate then inflates the layout, installs the
 * toolbar and adds a fresh speed test fragment only on first creation.
 */
package net.brisator.tooliprime.speedtest.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.replaceFragmentInActivityManager
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.speedtest.presentation.view.injection.SpeedtestFragment

class SpeedTestActivity : LocalizedActivity() {

    companion object {
        /**
         * Any Context can launch it, and the intent carries no extras, so the screen always opens
         * in the same initial state.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, SpeedTestActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated first, because setupToolbar and the fragment transaction both look up views in
        // this layout.
        setContentView(R.layout.activity_speedtest)
        setupToolbar()
        // On recreation the fragment manager restores the speed test fragment.
        if (savedInstanceState == null) {
            addSpeedtestFragment()
        }
    }

    private fun addSpeedtestFragment() {
        // Puts a new speed test fragment into flSpeedtestContainer, the container declared in
        // activity_speedtest.
        supportFragmentManager.replaceFragmentInActivityManager(
            this,
            SpeedtestFragment.newInstance(),
            R.id.flSpeedtestContainer
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }
}
