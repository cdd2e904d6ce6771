/*
 * Drives a channel's seek bar. While the user drags, the position goes to bindChannelAt. On
 * release, a position at or past the live progress calls bindLiveProgress; otherwise showChannelAt
 * is called.
 */
package net.brisator.tooliprime.livestream.catchup.ui

import android.widget.SeekBar
import net.brisator.toolidependency.livestream.channelinfo.data.source.local.ChannelShowEntity

class ProgressSeekListener(private val channel: ChannelShowEntity, private val fragment: ChannelInfoFragment) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Progress changes made by code are ignored, and a null canPlayback throws here.
        if (fromUser && channel.canPlayback!!) {
            fragment.bindChannelAt(seekBar.progress, channel)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar != null) {
            // Reaching the live point returns to live even when canPlayback is false.
            if (seekBar.progress >= fragment.formatShowTime().liveProgress) {
                fragment.bindLiveProgress()
            }else if (channel.canPlayback!!) {
                fragment.showChannelAt(seekBar.progress, channel)
            }
        }
    }
}
