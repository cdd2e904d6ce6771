/*
 * Serves a fixed array of ready-made fragments to a ViewPager2, one page per element in array
 * order. createFragment returns the stored instance rather than building a new one.
 */
package net.brisator.tooliprime.base.presentation.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class FragmentsAdapter(fm: FragmentActivity, private val fragments: Array<Fragment>) : FragmentStateAdapter(fm) {
    override fun getItemCount() = fragments.size
    override fun createFragment(position: Int) = fragments[position]
}
