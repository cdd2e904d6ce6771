/*
 * Builds the live TV introduction screen: a featured-channel pager with a blurred backdrop, a
 * favorites row, a popular row and a banner ad. Dagger injection in onAttach must run before the
 * lazy view models are read, since both depend on injected factories. onResume resets the section
 * views and calls refreshContent, which subscribes one set of observers per channel section; each
 * observer then routes loaded lists, visibility changes and errors to handlers keyed by the
 * section's filter name. A network monitor subscription, held in viewDisposables until the view is
 * destroyed, switches between reloading and the offline error. Selecting a pager page writes the
 * channel id into an activity-scoped view model, and clicks open LiveStreamActivity or the EPG
 * list.
 */
package net.brisator.tooliprime.livestream.featuredintro

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import net.brisator.toolidependency.base.presentation.livedata.observe
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.shuhart.bubblepagerindicator.BubblePageIndicator
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Locale
import javax.inject.Inject
import jp.wasabeef.glide.transformations.BlurTransformation
import com.sacaps.toolitv.R
import net.brisator.tooliprime.base.utility.CustomScrollView
import net.brisator.tooliprime.livestream.epg.presentation.activity.EpgChannelListActivity
import net.brisator.tooliprime.livestream.favorites.ChannelPagerAdapter
import net.brisator.tooliprime.livestream.favorites.FavoritesAdapter
import net.brisator.tooliprime.livestream.favorites.PopularChannelsAdapter
import net.brisator.tooliprime.livestream.discoverychannel.model.DiscoveryChannelUIModel
import net.brisator.tooliprime.livestream.discoverychannel.viewmodel.DiscoveryChannelViewModel
import net.brisator.tooliprime.livestream.presentation.view.activity.LiveStreamActivity
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.toolidependency.ads.viewmodel.AdsViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.deeplink.model.DeepLinkReadyStatus
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.livestream.channels.data.source.logo.getChannelCoverUrl
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.types.PosterSize
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.LiveTVDiscoveryChannel
import net.brisator.toolidependency.livestream.discoverychannels.data.source.model.entity.filter.ChannelFilter
import net.brisator.toolidependency.livestream.discoverychannels.viewmodel.LiveTVChannelsDiscoveryViewModel

