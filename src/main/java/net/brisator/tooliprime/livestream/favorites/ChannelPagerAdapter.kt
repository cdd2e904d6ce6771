/*
 * Supplies a ViewPager with one FeaturedIntroFragment per discovery channel, built from that
 * channel and its page index, so the page count always matches the list size.
 */
package net.brisator.tooliprime.livestream.favorites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.LiveTVDiscoveryChannel
import net.brisator.tooliprime.livestream.featuredintro.FeaturedIntroFragment

class ChannelPagerAdapter(fragmentManager: FragmentManager, private val items: List<LiveTVDiscoveryChannel>) :
    FragmentStatePagerAdapter(fragmentManager, 1) {

    override fun getItem(i: Int): Fragment {
        return FeaturedIntroFragment.newInstance(items[i], i)
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItemPosition(obj: Any): Int {
        // -2 is POSITION_NONE: pages are recreated whenever the data changes
        return -2
    }
}
