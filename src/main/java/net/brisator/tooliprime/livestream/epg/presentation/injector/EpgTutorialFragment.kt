/*
 * Shows a channel's schedule passed in through arguments, then plays a timed walkthrough over it.
 * onViewCreated reads the show list and channel info, configures the recycler, installs sticky day
 * headers and adds one cell per show. scheduleDelayedScrolls then jumps to the running show,
 * smooth-scrolls back to the top after two seconds and opens a details sheet for the first show
 * after three. The scroll helpers read the list and layout manager that are stored in fields
 * during binding, so binding must come before the delays are scheduled. The action bar is hidden
 * while the fragment is resumed and shown again on stop.
 */
package net.brisator.tooliprime.livestream.epg.presentation.injector

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.jaychang.srv.SimpleRecyclerView
import com.jaychang.srv.decoration.SimpleSectionHeaderProvider
import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.text.RelativeDay
import net.brisator.toolidependency.core.utils.date.reformatDate
import net.brisator.toolidependency.core.text.relativeDayName
import net.brisator.toolidependency.livestream.epg.presentation.model.EpgUi
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgInfo
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.Epg as EpgShow
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgStatus
import net.brisator.tooliprime.livestream.epg.presentation.cell.EpgItemCell
import net.brisator.tooliprime.livestream.epg.presentation.dialog.EpgDetailsSheet
import net.brisator.tooliprime.livestream.epg.presentation.model.EpgItemUI

