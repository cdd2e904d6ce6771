/*
 * Watches volume and mute broadcasts and posts whether the music stream is muted to a
 * SingleLiveEvent. It also keeps a mute flag in SharedPreferences. Nothing is posted until
 * register is called, and unregister stops the updates. unregister also ignores the error thrown
 * when the receiver is not registered. setMuted writes the saved flag and restoreMute reads it.
 */
package net.brisator.toolidependency.core.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.media.AudioManager
import android.os.Build
import net.brisator.toolidependency.base.SingleLiveEvent

class VolumeMonitor(private val context: Context?, private val sharedPreferences: SharedPreferences)  {

    private val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The sticky broadcast replayed at registration is skipped, so only changes after
            // register are posted.
            if (isInitialStickyBroadcast) {
                return
            }else {
                // onReceive runs on the main thread here, because the receiver is registered
                // without a handler.
                getMuteSubject().value = isStreamMuted()
            }
        }
    }
    private val muteSubject = SingleLiveEvent<Boolean>()
    fun getMuteSubject(): SingleLiveEvent<Boolean> {
        return muteSubject
    }

    fun register() {
        val volumeFilter = IntentFilter().apply {
            addAction("android.media.VOLUME_CHANGED_ACTION")
            addAction("android.media.MASTER_MUTE_CHANGED_ACTION")
            addAction("android.media.STREAM_MUTE_CHANGED_ACTION")
        }
        context?.registerReceiver(volumeReceiver, volumeFilter)
    }

    fun unregister() {
        try {
            context?.unregisterReceiver(volumeReceiver)
        } catch (e: Exception) {
            // Ignored
        }
    }

    /**
     * Counts as muted when the music stream is flagged mute on API 23 and up or its volume is 0;
     * without an audio service the result is false.
     */
    private fun isStreamMuted(): Boolean {
        val service = (context?.getSystemService(Context.AUDIO_SERVICE))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (service != null) {
                return (service as AudioManager).isStreamMute(AudioManager.STREAM_MUSIC) || service.getStreamVolume(AudioManager.STREAM_MUSIC) == 0
            } else {
                return service != null && (service as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC) == 0
            }
        }

        return service != null && (service as AudioManager).getStreamVolume(AudioManager.STREAM_MUSIC) == 0
    }

    companion object VolumeMonitorCompanion {
    }


    @Suppress("UNUSED_PARAMETER")
    fun setMuted(context: Context, muted: Boolean) {
        this.saveMutePreference(muted)
    }

    private fun saveMutePreference(muted: Boolean) {
        val editor = sharedPreferences.edit()
        editor.putBoolean("mutePreference", muted)
        // apply writes to disk in the background, while reads straight after already see the new
        // value in memory.
        editor.apply()
    }

    private fun readMutePreference(): Boolean {
        // Defaults to false when the flag has never been written.
        return sharedPreferences.getBoolean("mutePreference", false)
    }

    fun restoreMute(context: Context) {
        // Only when the saved flag is true is it reset by saving false; otherwise nothing happens.
        if (this.readMutePreference()) this.setMuted(context, false)
    }

}
