/*
 * Supplies a fixed list of fragments and title resource ids to a ViewPager, with only the current
 * page resumed. When the primary page changes, it selects the matching tab and passes the page's
 * view to the WrapContentHeightViewPager. The container must be of that type, or the cast throws.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.sacaps.toolitv.R
import net.brisator.toolidependency.vod.model.Title
import net.brisator.tooliprime.vod.vodinfo.presentaion.utils.WrapContentHeightViewPager

class VodInfoPagerAdapter(
    fragmentManager: FragmentManager,
    title: Title?,
    private val context: Context,
    private val fragments: List<Fragment>,
    private val titles: List<Int>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    /**
     * titles is indexed like fragments, so it needs at least as many ids as there are fragments.
     */
    override fun getPageTitle(position: Int): CharSequence = context.getString(titles[position])

    /**
     * -1 matches no page, so the first setPrimaryItem call is treated as a change.
     */
    private var currentPosition = -1

    override fun setPrimaryItem(
        container: ViewGroup,
        position: Int,
        obj: Any
    ) {
        super.setPrimaryItem(container, position, obj)
        container.findViewById<TabLayout>(R.id.tlVodInfoTabs)?.getTabAt(position)?.select()
        if (position != currentPosition) {
            val fragment = obj as Fragment
            val pager = container as WrapContentHeightViewPager
            // currentPosition moves only once the fragment has a view, so a later call for the
            // same position tries again.
            if (fragment.view != null) {
                currentPosition = position
                pager.setCurrentView(fragment.requireView())
            }
        }
    }

    /**
     * POSITION_NONE makes notifyDataSetChanged treat every page as removed and rebuild it.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
