/*
 * Shows one channel's programme guide: onCreate reads the channel id and name from the intent and
 * starts loadEpg. onEpgLoaded groups the programmes by day into showsByDate, keeps epgInfo, fills
 * the day strip and binds the chosen day. The first load may also add the tutorial fragment, which
 * onBackPressed removes first. A day click in the strip calls onDateSelected, which rebinds from
 * showsByDate. Each cell's subjects either expand a row, open playback through
 * ChannelsSyncManager, or request a link that linkLiveData later hands to shareLink.
 */
package net.brisator.tooliprime.livestream.epg.presentation.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaychang.srv.SimpleRecyclerView
import com.sacaps.toolitv.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.datepattern.DatePatterns
import net.brisator.toolidependency.core.source.remote.DeepLinkViewModel
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.Epg
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgInfo
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgResponse
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgStatus
import net.brisator.toolidependency.livestream.epg.presentation.model.EpgUi
import net.brisator.toolidependency.livestream.epg.presentation.viewmodel.EpgViewModel
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.livestream.audio.adapter.EpgDateAdapter
import net.brisator.tooliprime.livestream.epg.format.groupByFriendlyDate
import net.brisator.tooliprime.livestream.epg.format.toFriendlyDates
import net.brisator.tooliprime.livestream.epg.presentation.cell.EpgItemCell
import net.brisator.tooliprime.livestream.epg.presentation.injector.EpgTutorialFragment
import net.brisator.tooliprime.livestream.epg.presentation.model.EpgItemUI

/**
 * The programme guide of one channel: a strip of days, the programmes of the chosen day, and the
 * tutorial over them the first time. A finished programme that allows it plays from the guide, and
 * a programme's share button shares the channel's link.
 */
class EpgActivity : LocalizedActivity() {

    @Inject
    lateinit var loaderProvider: ViewModelFactory<EpgViewModel>

    @Inject
    lateinit var dispatcherProvider: ViewModelFactory<DeepLinkViewModel>

    @Inject
    lateinit var channelSource: ChannelsSyncManager

    /**
     * Scoped to this activity, so the loaded guide and the tutorial flag live as long as the
     * activity's view model store.
     */
    private val epgViewModel: EpgViewModel by lazy {
        ViewModelProvider(this, loaderProvider).get(EpgViewModel::class.java)
    }

    private val deepLinkViewModel: DeepLinkViewModel by lazy {
        ViewModelProvider(this, dispatcherProvider).get(DeepLinkViewModel::class.java)
    }

    /**
     * Both stay empty when the intent has no extras or lacks a key, and loadEpgs then receives
     * empty strings.
     */
    private var channelId: String = ""
    private var channelName: String = ""

