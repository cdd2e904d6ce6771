/*
 * Hosts the Chromecast tutorial screen. start builds the launching intent with a foreground flag.
 * onCreate locks the screen orientation from that flag and, on a first creation only, puts a
 * ChromeCastTutorialFragment into the content root.
 */
package net.brisator.tooliprime.chromecast.tutorial.presentaion.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.chromecast.tutorial.presentaion.view.fragment.ChromeCastTutorialFragment

class ChromeCastTutorialActivity : LocalizedActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chrome_cast_tutorial)
        applyRequestedOrientation()
        // After a recreation the fragment manager restores the earlier fragment, so adding another
        // one here would stack a duplicate.
        if (savedInstanceState == null) {
            showTutorialFragment()
        }
    }

    private fun applyRequestedOrientation() {
        // A true extra gives portrait, while false or a missing extra gives landscape.
        requestedOrientation = if (intent.getBooleanExtra(IS_HOME_ACTIVITY_IN_FOREGROUND, false)) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    private fun showTutorialFragment() {
        val fragment = ChromeCastTutorialFragment.newInstance()
        addFragmentToActivity(fragment, android.R.id.content, false)
    }

    companion object {
        private const val IS_HOME_ACTIVITY_IN_FOREGROUND = "IS_HOME_ACTIVITY_IN_FOREGROUND"

        /**
         * Callers go through this rather than a bare intent, because onCreate reads the
         * orientation from the extra it sets.
         */
        fun start(context: Context, isHomeActivityInForeground: Boolean) {
            val intent = Intent(context, ChromeCastTutorialActivity::class.java)
            intent.putExtra(IS_HOME_ACTIVITY_IN_FOREGROUND, isHomeActivityInForeground)
            context.startActivity(intent)
        }
    }

}
