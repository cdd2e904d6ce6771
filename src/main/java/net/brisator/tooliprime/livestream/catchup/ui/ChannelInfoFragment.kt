package net.brisator.tooliprime.livestream.catchup.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sacaps.toolitv.R

/**
 * The channel info panel over the live player: a bottom sheet that the live screen collapses before
 * hiding its container and that takes the first back press while it is open.
 */
class ChannelInfoFragment : Fragment() {

    lateinit var bottomSheetBehavior: BottomSheetBehavior<View>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_channel_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bottomSheetBehavior = BottomSheetBehavior.from(view.findViewById(R.id.channelInfoBottomSheet))
    }

    /**
     * An expanded panel is collapsed and the back press is consumed; otherwise it is not.
     */
    fun handleBackPressed(): Boolean {
        if (::bottomSheetBehavior.isInitialized && bottomSheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return false
    }

    companion object {
        fun newInstance() = ChannelInfoFragment()
    }
}