    private val dateAdapter = EpgDateAdapter()
    /**
     * Keys are the day strings made by groupByFriendlyDate with DatePatterns.isoDate.
     * onDateSelected looks days up by each strip item's date field, so that field must hold the
     * same key.
     */
    private var showsByDate: Map<String, MutableList<Epg>> = emptyMap()
    /**
     * Replaced on each load. While null, every cell gets canPlayback false and no tutorial is
     * shown.
     */
    private var epgInfo: EpgInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epg)

        intent.extras?.let {
            channelId = it.getString(EXTRA_CHANNEL_ID) ?: ""
            channelName = it.getString(EXTRA_CHANNEL_NAME) ?: ""
        }

        setSupportActionBar(findViewById<Toolbar>(R.id.epgToolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = channelName

        findViewById<RecyclerView>(R.id.rvEpgDates).apply {
            layoutManager = LinearLayoutManager(this@EpgActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = dateAdapter
        }
        // The listener receives a position in dateAdapter.currentList.
        dateAdapter.onItemClickListener = ::onDateSelected

        // Each non-null link that loadLink produces opens a share chooser, and a null value is
        // ignored.
        deepLinkViewModel.linkLiveData.observe(this, Observer { link -> link?.let { shareLink(it) } })

        loadEpg()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadEpg() {
        // Hides an earlier message; a failure or an empty result shows it again through showEmpty.
        findViewById<TextView>(R.id.tvEpgEmpty).visibility = View.GONE
        // Results, the loading flag and errors each get their own observer. A null loading value
        // hides the progress bar.
        epgViewModel.loadEpgs(channelName, channelId).observe(
            this,
            Observer<EpgResponse> { response -> response?.let { onEpgLoaded(it) } },
            Observer<Boolean> { loading -> findViewById<ProgressBar>(R.id.pbEpgLoading).visibility = if (loading == true) View.VISIBLE else View.GONE },
            Observer<TooliException> { showEmpty(R.string.epg_details_channel_screen_error_msg_failed_to_load) }
        )
    }

    private fun onEpgLoaded(response: EpgResponse) {
        // A missing result or missing list counts as no programmes.
        val shows = response.epgResponseResult?.epgResult.orEmpty()
        epgInfo = response.epgResponseResult?.epgInfo
        if (shows.isEmpty()) {
            showEmpty(R.string.epg_details_channel_screen_msg_no_programmes)
            return
        }

        showsByDate = shows.groupByFriendlyDate(this, DatePatterns.isoDate)
        // Sorted as strings, and this order is both the strip order and the index space used
        // below.
        val dates = showsByDate.keys.sorted()
        val friendlyDates = dates.toFriendlyDates(this, DatePatterns.isoDate, DatePatterns.dayMonthYear)
        // The day of the running programme opens first, or else the first day.
        val runningDate = shows.firstOrNull { it.status == EpgStatus.RUNNING }?.let { running ->
            dates.firstOrNull { date -> showsByDate[date]?.contains(running) == true }
        }
        // indexOf(null) gives -1, which becomes 0. For example, with days [a, b, c] and the
        // running show in b, the index is 1. With no running show, the index is 0.
        val selectedIndex = dates.indexOf(runningDate).coerceAtLeast(0)
        // Exactly one item is marked selected.
        dateAdapter.submitList(friendlyDates.mapIndexed { index, date -> date.copy(selected = index == selectedIndex) })
        bindShows(showsByDate[dates[selectedIndex]].orEmpty())

        // The tutorial is skipped without setting the flag when epgInfo is null, so it can still
        // appear on a later load.
        if (!epgViewModel.isTutorialShown()) {
            epgInfo?.let { info -> showTutorial(ArrayList(shows), info) }
        }
    }

    private fun showTutorial(shows: ArrayList<Epg>, info: EpgInfo) {
        // Marked shown before the fragment is added, so later loads see the flag even if the
        // tutorial is closed at once.
        epgViewModel.setTutorialShown(true)
        findViewById<View>(R.id.flEpgTutorialContainer).visibility = View.VISIBLE
        // The tag lets onBackPressed find the fragment, and the back-stack entry is what
        // popBackStack removes.
        supportFragmentManager.beginTransaction()
            .add(R.id.flEpgTutorialContainer, EpgTutorialFragment.newInstance(shows, info), TUTORIAL_TAG)
            .addToBackStack(TUTORIAL_TAG)
            .commit()
    }

    override fun onBackPressed() {
        // While the tutorial is present, back only closes it and hides its container. The next
        // back press leaves the activity.
        if (supportFragmentManager.findFragmentByTag(TUTORIAL_TAG) != null) {
            supportFragmentManager.popBackStack()
            findViewById<View>(R.id.flEpgTutorialContainer).visibility = View.GONE
            return
        }
        super.onBackPressed()
    }

    private fun onDateSelected(position: Int) {
        val dates = dateAdapter.currentList
        // Ignores positions outside the current list, such as a click arriving after the list
        // changed.
        if (position !in dates.indices) return
        dateAdapter.submitList(dates.mapIndexed { index, date -> date.copy(selected = index == position) })
        bindShows(showsByDate[dates[position].date].orEmpty())
    }

    private fun bindShows(shows: List<Epg>) {
        val schedule = findViewById<SimpleRecyclerView>(R.id.rvEpgSchedule)
        // Each call rebuilds the whole schedule from scratch.
        schedule.removeAllCells()
        val info = epgInfo
        // The running programme starts expanded. A programme with no status is treated as COMING.
        // The playback fields come from the same epgInfo for every cell.
        shows.forEach { show ->
            val item = EpgItemUI(
                name = show.showName,
                startDate = show.startDate,
                endDate = show.endDate,
                formattedDuration = show.duration,
                reviewsCount = show.reviewsCount,
                formattedReviewsCount = show.formattedReviewsCount ?: "",
                formattedRate = show.rate,
                statistics = EpgUi.EpgStatisticsUi(
                    show.statistics?.oneStar,
                    show.statistics?.twoStars,
                    show.statistics?.threeStars,
                    show.statistics?.fourStars,
                    show.statistics?.fiveStars,
                ),
                overview = show.overview,
                status = show.status ?: EpgStatus.COMING,
                canPlayback = info?.canPlayback ?: false,
                playbackBaseUrl = info?.playbackBaseUrl,
                playbackAvailableFrom = info?.playbackAvailableFrom,
                playbackChannelName = info?.channelPlaybackName,
                isExpanded = show.status == EpgStatus.RUNNING,
            )
            val cell = EpgItemCell(item)
            // The pair gives the new expanded flag and the item it belongs to. The flag is written
            // onto that item, then the whole list is redrawn.
            cell.toggleSubject.observe(this, Observer { toggle ->
                toggle?.let { (expanded, toggled) ->
                    toggled.isExpanded = expanded
                    schedule.adapter?.notifyDataSetChanged()
                }
            })
            // The playback button hands over the address of the finished programme.
            cell.shareSubject.observe(this, Observer { playback ->
                playback?.let { (path, showName) -> openPlayback(path, showName) }
            })
            // The cell's value is not used, and the link is always requested for this channel's
            // id.
            cell.reviewClickSubject.observe(this, Observer { deepLinkViewModel.loadLink(channelId) })
            schedule.addCell(cell)
        }
    }

    /**
     * The programme's address with the stream token of the channel's bouquet, as the live player
     * plays it.
     */
    private fun openPlayback(path: String, showName: String) {
        // Looks up the stored channel, then builds the programme's address with a token. Only the
        // first URL is used. The work runs on the IO scheduler and the result is delivered on the
        // main thread. Any error shows a short toast.
        channelSource.getLocalChannel(channelId)
            .flatMap { channel -> channelSource.getChannelUrlWithToken(channel, path) }
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ url -> startActivity(PlaybackActivity.createIntent(this, url, channelName, showName)) }, {
                Toast.makeText(this, R.string.stream_player_field_error_msg_cannot_load_channel, Toast.LENGTH_SHORT).show()
            })
    }

    /**
     * Only shows the message and leaves the schedule and day strip as they were.
     */
    private fun showEmpty(messageRes: Int) {
        findViewById<TextView>(R.id.tvEpgEmpty).apply {
            setText(messageRes)
            visibility = View.VISIBLE
        }
    }

    private fun shareLink(link: String) {
        val share = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, link)
        }
        // The chooser is titled with the channel name, which may be empty.
        startActivity(Intent.createChooser(share, channelName))
    }

    companion object {
        private const val EXTRA_CHANNEL_ID = "channel_id"
        private const val EXTRA_CHANNEL_NAME = "channel_name"
        private const val EXTRA_CHANNEL_LOGO = "channel_logo"
        private const val EXTRA_HAS_INTRO_PARENT = "has_intro_parent"
        /**
         * Shared by the add in showTutorial and the lookup in onBackPressed.
         */
        private const val TUTORIAL_TAG = "epg_tutorial"

        /**
         * A null channelName is stored as null, and onCreate reads it back as an empty string.
         */
        fun createIntent(
            context: Context,
            channelId: String,
            channelName: String?,
            channelLogo: String?,
            hasIntroParent: Boolean
        ): Intent {
            return Intent(context, EpgActivity::class.java).apply {
                putExtras(Bundle().apply {
                    putString(EXTRA_CHANNEL_ID, channelId)
                    putString(EXTRA_CHANNEL_NAME, channelName)
                    putString(EXTRA_CHANNEL_LOGO, channelLogo)
                    putBoolean(EXTRA_HAS_INTRO_PARENT, hasIntroParent)
                })
            }
        }
    }
}
