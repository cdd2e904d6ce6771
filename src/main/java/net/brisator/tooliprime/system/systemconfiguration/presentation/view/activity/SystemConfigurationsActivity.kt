/*
 * Shows a screen whose toolbar is the support action bar with a back-arrow icon, and puts a
 * SystemInfoFragment into the frameSystemConfContainer frame when the activity is first created.
 */
package net.brisator.tooliprime.system.systemconfiguration.presentation.view.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.replaceFragmentInActivityManager
import net.brisator.tooliprime.system.systemconfiguration.presentation.view.injection.SystemInfoFragment

/**
 * Places the configurations fragment on first creation only; on recreation the fragment manager
 * restores it.
 */
class SystemConfigurationsActivity : LocalizedActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before setupToolbar, because setupToolbar looks up R.id.toolbar
        // in this content view.
        setContentView(R.layout.activity_system_configurations)
        setupToolbar()
        if (savedInstanceState == null) {
            addConfigurationsFragment()
        }

    }

    private fun addConfigurationsFragment() {
        val localizationFragment = SystemInfoFragment()

        // The helper gets this activity, the fragment and the target container, with addToBckStack
        // set to false.
        supportFragmentManager.replaceFragmentInActivityManager(
            this,
            localizationFragment,
            containerViewId = R.id.frameSystemConfContainer,
            addToBckStack = false
        )
    }

    private fun setupToolbar() {
        // The toolbar is made the action bar first, and only then gets its navigation icon.
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back_arrow)
    }
}
