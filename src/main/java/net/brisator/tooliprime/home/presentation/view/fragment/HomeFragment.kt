/*
 * Runs the home screen: a toolbar, a four-page ViewPager2 that only the bottom navigation bar can
 * switch, a user avatar and an unread-notifications badge. Dependencies are injected in onAttach,
 * and onViewCreated then builds the pager, the click handlers, the deep-link subscription and the
 * badge subscription. A tapped navigation item is mapped to a HomeTab, whose ordinal is the pager
 * page, and deep links pick a tab by selecting a navigation item. User info is observed only
 * between onResume and onPause, while view-bound Rx subscriptions live in viewDisposables until
 * onDestroyView.
 */
package net.brisator.tooliprime.home.presentation.view.fragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sacaps.toolitv.R
import de.hdodenhof.circleimageview.CircleImageView
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler as PinpointManagerViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.ScreenLayout
import net.brisator.toolidependency.deeplink.model.DeepLink
import net.brisator.toolidependency.deeplink.handler.DeepLinkHandler
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.usermanagement.session.SessionViewModel
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.tooliprime.base.presentation.view.adapter.FragmentsAdapter
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.home.presentation.section.HomeTab
import net.brisator.tooliprime.home.presentation.view.HomeActivity
import net.brisator.tooliprime.livestream.featuredintro.IntroductionFragment
import net.brisator.tooliprime.livestream.discoverychannel.viewmodel.DiscoveryChannelViewModel
import net.brisator.tooliprime.mainmenu.MainMenuActivity
import net.brisator.tooliprime.notifications.presentation.view.NotificationsActivity
import net.brisator.tooliprime.search.presentation.filter.SearchFragment
import net.brisator.tooliprime.vod.discovery.continuewatching.VodDiscoveryFragment
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesHomeFragment

class HomeFragment : Fragment() {

    companion object {
        /**
         * Takes no arguments; every dependency arrives through field injection in onAttach.
         */
        fun newInstance(): HomeFragment {
            return HomeFragment()
        }
    }

    @Inject
    lateinit var userInfoViewModel: UserInfoViewModel

    @Inject
    lateinit var deepLinkBus: SessionViewModel

    @Inject
    lateinit var homeIntroViewModelFactory: ViewModelFactory<DiscoveryChannelViewModel>
    /**
     * Built on first access, which happens in selectTab, so the injected factory is always ready;
     * the ViewModel is scoped to this fragment.
     */
    private val introViewModel: DiscoveryChannelViewModel by lazy {
        ViewModelProvider(
            this,
            homeIntroViewModelFactory
        ).get(DiscoveryChannelViewModel::class.java)
    }

    @Inject
    lateinit var channelsViewModel: ChannelsSyncManager

    @Inject
    lateinit var deepLinkViewModel: DeepLinkHandler

    private var isResumed = false

    private var needRestart = false

    private var lastUserInfo: User? = null

    /**
     * Holds the subscriptions tied to the current view; clear() rather than dispose() keeps it
     * usable when the view is recreated.
     */
    private val viewDisposables = CompositeDisposable()

