/*
 * Opens a playback screen for one show. createIntent packs a URL, a channel name and a show name
 * into extras. onCreate reads them back under the same keys and hosts a PlaybackFragment built
 * from them in the player container. The requested orientation is set back to landscape whenever
 * the configuration or the window focus changes.
 */
package net.brisator.tooliprime.livestream.epg.presentation.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.livestream.epg.presentation.injector.PlaybackFragment

class PlaybackActivity : LocalizedActivity() {

    private var playbackUrl: String? = ""
    private var channelName: String? = ""
    private var showName: String? = ""

    companion object {
        /**
         * The extra keys here must match the ones read in onCreate. All three values are always
         * written, so the non-null assertions in startPlayback hold for intents built this way.
         */
        fun createIntent(
            context: Context,
            playbackUrl: String,
            channelName: String,
            showName: String
        ): Intent {
            return Intent(context, PlaybackActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString("playbackUrl", playbackUrl)
                    putString("channelName", channelName)
                    putString("showName", showName)
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_playback)
        
        intent?.let {
            playbackUrl = it.getStringExtra("playbackUrl")
            channelName = it.getStringExtra("channelName")
            showName = it.getStringExtra("showName")
        }

        startPlayback()
    }

    /**
     * Runs on each onCreate after the extras have been read, so the fragment receives the values
     * from the launching intent.
     */
    private fun startPlayback() {
        replaceOrAddFragmentWithTag(
            PlaybackFragment.newInstance(playbackUrl!!, channelName!!, showName!!),
            R.id.lyPlayerFragmentContainer
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Force landscape orientation and keep it fixed
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Lock orientation when window focus changes
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
    }
}