class EpgTutorialFragment : Fragment(),
    EpgDetailsSheet.Listener {

    private var epgList: ArrayList<EpgShow>? = null
    private var epgInfo: EpgInfo? = null
    private var epgAdapter: EpgItemCell? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * The argument keys must match those read in onViewCreated. Keeping both values in the
     * arguments bundle lets the fragment rebuild its list after it is recreated.
     */
    companion object {
        fun newInstance(epgList: ArrayList<EpgShow>, epgInfo: EpgInfo): EpgTutorialFragment {
            return EpgTutorialFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList("extra_epg_list", epgList)
                    putParcelable("extra_epg_info", epgInfo)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_epg_tutorial, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Get EPG data from the arguments
        arguments?.let { args ->
            epgList = args.getParcelableArrayList("extra_epg_list")
            epgInfo = args.getParcelable("extra_epg_info")

            // If either argument is missing, no cells are bound and the recycler stays empty.
            if (epgList != null && epgInfo != null) {
                layoutManager = LinearLayoutManager(activity!!, LinearLayoutManager.VERTICAL, false)

                with(requireView().findViewById<SimpleRecyclerView>(R.id.rvEpgSchedule)) {
                    layoutManager = this@EpgTutorialFragment.layoutManager
                    setHasFixedSize(true)
                    // Keep no recycled views of view type 0
                    recycledViewPool.setMaxRecycledViews(0, 0)
                }

                // Add section header for day grouping
                setupSectionHeader()

                bindEpgItems(epgList!!, epgInfo!!)
            }

        }

        // Tutorial: after 2s scroll to top; after 3s show the details of the first program
        scheduleDelayedScrolls()
    }

    /**
     * The first jump happens at once without animation. The later steps run as Handler callbacks
     * on the current thread's looper, which is the main thread here because this is called from
     * onViewCreated, after 2000 and 3000 ms.
     */
    private fun scheduleDelayedScrolls() {
        // Scroll to current program immediately
        scrollToCurrentProgram(epgList!!)

        // After 2 seconds, scroll to top
        Handler().postDelayed({
            scrollToTop()
        }, 2 * 1000)

        // After 3 seconds, show the details of the first program
        Handler().postDelayed({
            showCurrentEpg()
        }, 3 * 1000)
    }

    /**
     * The safe-call on view makes this do nothing if the view is gone by the time the delayed
     * callback fires.
     */
    private fun scrollToTop() {
        view?.findViewById<SimpleRecyclerView>(R.id.rvEpgSchedule)?.let { recyclerView ->
            recyclerView.smoothScrollToPosition(0)
        }
    }

    /**
     * Builds the sheet's model from the first list entry, not the running one, with playback
     * disabled and no statistics or status. An empty list passes null to showDetails. The loading
     * overlay is shown first. The sheet opens only while the fragment is still attached, because
     * this runs from a delayed callback.
     */
    private fun showCurrentEpg() {

        val currentEpgShow = epgList?.firstOrNull()?.let {
            EpgItemUI(
                name = it.showName,
                startDate = it.startDate,
                endDate = it.endDate,
                formattedDuration = it.duration,
                reviewsCount = it.reviewsCount,
                formattedReviewsCount = it.formattedReviewsCount ?: "",
                formattedRate = it.rate,
                statistics = null,
                overview = it.overview,
                status = null,
                canPlayback = false,
                playbackBaseUrl = "",
                playbackAvailableFrom = "",
            )
        }

        view?.findViewById<FrameLayout>(R.id.flLoading)?.let { loadingView ->
            loadingView.visibility = View.VISIBLE
        }

        if (this@EpgTutorialFragment.activity != null && isAdded) {
            EpgDetailsSheet().apply {
                showDetails(
                    this@EpgTutorialFragment.requireActivity(),
                    currentEpgShow
                )
                setListener(this@EpgTutorialFragment)
            }
        }
    }

    /**
     * Turns each show into one EpgItemUI, merged with the channel-wide playback fields from
     * epgInfo, and adds it as its own cell in list order. Name, dates, duration, review counts and
     * status are asserted non-null, while a missing overview becomes an empty string. epgAdapter
     * is overwritten on every pass, so afterwards it refers only to the last cell; for three shows
     * it holds the third.
     */
    private fun bindEpgItems(epgList: List<EpgShow>, epgInfo: EpgInfo) {
        epgList.forEach { epgShow ->
            val epgItem = EpgItemUI(
                name = epgShow.showName!!,
                startDate = epgShow.startDate!!,
                endDate = epgShow.endDate!!,
                formattedDuration = epgShow.duration!!,
                reviewsCount = epgShow.reviewsCount!!,
                formattedReviewsCount = epgShow.formattedReviewsCount!!,
                formattedRate = epgShow.rate,
                statistics = EpgUi.EpgStatisticsUi(
                    epgShow.statistics?.oneStar,
                    epgShow.statistics?.twoStars,
                    epgShow.statistics?.threeStars,
                    epgShow.statistics?.fourStars,
                    epgShow.statistics?.fiveStars,
                ),
                overview = epgShow.overview ?: "",
                status = epgShow.status!!,
                canPlayback = epgInfo.canPlayback,
                playbackBaseUrl = epgInfo.playbackBaseUrl,
                playbackAvailableFrom = epgInfo.playbackAvailableFrom,
                playbackChannelName = epgInfo.channelPlaybackName,
                isExpanded = false,
            )

            // Auto-expand active programs
            if (epgShow.status == EpgStatus.RUNNING) {
                // With statuses [other, RUNNING, other], only the second cell starts expanded.
                epgItem.isExpanded = true
            }

            val cell = EpgItemCell(epgItem)
            epgAdapter = cell

            requireView().findViewById<SimpleRecyclerView>(R.id.rvEpgSchedule).addCell(cell)
        }
    }

    /**
     * Groups consecutive cells under a day label derived from startDate. Yesterday, today and
     * tomorrow use localized strings, and any other day shows its ISO date. Headers stay pinned
     * while scrolling because isSticky returns true.
     */
    private fun setupSectionHeader() {
        val sectionHeader: SimpleSectionHeaderProvider<EpgItemUI> = object : SimpleSectionHeaderProvider<EpgItemUI>() {
            @SuppressLint("InflateParams")
            override fun getSectionHeaderView(currentHeader: EpgItemUI, i: Int): View {
                // The view is inflated with a null parent, so the root's layout parameters are not
                // applied; the lint warning about this is suppressed.
                val currentContactHeaderView = LayoutInflater.from(this@EpgTutorialFragment.activity)
                    .inflate(R.layout.item_epg_schedule_header, null, false)

                with(currentContactHeaderView.findViewById<TextView>(R.id.tvEpgChannelHeaderTitle)) {

                    this@EpgTutorialFragment.activity?.let {
                        currentHeader.startDate?.let { startDate ->
                            text = when (RelativeDay.valueOf(relativeDayName(startDate, it))) {
                                RelativeDay.YESTERDAY -> getString(R.string.epg_details_channel_screen_show_time_yesterday)
                                RelativeDay.TODAY -> getString(R.string.epg_details_channel_screen_date_today)
                                RelativeDay.TOMORROW -> getString(R.string.epg_details_channel_screen_date_tomorrow)
                                RelativeDay.DATE -> {
                                    startDate.reformatDate(
                                        it,
                                        outputFormat = DatePatterns.getIsoDate()
                                    )
                                }
                            }
                        }
                    }

                }
                return currentContactHeaderView
            }

            // Two neighbours share a section when their labels match. For example, two shows
            // starting today both yield the today string and stay together, while shows on two
            // different later dates yield different ISO dates and are split. If the activity is
            // gone or a startDate is null, that label stays empty, so two such items compare
            // equal.
            override fun isSameSection(currentHeader: EpgItemUI, nextHeader: EpgItemUI): Boolean {

                var currentDate = ""
                var nextDate = ""

                this@EpgTutorialFragment.activity?.let {
                    currentHeader.startDate?.let { startDate ->
                        currentDate = when (RelativeDay.valueOf(relativeDayName(startDate, it))) {
                            RelativeDay.YESTERDAY -> getString(R.string.epg_details_channel_screen_show_time_yesterday)
                            RelativeDay.TODAY -> getString(R.string.epg_details_channel_screen_date_today)
                            RelativeDay.TOMORROW -> getString(R.string.epg_details_channel_screen_date_tomorrow)
                            RelativeDay.DATE -> {
                                startDate.reformatDate(
                                    it,
                                    outputFormat = DatePatterns.getIsoDate()
                                )
                            }
                        }
                    }

                    nextHeader.startDate?.let { startDate ->
                        nextDate = when (RelativeDay.valueOf(relativeDayName(startDate, it))) {
                            RelativeDay.YESTERDAY -> getString(R.string.epg_details_channel_screen_show_time_yesterday)
                            RelativeDay.TODAY -> getString(R.string.epg_details_channel_screen_date_today)
                            RelativeDay.TOMORROW -> getString(R.string.epg_details_channel_screen_date_tomorrow)
                            RelativeDay.DATE -> {
                                startDate.reformatDate(
                                    it,
                                    outputFormat = DatePatterns.getIsoDate()
                                )
                            }
                        }
                    }

                }

                return currentDate == nextDate
            }

            override fun isSticky(): Boolean {
                return true
            }
        }
        requireView().findViewById<SimpleRecyclerView>(R.id.rvEpgSchedule).setSectionHeader(sectionHeader)
    }

    /**
     * Called back by the details sheet; it hands off to the host activity's back handling.
     */
    override fun goBack() {
        activity!!.onBackPressed()
    }

    // --- Lifecycle behavior ---
    override fun onResume() {
        super.onResume()
        // The cast requires the host to be an AppCompatActivity. The action bar stays hidden
        // during the walkthrough and is restored in onStop.
        with(activity!! as AppCompatActivity) {
            supportActionBar?.hide()
        }
    }

    override fun onStop() {
        super.onStop()
        with(activity!! as AppCompatActivity) {
            supportActionBar?.show()
        }
    }

    // --- Scroll helpers ---
    private fun scrollToCurrentProgram(epgList: List<EpgShow>) {
        // An offset of 0 pins the running show to the top edge. If layoutManager was never set
        // because the arguments were missing, the call is skipped.
        val runningIndex = findRunningIndex(epgList)
        layoutManager?.scrollToPositionWithOffset(runningIndex, 0)
    }

    /**
     * Returns the index of the first RUNNING show; for example, statuses [other, RUNNING, RUNNING]
     * give 1. With no running show, or an empty list, it falls back to 0, the top of the list.
     */
    private fun findRunningIndex(epgShows: List<EpgShow>): Int {
        epgShows.forEachIndexed { index, epg ->
            if (epg.status == EpgStatus.RUNNING) {
                return index
            }
        }
        return 0
    }
}
