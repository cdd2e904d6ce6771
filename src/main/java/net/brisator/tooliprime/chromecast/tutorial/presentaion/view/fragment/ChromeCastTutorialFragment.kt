/*
 * Shows the Chromecast tutorial as three swipeable pages with a tab indicator and a close control.
 * Once the view exists, setupTabs builds one TutorialPageFragment per step from a drawable and a
 * string and hands them to a TutorialPagerAdapter. It then attaches that adapter to the ViewPager
 * and ties the TabLayout to the pager. The close text finishes the host activity.
 */
package net.brisator.tooliprime.chromecast.tutorial.presentaion.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.sacaps.toolitv.R
import net.brisator.tooliprime.chromecast.tutorial.presentaion.view.adapter.TutorialPagerAdapter

class ChromeCastTutorialFragment : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_chrome_cast_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
    }

    private fun setupTabs() {
        val firstPage = TutorialPageFragment.newInstance(
            R.drawable.ic_chrome_cast_tutorial_1st_screen,
            getString(R.string.cast_screen_msg_tutroial_first_step)
        )

        val secondPage = TutorialPageFragment.newInstance(
            R.drawable.ic_chrome_cast_tutorial_2nd_screen,
            getString(R.string.cast_screen_msg_tutroial_second_step)
        )

        val thirdPage = TutorialPageFragment.newInstance(
            R.drawable.ic_chrome_cast_tutorial_3rd_screen,
            getString(R.string.cast_screen_msg_tutroial_third_step)
        )
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // activity.
        val adapter = TutorialPagerAdapter(childFragmentManager).apply {
            fragments.add(firstPage)
            fragments.add(secondPage)
            fragments.add(thirdPage)
        }
        with(view!!.findViewById<ViewPager>(R.id.tutorialViewPager)) {
            this.adapter = adapter
        }
        // The tab layout builds its tabs from the pager's adapter, so the adapter is set first.
        // Passing true keeps the tabs refreshed if the adapter's data changes.
        with(view!!.findViewById<TabLayout>(R.id.tutorialTabLayout)) {
            setupWithViewPager(view?.findViewById(R.id.tutorialViewPager), true)
        }
        // Closing ends the whole host activity, not just this fragment.
        view!!.findViewById<TextView>(R.id.tutorialCloseText).setOnClickListener {
            activity!!.finish()
        }
    }

    companion object {
        fun newInstance(): ChromeCastTutorialFragment {
            return ChromeCastTutorialFragment().apply {
                arguments = Bundle()
            }
        }
    }

}
