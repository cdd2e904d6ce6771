/*
 * Serves a pager from a public list of tutorial page fragments. The page count is the list size,
 * and callers fill the list before handing the adapter to a pager.
 */
package net.brisator.tooliprime.chromecast.tutorial.presentaion.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import net.brisator.tooliprime.chromecast.tutorial.presentaion.view.fragment.TutorialPageFragment

class TutorialPagerAdapter(fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager) {
    val fragments = arrayListOf<TutorialPageFragment>()
    override fun getItem(position: Int): Fragment = fragments[position]
    override fun getCount() = fragments.size
}
