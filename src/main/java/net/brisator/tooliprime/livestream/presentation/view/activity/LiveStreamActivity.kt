/*
 * Runs the live-stream screen. It lays out a player fragment, a channel info panel in
 * flContainerLiveStream, a channels list fragment and an optional chat thread, all in one
 * landscape, full-screen window. onCreate sets the layout and then subscribes to three things: the
 * presenter's loading state, which rebuilds the channels fragment; network changes, which show or
 * hide the info container; and, through initUi, a combined stream of channel selection and sync
 * status that enables and shows or dismisses the info panel. Taps on the containers are debounced
 * and toggle the panel. All Rx subscriptions share activityDisposables, which is cleared on
 * destroy.
 */
package net.brisator.tooliprime.livestream.presentation.view.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sacaps.toolitv.R
import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brisator.tooliprime.application.TooliApplication
import net.brisator.tooliprime.application.appextensions.observeAppUpdates
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.replaceOrAddFragmentWithTag
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.livestream.catchup.ui.ChannelInfoFragment
import net.brisator.tooliprime.livestream.categories.LiveStreamChannelsMainFragment
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.chatpreview.ChatPreviewFragment
import net.brisator.tooliprime.livestream.chat.providers.input.injectors.ChatThreadFragment
import net.brisator.tooliprime.livestream.player.view.LiveStreamPlayerFragment
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.isPinned
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter
import net.brisator.toolidependency.livestream.channelinfo.presentation.getConnectivitySubject
import net.brisator.toolidependency.livestream.channelinfo.presentation.getLoadingState
import net.brisator.toolidependency.livestream.channels.model.ChannelSelection
import net.brisator.toolidependency.livestream.channels.sync.SyncStatus as Status
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel

/**
 * The injected fields are read only through the lazy view models and the observers, so the first
 * read of channelInfoViewModel or playerViewModel must come after injection, or lateinit throws.
 */
class LiveStreamActivity : LocalizedActivity() {

	//region --- Properties and Fields ---

	@Inject
	lateinit var channelInfoViewModelFactory: ViewModelFactory<ChannelInfoPresenter>
	@Inject
	lateinit var userInfoViewModel: UserInfoViewModel
	@Inject
	lateinit var playerViewModelFactory: ViewModelFactory<PlayerStateViewModel>

	@Inject
	lateinit var liveTVChannelsManagerViewModel: ChannelsSyncManager
	/**
	 * Set in initUi. onBackPressed, showChannelInfoFragment and notifyUserActivity read it and
	 * would throw if they ran before that.
	 */
	private lateinit var mChannelInfoFragment: ChannelInfoFragment
	/**
	 * Replaced by a new instance on every loading-state emission. onBackPressed removes the
	 * current one when the info container is hidden.
	 */
	private var chatFragment: LiveStreamChannelsMainFragment? = null

	/**
	 * Carries only ACTION_DOWN codes from both touch listeners. setupTouchDebounce is its only
	 * subscriber.
	 */
	private val touchRX by lazy { BehaviorSubject.create<Int>() }

	/**
	 * Scoped to this activity's ViewModelStore, so every later read returns the same presenter.
	 */
	private val channelInfoViewModel: ChannelInfoPresenter by lazy {
		ViewModelProvider(this, channelInfoViewModelFactory).get(ChannelInfoPresenter::class.java)
	}
	private val playerViewModel: PlayerStateViewModel by lazy {
		ViewModelProvider(this, playerViewModelFactory).get(PlayerStateViewModel::class.java)
	}
	private val activityDisposables = CompositeDisposable()

	//=============================================================================================================
	//=============================================================================================================
	//endregion

	//region --- Activity Lifecycle ---

	//=============================================================================================================
	//=============================================================================================================

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Keeps the display awake for as long as this window is visible.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
		// Must come before observeNetworkConnectivity and initUi, which look up views in this
		// layout.
		setContentView(R.layout.activity_live_stream)