class IntroductionFragment : Fragment() {
    /**
     * Featured channels in their loaded order; the pager adapter may hold a reversed copy, so
     * onPageSelected rebuilds the same ordering to keep indexes aligned.
     */
    private var channels: List<LiveTVDiscoveryChannel> = emptyList()
    private var channelPagerAdapter: ChannelPagerAdapter? = null
    /**
     * Latest vertical offset of the scroll view, written by onScrollChanged, and only on API 23
     * and above where the listener is installed.
     */
    private var scrollY: Int = 0
    /**
     * Set to true only in adsVisibility and never reset here; it is read when the favorites and
     * popular adapters are built, so lists built before ads are enabled get false.
     */
    private var adsEnabled = false
    /**
     * Cleared rather than disposed in onDestroyView, so the same container still accepts the new
     * subscription added when the view is recreated.
     */
    private val viewDisposables = CompositeDisposable()
    /**
     * These fields are filled by AndroidSupportInjection in onAttach; reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var liveTVChannelsDiscoveryViewModel: LiveTVChannelsDiscoveryViewModel
    @Inject
    lateinit var adsViewModelFactory: ViewModelFactory<AdsViewModel>
    @Inject
    lateinit var homeIntroViewModelFactory: ViewModelFactory<DiscoveryChannelViewModel>
    @Inject
    lateinit var channelsViewModel: ChannelsSyncManager
    @Inject
    lateinit var deepLinkViewModel: DeepLinkHandler

    /**
     * Scoped to this fragment, so the ads view model lives as long as the fragment does; lazy, so
     * it is first created after injection.
     */
    private val adsViewModel by lazy {
        ViewModelProvider(this, adsViewModelFactory).get(AdsViewModel::class.java)
    }
    /**
     * Scoped to the activity, so any other component that asks the same activity for this type
     * with this factory gets the same instance and sees the connected channel id written on page
     * selection.
     */
    private val homeIntroViewModel: DiscoveryChannelViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            homeIntroViewModelFactory
        ).get(DiscoveryChannelViewModel::class.java)
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach so the fragment is attached before Dagger reads its host to
        // find the injector.
        AndroidSupportInjection.inject(this)
    }

    companion object {
        fun newInstance() = IntroductionFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.sacaps.toolitv.R.layout.fragment_introduction, container, false)
    }

    /**
     * Both the connectivity subscription and the listeners need the view, which exists from this
     * point on; the monitor's first emission can call refreshContent, which onResume also calls.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeNetworkConnectivity()
        setupScrollListener()
        setupClickListeners()
    }

    override fun onDestroyView() {
        // Clearing before super stops pending network results from reaching view lookups after the
        // view is gone.
        viewDisposables.clear()
        super.onDestroyView()
    }

    /**
     * A null argument changes nothing; true initializes the Mobile Ads SDK, shows the banner and
     * loads a request; false only hides the banner. For example adsVisibility calls loadAds() and
     * takes the true path, while onResume calls loadAds(false).
     */
    private fun loadAds(enable: Boolean? = true) {
        if (enable != null) {
            if (enable) {
                MobileAds.initialize(context)
                val adRequest = AdRequest.Builder().build().also {
                    if (Environment.prod.prefix() != "prod")
                        it.isTestDevice(context)
                }
                // The banner is made visible before loadAd so it is laid out when the ad arrives.
                requireView().findViewById<View>(R.id.adView).setVisible(true)
                requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
            } else {
                requireView().findViewById<View>(R.id.adView).setVisible(false)
            }
        }
    }

    /**
     * Hides the featured layout and disables scrolling, then shows the loading placeholders for
     * the favorites and popular rows.
     */
    private fun showLoadingState() {
        setLoadingVisible(true)
        setFavoritesEmptyVisible(true)
        setPopularEmptyVisible(true)
    }

    /**
     * Removing earlier observers first keeps one observer alive even though this runs again on
     * every featured reload, so adsVisibility fires once per emission.
     */
    private fun observeAdsVisibility() {
        adsViewModel.getConnectivitySubject().removeObservers(this)
        adsViewModel.getConnectivitySubject().observe(
            this,
            Observer<Boolean> { adsVisibility(it) })
    }

    /**
     * Only true is acted on; a false emission leaves adsEnabled and the banner unchanged.
     */
    private fun adsVisibility(enabled: Boolean) {
        if (enabled) {
            adsEnabled = true
            loadAds()
        }
    }

    /**
     * Callers pass an empty string when no image URL is known; the transformation blurs with
     * radius 200 after downsampling by 3, then the result goes into the backdrop view.
     */
    private fun setBackgroundImage(url: String) {
        val backdropRequest: RequestBuilder<Drawable> = Glide.with(this)
                .load(url)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(200, 3)))
        backdropRequest.into(requireView().findViewById<ImageView>(R.id.backdropIV))
    }

    /**
     * Runs on each featured emission; it shows the main content, rebuilds the adapter and
     * listener, and sets the initial page and backdrop.
     */
    private fun setupChannelPager() {

        showMainContent()

        // Locale.language is a lowercase ISO code, so this matches when the enum constant's name
        // equals that code.
        channelPagerAdapter = if (Locale.getDefault().language == Language.ar.name) {
            ChannelPagerAdapter(childFragmentManager, ArrayList(channels.reversed()))
        } else {
            ChannelPagerAdapter(childFragmentManager, channels)
        }
        // Without clearing, each rebuild would stack another page listener on the same ViewPager
        // and run page selection work several times.
        requireView().findViewById<ViewPager>(R.id.channelsVp).clearOnPageChangeListeners()
        // Keeps three pages alive on each side of the current one; the negative margin makes
        // neighbouring pages overlap by 75 pixels.
        requireView().findViewById<ViewPager>(R.id.channelsVp).offscreenPageLimit = 3
        requireView().findViewById<ViewPager>(R.id.channelsVp).adapter = channelPagerAdapter
        requireView().findViewById<ViewPager>(R.id.channelsVp).pageMargin = -75
        // The indicator is bound after the adapter is set, so it reads the new page count.
        requireView().findViewById<BubblePageIndicator>(R.id.bubblePageIndicator)
            .setViewPager(requireView().findViewById<ViewPager>(R.id.channelsVp))

        // Example with channels [A, B, C]: the adapter holds [C, B, A] and currentItem becomes 2,
        // which shows A first.
        val isArabic = Locale.getDefault().language == Language.ar.name
        // as in case of ar the list of channels is reversed
        if (isArabic) {
            requireView().findViewById<ViewPager>(R.id.channelsVp).currentItem = channels.size - 1
        } else {
            requireView().findViewById<ViewPager>(R.id.channelsVp).currentItem = 0
        }

        // The listener is added only after currentItem is set, so the initial page never reaches
        // onPageSelected; its backdrop is set here from channels[0], which is also the shown page
        // in both orders. The running show image is used if non-empty, then logoUrl, then an empty
        // string.
        if (channels.size > 0) {
            if (channels[0].runningShow == null) {
                setBackgroundImage(
                    channels[0].logoUrl ?: ""
                )
            } else {
                if (channels[0].runningShow?.imageUrl.isNullOrEmpty()) {
                    setBackgroundImage(
                        channels[0].logoUrl ?: ""
                    )
                } else {
                    setBackgroundImage(
                        channels[0].runningShow?.imageUrl ?: ""
                    )
                }
            }
        }

        // Only onPageSelected has work; the other two callbacks are required by the interface.
        requireView().findViewById<ViewPager>(R.id.channelsVp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Publishes the selected channel id to the activity-scoped view model, then swaps the
            // backdrop for that channel.
            override fun onPageSelected(position: Int) {
                val currentIndex = position
                // Rebuilds the adapter's order, so with [A, B, C] in Arabic, position 2 maps to A
                // in both the adapter and this list.
                val list = if (isArabic) channels.reversed() else channels
                homeIntroViewModel.connectedSubject.value = list[currentIndex].id

                if (list.size >= position) {
                    // Unlike the initial backdrop, this fallback uses the channel's cover URL at
                    // original size rather than logoUrl; the running show image still wins when
                    // non-empty.
                    if (list[position].runningShow == null) {
                        setBackgroundImage(
                            list[position].getChannelCoverUrl(
                                PosterSize.original
                            ) ?: ""
                        )
                    } else {
                        if (list[position].runningShow?.imageUrl.isNullOrEmpty()) {
                            setBackgroundImage(
                                list[position].getChannelCoverUrl(
                                    PosterSize.original
                                ) ?: ""
                            )
                        } else {
                            setBackgroundImage(
                                list[position].runningShow?.imageUrl ?: ""
                            )
                        }
                    }
                }
            }
        })
    }

    /**
     * Wraps each channel in a UI model and replaces the favorites adapter; observers on the
     * previous adapter's click subject are removed first, so it no longer calls back into this
     * fragment.
     */
    private fun setupFavoriteChannels(channels: List<LiveTVDiscoveryChannel>) {
        val favoriteChannelUIModels = ArrayList(
            channels.map { DiscoveryChannelUIModel(it) }
        )

        (view?.findViewById<RecyclerView>(R.id.favoritesRecyclerView)?.adapter as? FavoritesAdapter)
            ?.itemClickSubject?.removeObservers(this)
        val adapter = FavoritesAdapter(activity, favoriteChannelUIModels)

        view?.findViewById<RecyclerView>(R.id.favoritesRecyclerView)
            ?.setLayoutManager(LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false))
        view?.findViewById<RecyclerView>(R.id.favoritesRecyclerView)?.setAdapter(adapter)

        // The observer is tied to the fragment, not the view, lifecycle, so it stays until removed
        // here on the next rebuild or the fragment is destroyed.
        adapter.itemClickSubject.observe(this, Observer { onFavoriteChannelSelected(it) })
        adapter.insertFirstAd(adsEnabled)
    }

    /**
     * Null click items are ignored; otherwise the wrapped channel opens in the player.
     */
    private fun onFavoriteChannelSelected(item: DiscoveryChannelUIModel?) {
        if (item != null) {
            openChannel(item.liveTVDiscoveryChannel)
        }
    }

    /**
     * Shows the popular section, then builds a horizontal adapter; inside the with block the
     * adapter is the receiver, so the click observer needs this@IntroductionFragment as its owner.
     */
    private fun setupPopularChannels(channels: List<LiveTVDiscoveryChannel>) {
        showPopularSection()
        val popUIModels = ArrayList(
            channels.map { DiscoveryChannelUIModel(it) }
        )

        with(PopularChannelsAdapter(context, popUIModels)) {
            view?.findViewById<RecyclerView>(R.id.popularRecyclerView)?.setLayoutManager(
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
            )
            view?.findViewById<RecyclerView>(R.id.popularRecyclerView)?.setAdapter(this)
            clickSubject.observe(this@IntroductionFragment,
                Observer { onPopularChannelSelected(it) })
            // Passes the current adsEnabled value to the adapter's loadAds2.
            loadAds2(adsEnabled)
        }
    }

    private fun onPopularChannelSelected(item: DiscoveryChannelUIModel?) {
        if (item != null) {
            openChannel(item.liveTVDiscoveryChannel)
        }
    }

    /**
     * Must run after the view is created, since each lookup uses requireView.
     */
    private fun setupClickListeners() {
        requireView().findViewById<Button>(R.id.primaryButton).setOnClickListener { onPrimaryButtonClicked(it) }
        requireView().findViewById<Button>(R.id.secondaryButton).setOnClickListener { onSecondaryButtonClicked(it) }
        requireView().findViewById<Button>(R.id.epgButton).setOnClickListener { onEpgButtonClicked(it) }
        requireView().findViewById<TextView>(R.id.retryButton).setOnClickListener { onRetryClicked(it) }
    }

    private fun onPrimaryButtonClicked(view: View) {
        // Reads the connected subject of the discovery view model, not homeIntroViewModel, which
        // page selection writes; a null value makes openChannel open the player without a channel.
        openChannel(liveTVChannelsDiscoveryViewModel.getConnectedSubject().value)
    }

    private fun onSecondaryButtonClicked(view: View) {
        // An empty id selects the plain player intent in openLiveStream.
        openLiveStream("")
    }

    private fun onEpgButtonClicked(view: View) {
        startActivity(EpgChannelListActivity.createIntent(requireActivity(), true))
    }

    private fun onRetryClicked(view: View) {
        refreshContent()
    }

    /**
     * Resets the rows to their list views and hides the banner before reloading, so content loaded
     * before the fragment was paused does not show while it reloads.
     */
    override fun onResume() {
        super.onResume()
        showPopularRecycler()
        hideFavoritesLayout()
        showFavoritesRecycler()
        loadAds(false)
        refreshContent()

        // After a delay, notify the deep-link handler if the fragment is still shown
        Handler().postDelayed({
            // Checks run when the delayed task fires, so the deep-link handler is not signalled if
            // the fragment was hidden or the activity began finishing during the 2000 ms wait.
            if (isVisible && !requireActivity().isFinishing)
                deepLinkViewModel.getReadyStatus().onNext(DeepLinkReadyStatus.AUTHENTICATED_ONLY)
        }, 2000)
    }

    /**
     * When online, shows the content, resets every section to loading, drops earlier section
     * observers and subscribes again; without the removal each refresh would add another full set
     * of observers. When offline only the error overlay is shown.
     */
    private fun refreshContent() {
        val networkState = requireActivity().isNetworkConnected()
        if (networkState) {
            showContent()
            showLoadingState()
            liveTVChannelsDiscoveryViewModel.removeObservers(this)
            observeChannelSections()
        } else {
            showNoInternetError()
        }
    }

    /**
     * observe takes nine observers per section: loaded data, visibility, then seven error
     * callbacks that all route to onSectionStateChanged.
     */
    private fun observeChannelSections() {
        // One set of observers per channel section, keyed by the section's filter
        liveTVChannelsDiscoveryViewModel.getConnectivitySubject().forEach { observableMap ->
            observableMap.value.observe(
                this,
                Observer { if (it != null) onSectionChannelsLoaded(observableMap.key.name, it) },
                Observer { onSectionVisibilityChanged(observableMap.key.name, it) },
                Observer { onSectionStateChanged(observableMap.key.name, it) },
                Observer {
                    // Unlike the other error callbacks, this one also reveals the favorites empty
                    // layout for every section key, not only FAVORITE.
                    onSectionStateChanged(observableMap.key.name, it)
                    showFavoritesLayout()
                },
                Observer { onSectionStateChanged(observableMap.key.name, it) },
                Observer { onSectionStateChanged(observableMap.key.name, it) },
                Observer { onSectionStateChanged(observableMap.key.name, it) },
                Observer { onSectionStateChanged(observableMap.key.name, it) },
                Observer { onSectionStateChanged(observableMap.key.name, it) }
            )

        }
    }

    /**
     * Only the section key decides the outcome; the exception's details do not. FAVORITE shows the
     * favorites empty layout, FEATURED shows the full-screen error with retry, POPULAR shows the
     * popular empty layout, and any other key does nothing.
     */
    private fun onSectionStateChanged(disLiveTV: String, it: TooliException) {
        if (disLiveTV == ChannelFilter.FAVORITE.name) {
            showFavoritesLayout()
        } else if (disLiveTV == ChannelFilter.FEATURED.name) {
            showFeaturedError()
        } else if (disLiveTV == ChannelFilter.POPULAR.name) {
            showPopularEmptyState()
        } else if (disLiveTV == "DEFAULT_CHANNEL_KEY") {
            // nothing is done for the default key
        }
    }

    /**
     * Acts only on true and only while the view model does not yet report the section as
     * successful; FEATURED then resets the whole screen to loading and hides the banner, while the
     * other sections show only their own placeholder.
     */
    private fun onSectionVisibilityChanged(disLiveTV: String, visible: Boolean) {
        if (visible) {
            if (!liveTVChannelsDiscoveryViewModel.isSuccessful(disLiveTV)) {
                if (disLiveTV == ChannelFilter.FAVORITE.name) {
                    setFavoritesEmptyVisible(visible)
                } else if (disLiveTV == ChannelFilter.FEATURED.name) {
                    showLoadingState()
                    loadAds(false)
                } else if (disLiveTV == ChannelFilter.POPULAR.name) {
                    setPopularEmptyVisible(visible)
                } else if (disLiveTV == "DEFAULT_CHANNEL_KEY") {
                    // nothing is done for the default key
                }

            }
        }
    }

    /**
     * Null lists are filtered out by the observer before reaching here. An empty FEATURED list
     * shows the full-screen error; a non-empty one is stored, rebuilds the pager and only then
     * starts ad observation, so ads never load before featured channels do.
     */
    private fun onSectionChannelsLoaded(disLiveTV: String, it: List<LiveTVDiscoveryChannel>) {
        if (disLiveTV == ChannelFilter.FAVORITE.name) {

            if (it.isNotEmpty()) {
                showFavoritesSection()
                setupFavoriteChannels(it)
            } else
                showFavoritesEmptyMessage()

        } else if (disLiveTV == ChannelFilter.FEATURED.name) {

            if (it.isEmpty()) {
                showFeaturedError()
            } else {
                channels = it
                setupChannelPager()
                observeAdsVisibility()
            }

        } else if (disLiveTV == ChannelFilter.POPULAR.name) {

            if (it.isNotEmpty()) {
                setupPopularChannels(it)
            } else {
                showPopularEmptyState()
            }
        }
    }

    /**
     * Like the offline error but keeps the secondary, EPG and retry buttons visible, so the user
     * can retry or leave.
     */
    private fun showFeaturedError() {
        requireView().findViewById<TextView>(R.id.noInternetTitleTV).text =
            getString(com.sacaps.toolitv.R.string.stream_player_field_error_title_cannot_load_channel)
        requireView().findViewById<TextView>(R.id.noInternetDescriptionTV).text =
            getString(com.sacaps.toolitv.R.string.stream_introduction_screen_error_msg_failed_to_load_channels)
        requireView().findViewById<CustomScrollView>(R.id.scrollView).setVisibility(View.INVISIBLE)
        requireView().findViewById<View>(R.id.noInternetLayout).setVisibility(View.VISIBLE)
        requireView().findViewById<Button>(R.id.secondaryButton).setVisibility(View.VISIBLE)
        requireView().findViewById<Button>(R.id.epgButton).setVisibility(View.VISIBLE)
        requireView().findViewById<TextView>(R.id.retryButton).setVisibility(View.VISIBLE)

    }

    /**
     * Hides the secondary and EPG buttons and makes retry invisible; recovery comes from the
     * network monitor calling refreshContent when connectivity returns.
     */
    private fun showNoInternetError() {
        requireView().findViewById<TextView>(R.id.noInternetTitleTV).text =
            getString(com.sacaps.toolitv.R.string.all_no_internet_title)
        requireView().findViewById<TextView>(R.id.noInternetDescriptionTV).text =
            getString(com.sacaps.toolitv.R.string.all_error_msg_no_internet_connection)
        requireView().findViewById<CustomScrollView>(R.id.scrollView).setVisibility(View.INVISIBLE)
        requireView().findViewById<View>(R.id.noInternetLayout).setVisibility(View.VISIBLE)

        requireView().findViewById<Button>(R.id.secondaryButton).setVisibility(View.GONE)
        requireView().findViewById<Button>(R.id.epgButton).setVisibility(View.GONE)
        requireView().findViewById<TextView>(R.id.retryButton).setVisibility(View.INVISIBLE)

    }

    /**
     * Shows the scroll view and hides the error overlay; later section callbacks check that
     * overlay's visibility before changing their rows.
     */
    private fun showContent() {
        requireView().findViewById<CustomScrollView>(R.id.scrollView).setVisibility(View.VISIBLE)
        requireView().findViewById<View>(R.id.noInternetLayout).visibility = View.INVISIBLE
    }

    /**
     * Skipped while the error overlay is visible. The helper calls run first and leave the list
     * visible, then the list is set GONE and the empty text shown, so this order decides the final
     * state.
     */
    private fun showFavoritesEmptyMessage() {
        if (requireView().findViewById<View>(R.id.noInternetLayout).visibility != View.VISIBLE) {
            hideFavoritesLayout()
            showFavoritesSection()
            requireView().findViewById<RecyclerView>(R.id.favoritesRecyclerView).visibility =
                View.GONE
            requireView().findViewById<TextView>(R.id.favoritesEmptyTV).visibility = View.VISIBLE
        }
    }

    /**
     * Shows the favorites list and hides the empty-favorites text.
     */
    private fun showFavoritesRecycler() {
        requireView().findViewById<RecyclerView>(R.id.favoritesRecyclerView).visibility =
            View.VISIBLE
        requireView().findViewById<TextView>(R.id.favoritesEmptyTV).visibility = View.GONE
    }

    /**
     * Skipped while the error overlay is visible. The final state is list GONE, empty text GONE,
     * title visible and the empty-favorites layout visible; the list visibility set by the helpers
     * is overridden.
     */
    private fun showFavoritesLayout() {
        if (requireView().findViewById<View>(R.id.noInternetLayout).visibility != View.VISIBLE) {
            showFavoritesRecycler()
            showFavoritesSection()
            requireView().findViewById<RecyclerView>(R.id.favoritesRecyclerView).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.favoritesRecyclerViewLayout).visibility =
                View.VISIBLE
        }
    }


    /**
     * Despite the name it also makes the list visible; only the empty-favorites layout becomes
     * GONE.
     */
    private fun hideFavoritesLayout() {
        requireView().findViewById<RecyclerView>(R.id.favoritesRecyclerView).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.favoritesRecyclerViewLayout).visibility =
            View.GONE
    }


    /**
     * Skipped while the error overlay is visible; ends with the popular list GONE and the
     * empty-popular layout visible.
     */
    private fun showPopularEmptyState() {
        if (requireView().findViewById<View>(R.id.noInternetLayout).visibility != View.VISIBLE) {
            showPopularRecycler()
            showPopularSection()
            requireView().findViewById<RecyclerView>(R.id.popularRecyclerView).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(R.id.popularRecyclerViewLayout).visibility =
                View.VISIBLE
        }
    }


    /**
     * Shows the popular list and hides the empty-popular layout.
     */
    private fun showPopularRecycler() {
        requireView().findViewById<RecyclerView>(R.id.popularRecyclerView).visibility =
            View.VISIBLE
        requireView().findViewById<LinearLayout>(R.id.popularRecyclerViewLayout).visibility =
            View.GONE
    }


    /**
     * Undoes the featured part of setLoadingVisible(true): hides the loading layout, shows the
     * featured layout and re-enables scrolling.
     */
    private fun showMainContent() {
        requireView().findViewById<View>(R.id.loadingLayout).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.featuredWholeLayout).visibility =
            View.VISIBLE
        requireView().findViewById<CustomScrollView>(R.id.scrollView).setEnableScrolling(true)

    }

    /**
     * Hides the favorites loading placeholder and shows the title and list.
     */
    private fun showFavoritesSection() {
        requireView().findViewById<View>(R.id.favoritesLoadingLayout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.favoritesListTV).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.favoritesRecyclerView).visibility =
            View.VISIBLE
    }

    /**
     * Clears the empty-popular layout, hides the loading placeholder, and shows the title and
     * list.
     */
    private fun showPopularSection() {
        showPopularRecycler()


        requireView().findViewById<View>(R.id.popularLoadingLayout).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.popularListTV).visibility = View.VISIBLE
        requireView().findViewById<RecyclerView>(R.id.popularRecyclerView).visibility =
            View.VISIBLE
    }

    /**
     * The false branch does not show the featured layout; showMainContent does that once featured
     * channels arrive.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<View>(R.id.loadingLayout).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.featuredWholeLayout).visibility =
                View.GONE
            requireView().findViewById<CustomScrollView>(R.id.scrollView).setEnableScrolling(false)
        } else {
            requireView().findViewById<View>(R.id.loadingLayout).visibility = View.GONE
            requireView().findViewById<CustomScrollView>(R.id.scrollView).setEnableScrolling(true)
        }
    }

    /**
     * Despite the name, true shows the favorites loading placeholder and hides the title and list;
     * false only hides the placeholder.
     */
    private fun setFavoritesEmptyVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<View>(R.id.favoritesLoadingLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.favoritesListTV).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.favoritesRecyclerView).visibility =
                View.GONE
        } else {
            requireView().findViewById<View>(R.id.favoritesLoadingLayout).visibility = View.GONE
        }
    }

    /**
     * Same pattern as the favorites version, for the popular row.
     */
    private fun setPopularEmptyVisible(visible: Boolean) {
        if (visible) {
            requireView().findViewById<View>(R.id.popularLoadingLayout).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.popularListTV).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.popularRecyclerView).visibility =
                View.GONE
        } else {
            requireView().findViewById<View>(R.id.popularLoadingLayout).visibility = View.GONE
        }
    }

    /**
     * An empty id opens the player with no preset channel; any other string is passed as the
     * channel id.
     */
    private fun openLiveStream(channelId: String) {
        if (channelId.isEmpty()) {
            startActivity(LiveStreamActivity.createIntent(requireContext()))
        } else {
            startActivity(
                LiveStreamActivity.createIntentWithChannelId(
                    requireContext(),
                    channelId
                )
            )
        }
    }

    /**
     * A null channel falls back to openLiveStream with an empty id; otherwise the channel is
     * wrapped in a ChannelSelection item for the player.
     */
    private fun openChannel(channel: ChannelDetails?) {
        if (channel == null) {
            openLiveStream("")
            return
        }

        startActivity(
            LiveStreamActivity.createIntentWithModel(
                requireContext(),
                ChannelSelection.ChannelItem(channel)
            )
        )
    }

    /**
     * View.OnScrollChangeListener exists only from API 23, so on older devices no listener is set
     * and scrollY stays 0.
     */
    private fun setupScrollListener() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requireView().findViewById<CustomScrollView>(R.id.scrollView)
                .setOnScrollChangeListener(View.OnScrollChangeListener { view: View?, newScrollX: Int, newScrollY: Int, oldScrollX: Int, oldScrollY: Int -> onScrollChanged(view, newScrollX, newScrollY, oldScrollX, oldScrollY) })
        }
    }

    private fun onScrollChanged(view: View?, newScrollX: Int, newScrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        scrollY = newScrollY
    }

    private fun observeNetworkConnectivity() {
        // The check runs on the io scheduler and results arrive on the main thread. The disposable
        // is cleared when this fragment's view is destroyed.
        NetworkStateMonitor.isConnected().observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({
                // Each emission is handled in onNetworkConnectivityChanged, so each emission of
                // true triggers a full refresh and re-subscription of the section observers.
                onNetworkConnectivityChanged(it)
            }).addTo(viewDisposables)
    }

    /**
     * true reloads all sections through refreshContent; false shows the offline overlay without
     * touching the loaded lists underneath.
     */
    private fun onNetworkConnectivityChanged(connected: Boolean) {
        if (connected)
            refreshContent()
        else showNoInternetError()
    }

}
