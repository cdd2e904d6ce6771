/*
 * Inflates the watching-hours addons layout and does nothing else; onCreate's arguments block and
 * the companion object are both empty, so the fragment keeps no state of its own.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R

class WatchingHoursAddonsFragment : Fragment() {

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_watching_hours_addons, container, false)
    }
}
