package net.brisator.tooliprime.livestream.player.view

import android.media.AudioManager
import androidx.fragment.app.Fragment

class LiveStreamPlayerFragment : Fragment() {
    // Audio focus changes are ignored.
    private var audioFocusListener = object : AudioManager.OnAudioFocusChangeListener {
        // Loss and gain alike leave player state untouched by this listener.
        override fun onAudioFocusChange(focusChange: Int) {}
    }
}