    @Inject
    lateinit var pinpointManagerViewModel: PinpointManagerViewModel

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as HomeActivity)
            .setSupportActionBar(view.findViewById(R.id.toolbar))

        // The pager must have its adapter before any deep link can ask for a tab.
        setupClickListeners()
        setupViewPager()

        // Each deep link is mapped to one bottom navigation item; other kinds leave the current
        // tab as it is.
        deepLinkViewModel.getDeepLink().doOnNext { deepLink ->
            when (deepLink) {
                // Series, single series and episode links all open the TV shows tab.
                DeepLink.Series, is DeepLink.SeriesById, is DeepLink.Episode -> selectTvShowsTab()
                DeepLink.Movies, is DeepLink.MovieById -> selectMoviesTab()
                DeepLink.LiveTv, is DeepLink.LiveTvById -> selectStreamTvTab()
                else -> {
                    // nothing to do
                }
            }
        }.subscribe()

            .addTo(viewDisposables)
        setupBottomNavigation()
        observeNotificationCount()
    }

    private fun selectTvShowsTab() {
        selectBottomNavItem(R.id.bottom_nav_tv_shows)
    }

    private fun selectMoviesTab() {
        selectBottomNavItem(R.id.bottom_nav_movies)
    }

    private fun selectStreamTvTab() {
        selectBottomNavItem(R.id.bottom_nav_stream_tv)
    }

    /**
     * Sets the selected id on the navigation bar and also marks the menu item as checked, so the
     * highlighted item matches the requested tab.
     */
    private fun selectBottomNavItem(@IdRes itemId: Int) {
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = itemId

        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .menu.findItem(itemId).isChecked = true
    }

    private fun setupBottomNavigation() {
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .setOnNavigationItemSelectedListener {
                // Turns the tapped item id into a HomeTab; an id not listed here throws
                // IllegalArgumentException.
                val tab = when (it.itemId) {
                    R.id.bottom_nav_stream_tv -> HomeTab.STREAM_TV
                    R.id.bottom_nav_tv_shows -> HomeTab.TV_SHOWS
                    R.id.bottom_nav_movies -> HomeTab.MOVIES
                    R.id.bottom_nav_search -> HomeTab.SEARCH
                    else -> throw IllegalArgumentException()
                }
                selectTab(tab)
                // Returning true lets the bar show the tapped item as selected.
                true
            }
    }

    private fun selectTab(tab: HomeTab) {
        // Emits true only when the stream TV tab is chosen and false for every other tab.
        introViewModel.connectivitySubject.value = tab == HomeTab.STREAM_TV
        // The page index is the enum's ordinal, so HomeTab's declaration order must match
        // tabFragments; ordinal 1 shows MoviesHomeFragment.
        requireView().findViewById<ViewPager2>(R.id.viewPager)
            .setCurrentItem(tab.ordinal)
    }

    override
    fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs here so all @Inject fields are set before onCreateView and onViewCreated
        // use them.
        AndroidSupportInjection.inject(this)
    }

    private fun setupViewPager() {
        requireView().findViewById<ViewPager2>(R.id.viewPager).adapter = FragmentsAdapter(
            requireActivity(),
            tabFragments
        )
        // With four fragments the limit is 4, so every page stays alive when tabs change.
        requireView().findViewById<ViewPager2>(R.id.viewPager).offscreenPageLimit =
            tabFragments.size
        // Swiping is turned off, so pages change only through selectTab.
        requireView().findViewById<ViewPager2>(R.id.viewPager).isUserInputEnabled = false
    }

    /**
     * One fragment per pager page, created when this fragment is constructed; index order is what
     * the HomeTab ordinals address.
     */
    private var tabFragments = arrayOf(
        IntroductionFragment.newInstance(),
        MoviesHomeFragment.create(),
        VodDiscoveryFragment.newInstance(),
        SearchFragment.newInstance()
    )

    private fun refreshUserInfo() {
        userInfoViewModel.getConnectedSubject()
    }

    private fun setupClickListeners() {
        ScreenLayout.computeLayout(requireActivity(), 3)
        // The view is already set here, because this runs from onViewCreated.
        view?.findViewById<LinearLayout>(R.id.menuButton)?.setOnClickListener {

            openMainMenu(it)

        }

        view?.findViewById<ConstraintLayout>(R.id.notificationsButton)?.setOnClickListener {
            // Hide the unread badge once the notifications are opened
            requireView().findViewById<ImageView>(R.id.notificationsBadge).visibility = View.GONE
            openNotifications(it)

        }

    }

    /**
     * Loading and error states are ignored, and only success updates the avatar; onPause removes
     * this observer, so each resume adds a single one.
     */
    private fun observeViewModels() {
        userInfoViewModel.connectivitySubject.observe(
            this,
            onSuccess = {
                applyUserInfo(it)
            },
            onLoading = {

            },
            onError = {

            })
    }


    /**
     * Finishes the activity when its back stack is empty, and otherwise pops one entry.
     */
    fun handleBack() {
        if (requireActivity().supportFragmentManager.backStackEntryCount == 0) {
            requireActivity().finish()
        } else {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    /**
     * The flag is cleared first, so a second call does nothing; the activity is then finished and
     * started again with its own intent.
     */
    fun restartIfNeeded() {
        if (needRestart) {
            needRestart = false
            requireActivity().finish()
            startActivity(requireActivity().intent)
        }
    }

    private fun openMainMenu(v: View) {
        val menuIntent = Intent(requireContext(), MainMenuActivity::class.java)
        startActivity(menuIntent)

        // Runs after the activity is started and applies to the tapped view.
        v.disableDoubleClick()
    }

    private fun openNotifications(v: View) {

        val notificationsIntent =
            NotificationsActivity.createIntent(requireContext())
        startActivity(notificationsIntent)
        v.disableDoubleClick()
    }

    /**
     * The avatar load is started first, and the user is remembered afterwards.
     */
    private fun applyUserInfo(userInfo: User?) {

        loadAvatar(userInfo)

        lastUserInfo = userInfo
    }

    private fun loadAvatar(user: User?) {
        // With a null user or photo the model is null, which Glide reports through onLoadFailed,
        // so the initials are shown instead.
        Glide.with(this).load(user?.profilePhoto)
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // Fall back to the user's initials
                    showInitials(user)
                    // Returning true tells Glide the failure is handled, so it does nothing more
                    // with the target.
                    return true
                }

                override
                fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    // A successful load shows the image and hides the initials, which reverses
                    // showInitials.
                    requireView().findViewById<CircleImageView>(R.id.avatarImage).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.initialsText).visibility = View.GONE
                    // Returning false lets Glide put the drawable into avatarImage itself.
                    return false
                }
            })
            .into(requireView().findViewById<ImageView>(R.id.avatarImage))
    }

    private fun showInitials(user: User?) {
        requireView().findViewById<CircleImageView>(R.id.avatarImage).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.initialsText).visibility = View.VISIBLE
        // Takes the first letter of each name, so "Ada" and "Lovelace" give "AL"; a missing name
        // adds nothing, and a null user gives an empty text.
        requireView().findViewById<TextView>(R.id.initialsText).text = "${user?.firstName?.firstOrNull() ?: ""}${user?.lastName?.firstOrNull() ?: ""}"
    }

    private fun observeNotificationCount() {
        // When no stream is returned, nothing is subscribed; otherwise each count updates the
        // badge until the view is destroyed.
        pinpointManagerViewModel.unreadNotificationsCount()?.subscribe { nrNotifications ->
            view?.findViewById<ImageView>(R.id.notificationsBadge)?.let {
                // Only a positive count shows the badge: 3 shows it and 0 hides it.
                it.setVisible(nrNotifications > 0)
            }
        }?.addTo(viewDisposables)
    }

    override
    fun onPause() {
        super.onPause()
        // Pairs with observeViewModels in onResume, so user info is not delivered while the
        // fragment is paused.
        userInfoViewModel.connectivitySubject.removeObservers(this)
    }

    override
    fun onDestroyView() {
        // The view subscriptions are cleared before the view goes away, so later emissions cannot
        // touch a destroyed view.
        viewDisposables.clear()
        super.onDestroyView()
    }

    override
    fun onResume() {
        super.onResume()
        // User info is refreshed first, and the observer is then attached to receive the result.
        refreshUserInfo()
        observeViewModels()
        isResumed = false
    }
}