		observeSearchState()
		observeNetworkConnectivity()
		initUi()
	}

	/**
	 * Work is subscribed on the io scheduler, but each emission is delivered on the main thread
	 * because it changes a view.
	 */
	private fun observeNetworkConnectivity() {
		// Disposal is tied to activityDisposables, cleared when this activity is destroyed.
		InternetConnectivityListener.networkChangedRX
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe { setContainerVisibility(it) }
			.addTo(activityDisposables)
	}

	/**
	 * A true value shows the container and false makes it GONE. showChannelInfoFragment and
	 * onBackPressed branch on this visibility, so going offline changes what a tap or back press
	 * does.
	 */
	private fun setContainerVisibility(visibility: Boolean) {
		val container = findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream)
		if (!visibility) {
			container.visibility = View.GONE
			return
		}
		container.visibility = View.VISIBLE
	}

	private fun observeSearchState() {
		channelInfoViewModel.getLoadingState().observe(this, Observer { handleSearchChange(it) })
	}

	/**
	 * Each emission builds a fresh fragment from the boolean and puts it into
	 * flContainerChannelsMainLiveStream in place of the previous one.
	 */
	private fun handleSearchChange(includingSearch: Boolean) {
		chatFragment = LiveStreamChannelsMainFragment.newInstance(includingSearch)
		chatFragment?.let {
			replaceOrAddFragmentWithTag(it, R.id.flContainerChannelsMainLiveStream, true)
		}
	}

	/**
	 * Lays the content out under the system bars and hides them; a swipe brings the bars back only
	 * briefly.
	 */
	private fun applyFullScreenFlags() {
		WindowCompat.setDecorFitsSystemWindows(window, false)
		WindowInsetsControllerCompat(window, window.decorView).let { controller ->
			controller.hide(WindowInsetsCompat.Type.systemBars())
			controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
		}
	}

	private fun initUi() {
		// Keeps the container disabled until handleChannelSelectionWithSyncStatus receives a
		// completed sync status.
		setContainerEnabled(false)
		mChannelInfoFragment = ChannelInfoFragment.newInstance()

		replaceOrAddFragmentWithTag(mChannelInfoFragment, R.id.flContainerLiveStream, true)

		val container = findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream)
		// Shown from the start whatever the connectivity is; networkChangedRX may hide it later.
		container.visibility = View.VISIBLE

		setupTouchDebounce()
		setupTouchListeners()
		showPlayerFragment()
		observeChannelSelection()
		observeChatRequests()
	}

	private fun observeChatRequests() {
		playerViewModel.isPinned().observe(this, Observer { openChatThread(it) })
	}

	private fun openChatThread(pinned: Boolean) {
		// Acts only on a true value and only when no fragment with this tag exists, so repeated
		// true emissions do not stack threads.
		if (!pinned || supportFragmentManager.findFragmentByTag("ChatThreadFragment") != null) return
		val firstFragmentManager = supportFragmentManager
		val transaction: FragmentTransaction = firstFragmentManager.beginTransaction()
		// The enter animation plays on open and the exit animation on pop; the two other slots are
		// left without animation.
		transaction.setCustomAnimations(
			R.anim.anim_chat_thread_enter,
			0,
			/* pop enter */0, /* pop exit  */R.anim.anim_chat_thread_exit
		)
		transaction.replace(R.id.flContainerSettingLiveStream, ChatThreadFragment.newInstance(), "ChatThreadFragment")
		// The back-stack entry lets onBackPressed close the thread with popBackStack.
		transaction.addToBackStack(null)
		transaction.commit()
	}

	private fun observeChannelSelection() {
		val selectedChannelObservable = playerViewModel.channelSelectedObservable
		val channelsSyncStatusObservable = getChannelReadyObservable()

		subscribeChannelSyncCombined(selectedChannelObservable, channelsSyncStatusObservable)
	}

	private fun subscribeChannelSyncCombined(
		selectedChannelObservable: Observable<ChannelSelection>,
		channelsSyncStatusObservable: Observable<Boolean>
	) {
		// Emits only after both sources have emitted once, then again on each emission from
		// either; the selection itself is dropped. Example: channel A with status IN_PROGRESS
		// gives false and dismisses the panel; a later status outside the three "not ready" cases
		// gives true and shows it.
		Observable.combineLatest(
			selectedChannelObservable,
			channelsSyncStatusObservable,
			{ _, isSyncStatusCompleted -> isSyncStatusCompleted }
		)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe {
				handleChannelSelectionWithSyncStatus(it)
			}
			.addTo(activityDisposables)
	}

	private fun handleChannelSelectionWithSyncStatus(isSyncStatusCompleted: Boolean) {
		// Enables the container for true and disables it for false, before the panel is shown or
		// dismissed.
		setContainerEnabled(isSyncStatusCompleted)
		if (isSyncStatusCompleted) {
			showChannelInfo()
			return
		}
		dismissChannelInfo()
	}

	private fun showChannelInfo() {
		// Each connected-user value goes to onChannelInfoChanged, which re-adds the info fragment
		// only when needed.
		userInfoViewModel.getConnectedSubject().observe(this, Observer { onChannelInfoChanged(it) })
	}

	private fun setupTouchListeners() {
		findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream).setOnTouchListener { _, event -> onFrameTouch(event) }
		findViewById<RelativeLayout>(net.brisator.tooliprime.R.id.rlContainerMainLiveStream).setOnTouchListener { _, event -> onRelayTouch(event) }
	}

	private fun setupTouchDebounce() {
		// One callback fires 100 ms after the last touch in a burst. For example, taps at 0 ms and
		// 60 ms give a single call at 160 ms.
		touchRX
			.debounce(100, TimeUnit.MILLISECONDS)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe { onTouchDebounced(it) }
			.addTo(activityDisposables)
	}

	private fun showPlayerFragment() {
		replaceOrAddFragmentWithTag(
			LiveStreamPlayerFragment.newInstance(),
			R.id.flPlayerLiveStream,
			true,
			LiveStreamPlayerFragment.TAG
		)
	}

	//=============================================================================================================
	//=============================================================================================================
	//endregion

	//region --- Special Events/Interaction ---

	// Toggles the channel info container when one of the known fragments is on top
	private fun showChannelInfoFragment() {
		// Toggles the panel only when the top fragment is one of these five types. With, for
		// example, the chat thread on top, a tap does nothing. A visible panel has its bottom
		// sheet collapsed first, and then the visibility is flipped.
		val topFragment = getTopFragment()
		if (topFragment is LiveStreamPlayerFragment
			|| topFragment is ChannelInfoFragment
			|| topFragment is SupportRequestManagerFragment
			|| topFragment is com.tbruyelle.rxpermissions2.RxPermissionsFragment
			|| topFragment is ChatPreviewFragment) {
			if (findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream).visibility == View.VISIBLE) {
				mChannelInfoFragment.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
			}
			findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream).setVisible(
				findViewById<FrameLayout>(
					net.brisator.tooliprime.R.id.flContainerLiveStream
				).visibility != View.VISIBLE
			)
		}
	}

	private fun getChannelReadyObservable(): Observable<Boolean> {
		// Maps each sync status to exactly one boolean.
		return liveTVChannelsManagerViewModel.channelsSyncStatus().flatMap { toChannelReadyObservable(it) }
	}

	private fun toChannelReadyObservable(status: Status): ObservableSource<Boolean> {
		// FAILED, IN_PROGRESS and NOT_STARTED mean "not ready"; any other status counts as ready.
		return when (status) {
			Status.FAILED -> {
				Observable.just(false)
			}
			Status.IN_PROGRESS -> {
				Observable.just(false)
			}
			Status.NOT_STARTED -> {
				Observable.just(false)
			}
			else -> {
				Observable.just(true)
			}
		}
	}

	private fun onChannelInfoChanged(user: User?) {
		// A null user or a null id skips the check.
		user?.userId?.let {
			// Re-adds the info fragment only when the presenter reports that the screen is not
			// shown for this user id.
			if (!channelInfoViewModel.isScreenShown(it)) {
				replaceOrAddFragmentWithTag(mChannelInfoFragment, R.id.flContainerLiveStream, true)
			}
		}
	}

	private fun dismissChannelInfo() {
		val topFragment = getTopFragment()
		// The RxPermissions fragment is not in this list, so with it on top nothing is dismissed.
		if (topFragment is LiveStreamPlayerFragment
			|| topFragment is ChannelInfoFragment
			|| topFragment is SupportRequestManagerFragment
			|| topFragment is ChatPreviewFragment) {
			if (mChannelInfoFragment.isVisible) {
				// Goes through this activity's own onBackPressed, so with fewer than two
				// back-stack entries this finishes the activity.
				onBackPressed()
			}
		}
	}

	private fun onFrameTouch(event: MotionEvent): Boolean {
		if (event.action == MotionEvent.ACTION_DOWN) {
			touchRX.onNext(event.action)
		}
		// Returning false leaves the event unconsumed, so the view's own touch handling still
		// runs. Only ACTION_DOWN is pushed, so a drag counts as one tap.
		return false
	}

	private fun onRelayTouch(event: MotionEvent): Boolean {
		if (event.action == MotionEvent.ACTION_DOWN) {
			touchRX.onNext(event.action)
		}
		return false
	}

	/**
	 * The action value is not used; each debounced tap hides the keyboard and, when online,
	 * toggles the panel.
	 */
	private fun onTouchDebounced(action: Int?) {
		hideKeyboard()
		if (InternetConnectivityListener.isInternetConnected()) showChannelInfoFragment()
	}

	private fun setContainerEnabled(enabled: Boolean) {
		val container = findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream)
		container.isEnabled = enabled
	}

	private fun getTopFragment(): Fragment {
		// Takes the last fragment in the manager's list. On an empty list, get(-1) throws
		// IndexOutOfBoundsException.
		val last = supportFragmentManager.getFragments().size
		return supportFragmentManager.getFragments().get(last - 1)
	}

	override fun onBackPressed() {
		// With the channel info shown, its fragment closes the chat thread (after collapsing an
		// expanded panel); with it hidden, back closes an open chat thread here.
		if (findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream).visibility != View.VISIBLE
			&& supportFragmentManager.findFragmentByTag("ChatThreadFragment")?.isAdded == true) {
			hideKeyboard()
			supportFragmentManager.popBackStack()
			return
		}
		// With one or no back-stack entries, back always finishes the activity.
		if (supportFragmentManager.backStackEntryCount > 1) {
			try {
				hideKeyboard()
				val channelInfoFragment = mChannelInfoFragment
				if (findViewById<FrameLayout>(net.brisator.tooliprime.R.id.flContainerLiveStream).visibility == View.VISIBLE) {
					// If the info fragment does not consume back, the activity finishes.
					if (channelInfoFragment.handleBackPressed()) return
					finish()
				} else {
					// With the panel hidden, the first back press removes an added channels
					// fragment. If that fragment is missing or not added, the activity finishes.
					chatFragment?.let {
						if (it.isAdded) {
							supportFragmentManager.beginTransaction().remove(it).commit()
						} else {
							finish()
						}
					} ?: finish()
				}
			} catch (e: Exception) {
				// Any exception is printed and swallowed, so that back press does nothing else.
				e.printStackTrace()
			}
		} else {
			hideKeyboard()
			finish()
		}
	}

	override fun onPause() {
		super.onPause()
		// Each pause calls the application's observeAppUpdates.
		onPauseApplication()
	}

	private fun onPauseApplication() {
		(application as TooliApplication).observeAppUpdates()
	}

	override fun onDestroy() {
		// clear disposes every subscription added above and leaves the composite reusable.
		activityDisposables.clear()
		super.onDestroy()
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Reasserts landscape after every configuration change.
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
	}

	override fun onWindowFocusChanged(hasFocus: Boolean) {
		super.onWindowFocusChanged(hasFocus)
		requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
		// Full-screen flags are reapplied only when the window gains focus.
		if (hasFocus) applyFullScreenFlags()
	}

	//=============================================================================================================
	//=============================================================================================================
	//endregion

	//region --- Companion Stuff ---

	companion object {

		fun createIntent(context: Context) = Intent(context, LiveStreamActivity::class.java)

		/**
		 * The extra is stored under "CHANNEL_UI_MODEL", which onNewIntent reads back.
		 */
		fun createIntentWithChannelId(context: Context, channelId: String): Intent {

			return Intent(context, LiveStreamActivity::class.java).apply {
				putExtras(Bundle().apply {
					putSerializable(
						"CHANNEL_UI_MODEL",
						ChannelSelection.ChannelIdItem(channelId)
					)
				})
			}
		}

		/**
		 * Same key as createIntentWithChannelId, but it carries a ready ChannelSelection.
		 */
		fun createIntentWithModel(context: Context, channelUIModel: ChannelSelection) =
			Intent(context, LiveStreamActivity::class.java).apply {
				putExtras(Bundle().apply {
					putSerializable(
						"CHANNEL_UI_MODEL",
						channelUIModel
					)
				})
			}

	}

	//=============================================================================================================
	//=============================================================================================================
	//endregion

	override fun onNewIntent(intent: Intent?) {
		// A ChannelSelection under "CHANNEL_UI_MODEL" is pushed into the player view model and
		// reaches the combineLatest in subscribeChannelSyncCombined. A missing extra or one of
		// another type is ignored.
		intent?.let {
			it.extras?.let { ex ->
				(ex.getSerializable(
					"CHANNEL_UI_MODEL"
				) as? ChannelSelection)?.let {
					playerViewModel.channelSelectedObservable.onNext(it)
				}
			}
		}
		super.onNewIntent(intent)
	}

	override fun onUserInteraction() {
		super.onUserInteraction()
		// Each interaction schedules its own call one second later. The call runs on the scheduler
		// used by delay, not the main thread, and the subscription is not added to
		// activityDisposables.
		Completable.complete().delay(1, TimeUnit.SECONDS).doOnComplete {
			notifyUserActivity()
		}.subscribe()
	}

	private fun notifyUserActivity() {
		// Signals the presenter's connectivity subject only while the info fragment is added.
		if (!mChannelInfoFragment.isAdded) return
		channelInfoViewModel.getConnectivitySubject().onNext(Unit)
	}
}

/**
 * Reads the user's id through the name that onChannelInfoChanged uses.
 */
private val User.userId get() = id
