/*
 * Shows the "more like this" section by inflating its layout, with no data binding.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R

class VodMoreLikeFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_vod_more_like, container, false)
    }
}
