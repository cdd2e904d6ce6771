/*
 * Shows the live-stream chat thread: streams from ChatViewModel feed messages into
 * ChatThreadAdapter and drive the loading, error and retry views. User input arrives from sticker,
 * GIF and send-message child fragments through activity-scoped view models, or from the camera and
 * gallery through onActivityResult. It ends in sendGifMessage or sendMessageInternal, which add a
 * local message to the adapter before sending or uploading it. Delivery results then update that
 * message's status by id. Stream subscriptions start in onCreate, view wiring in onViewCreated,
 * and user info, settings and pin state refresh in onResume; toggle buttons keep their state as a
 * drawable id in their tag.
 */
package net.brisator.tooliprime.livestream.chat.providers.input.injectors

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.transition.Fade
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sacaps.toolitv.R
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.android.support.AndroidSupportInjection
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import net.brisator.toolidependency.chat.base.data.source.remote.model.Attachment
import net.brisator.toolidependency.chat.base.data.source.remote.model.attachments
import net.brisator.toolidependency.chat.base.data.source.remote.model.text
import net.brisator.toolidependency.chat.base.data.source.remote.model.user
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel
import net.brisator.toolidependency.chat.model.ChatStatus
import net.brisator.toolidependency.chat.message.ChatMessage as LocalMessage
import net.brisator.toolidependency.chat.message.DeliveryStatus as MessageStatus
import net.brisator.toolidependency.chat.message.MessageType
import net.brisator.toolidependency.chat.factories.ChatViewModel
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.config.data.remote.model.AdManager
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.core.text.getSizeInBytes as getFileSize
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.tooliprime.activityutils.*
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkConnected
import net.brisator.tooliprime.base.di.AppRequestBuilder
import net.brisator.tooliprime.base.di.GlideAccessor
import net.brisator.tooliprime.base.presentation.view.dialog.ChatImageDialog
import net.brisator.tooliprime.livestream.chat.gif.ui.GifFragment
import net.brisator.tooliprime.livestream.chat.transition.ImageTransitionSet
import net.brisator.tooliprime.livestream.chat.preview.FullImagePreviewFragment
import net.brisator.tooliprime.livestream.chat.pinchannelinfo.PinChannelInfoFragment
import net.brisator.tooliprime.livestream.chat.thread.adapter.ChatThreadAdapter
import net.brisator.tooliprime.livestream.chat.model.ChatImageUIModel as ChatImageModel
import net.brisator.tooliprime.livestream.chat.providers.input.viewmodel.ChatThreadViewModel
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.fragment.SendMessageFragment
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel.SendMessageViewModel
import net.brisator.tooliprime.livestream.chat.sticker.picker.StickerPickerFragment
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity

/**
 * Implements ChatImageListener so the image-source bottom sheet from showImagePickerDialog can
 * report the camera choice (onFirstChosen) or the gallery choice (onSecondChosen) back to this
 * fragment.
 */
class ChatThreadFragment : Fragment(), ChatImageDialog.ChatImageListener {

    /**
     * Last sticker picker created by showStickerDialog2. It is kept so the GIF, attachment and
     * input click handlers can pass it to attachFragmentIfResumed while stickerPanelVisible is
     * true.
     */
    private var stickerFragment: StickerPickerFragment? = null
    /**
     * Last GIF picker created by showGifPicker. It is handed to attachFragmentIfResumed by the
     * click handlers while gifPanelVisible is true.
     */
    private var gifFragment: GifFragment? = null
    /**
     * Set to true by openChatImage and back to false in onResume. While true, image clicks and
     * late bitmap loads are ignored, so only one preview is opened at a time.
     */
    var isTransitioning = false
        private set
    /**
     * Snapshot of whether the unread header was visible. It is taken when a sticker or GIF panel
     * opens and in onPause. hideMessageList, showMessageList and onResume use it to hide and
     * restore the header together with the list.
     */
    private var isChatHeaderVisible: Boolean = false
    lateinit var chatAdapter: ChatThreadAdapter
    @Inject
    lateinit var chatViewModel: ChatViewModel
    /**
     * The factories below are used by the lazy view-model properties. Injection in onCreate must
     * therefore happen before any of those properties is first read.
     */
    @Inject
    lateinit var chatThreadModelFactory: ViewModelFactory<ChatThreadViewModel>
    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>
    @Inject
    lateinit var playerViewModelFactory: ViewModelFactory<PlayerStateViewModel>
    @Inject
    lateinit var sendMessageViewModelFactory: ViewModelFactory<SendMessageViewModel>
    @Inject
    lateinit var chatSettingsFactoryViewModel: ViewModelFactory<ChatSettingsViewModel>
    /**
     * File Uri of the camera capture in the cache directory. It is built in onActivityResult for
     * request code 2.
     */
    private var capturedImageUri: Uri? = null
    /**
     * Latest profile from UserInfoViewModel. The GIF, attachment and input click handlers do
     * nothing while it is still null.
     */
    private var userInfo: User? = null
    /**
     * When true, sendMessageInternal and sendGifMessage put the anonymous marker in front of the
     * outgoing content. It is set from the draft's isAnonymous in observeSendView.
     * hideStickerPanel sets it to true and showStickerPanel sets it to false.
     */
    private var isStickerPanelOpen: Boolean = false
    private var isChatActive: Boolean = false
    /**
     * Read in onStop to choose between exitChatThread and unpinChatThread.
     */
    private var isPinned: Boolean = false
    private var pinnedFragment: PinChannelInfoFragment? = null
    /**
     * Text of the current draft, shared between the send-message fragment, the sticker observer
     * and sendMessageInternal. While a send is in progress it may hold the anonymous marker in
     * front of the text.
     */
    private var messageText: String = ""
    /**
     * Image to attach, as a Uri string. An empty value sends a text or sticker message; a
     * non-empty value takes the image-upload path in sendMessageInternal. It is cleared after
     * every send and when a send result arrives with a server message.
     */
    private var imageUri: String = ""

    /**
     * Marker placed in front of anonymous content. sendMessageInternal also checks for equality
     * with it, to detect an anonymous image with no caption.
     */
    private val anonymousUserId: String = "#ANONYMOUS_USER#"
    /**
     * Marker placed in front of a sticker name. sendMessageInternal looks for it with contains to
     * choose the STICKER message type.
     */
    private val stickerPrefix: String = "#STICK#"
    /**
     * Scoped to the activity, so other fragments of the same activity that request this view model
     * get the same instance. They share stickerPanelVisible, gifPanelVisible, selectedGif and
     * chatVisible with this fragment.
     */
    private val chatThreadViewModel: ChatThreadViewModel by lazy {
        ViewModelProvider(requireActivity(), chatThreadModelFactory).get(ChatThreadViewModel::class.java)
    }
    /**
     * Scoped to this fragment, unlike the chat-thread, player and send-message view models.
     */
    private val userInfoViewModel: UserInfoViewModel by lazy {
        ViewModelProvider(this, userInfoViewModelFactory).get(UserInfoViewModel::class.java)
    }
    private val playerViewModel: PlayerStateViewModel by lazy {
        // Activity-scoped. pinAction values set here (PINNED, UNPINNED, EXIT) are seen by other
        // users of the same activity's view model.
        ViewModelProvider(requireActivity(), playerViewModelFactory).get(PlayerStateViewModel::class.java)
    }
    /**
     * Minimum number of messages below the first visible row before the header is shown. At -1,
     * any count of 0 or more passes, so the header shows whenever the list is not at the bottom.
     */
    private var scrollThreshold: Int = -1
    private val sendMessageViewModel: SendMessageViewModel by lazy {
        // Activity-scoped, so messageDraft and selectedSticker values set by SendMessageFragment
        // reach the observers in this fragment.
        ViewModelProvider(requireActivity(), sendMessageViewModelFactory).get(SendMessageViewModel::class.java)
    }
    private val chatSettingsViewModel: ChatSettingsViewModel by lazy {
        ViewModelProvider(this, chatSettingsFactoryViewModel).get(ChatSettingsViewModel::class.java)
    }
    /**
     * Holds the chat-status, message, network and permission subscriptions. It is cleared in
     * onDestroy.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Kept separately so loadAndObserveChatMessages can remove the old message subscription before
     * starting a new one.
     */
    private var chatMessagesDisposable: Disposable? = null
    /**
     * This subscription is added to chatViewModel.compositeDisposable rather than to disposables.
     * onDestroyView removes it from there.
     */
    private var showImagesDisposable: Disposable? = null
    private val unreadCountRelay: MutableLiveData<Int> = MutableLiveData<Int>().apply {
        value = 0
    }
    /**
     * Copied into unreadCountRelay by onResume when the header is restored, and then set to 0.
     */
    private var pendingUnread: Int = -1

    companion object {
        /**
         * Matches the request code 1 that openGallery passes to pickImageFromGallery. The camera
         * uses 2.
         */
        private var galleryRequestCode = 1
        fun newInstance() = ChatThreadFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Views are looked up by id from this layout throughout the fragment, mostly with view!!.
        // Those lookups must run between onViewCreated and onDestroyView.
        return inflater.inflate(R.layout.fragment_live_stream_chat_thread, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and initialize, because initialize immediately uses
        // chatViewModel and the adapter subscriptions.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Starts the stream subscriptions before any view exists. Their handlers check view or
        // isVisible before touching the UI.
        initialize()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every step in setupObservers dereferences the inflated view, so it cannot run from
        // onCreate.
        setupObservers()
    }

    private fun initialize() {
        // The adapter must exist before loadAndObserveChatMessages, which clears it, and before
        // status events that can refresh it.
        chatAdapter = ChatThreadAdapter()
        observeChatStatus()
        loadAndObserveChatMessages()
        observeNetworkState()
        observeChatMessageSend()
    }

    private fun setupObservers() {
        // Attaches the layout manager and adapter first. isListAtBottom and the scroll listener
        // cast the layout manager to LinearLayoutManager.
        setupRecyclerView()
        observeUnreadCount()
        observeChatSettings()
        observeGifPanelVisibility()
        observeSelectedGif()
        setupBottomSheet()
        updateSendMessageText()
        observeStickerPanelVisibility()
        setupPanelAttachment()
        setupHomeButton()
        setupAttachmentInChatPanel()
        setupInputExtras()
        setupProfileExtras()
        onToggleStickerPanel()
        setupUserVerification()
        setupFrameStickerPanel()
        setupStickerPanelParent()
        observeSendMessageResult()
        observeImageUpdates()
        setupHeaderExtras()
        setupChatExtras()
        observeSendView()
        scrollToLastOrUnlead()
        setUpRetry()
        setupScrollListener()
    }

    /**
     * Also runs for the ResetChatObservable status. CompositeDisposable.remove disposes the old
     * subscription, and clearing the adapter before resubscribing keeps old messages from mixing
     * with the new stream.
     */
    private fun loadAndObserveChatMessages() {
        chatMessagesDisposable?.let { disposables.remove(it) }
        chatAdapter.clearMessages()
        observeChatMessages()
    }

    /**
     * Returns true when there is no view or no visible row. Otherwise it returns true when the
     * last visible row is the adapter's last item. With 20 items and the last visible row at 19
     * the result is true; at 17 it is false.
     */
    private fun isListAtBottom(): Boolean {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rcChatMainThread) ?: return true
        val lastVisibleItemPosition =
                (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        if (lastVisibleItemPosition == RecyclerView.NO_POSITION) return true

        return lastVisibleItemPosition >= chatAdapter.itemCount - 1
    }

    /**
     * Click handler for the GIF button, which records its state as ic_gif or ic_gif_selected in
     * its tag. An open sticker panel is closed first. Unverified users get the verification prompt
     * and locked controls. Verified users either open the GIF picker or press back to close it.
     */
    private fun setupHomeButton() {
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).tag = R.drawable.ic_gif
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).setOnClickListener {
            if (chatThreadViewModel.stickerPanelVisible.value == true) {
                stickerFragment?.let {
                    attachFragmentIfResumed(this, it, true)
                }
            }
            chatThreadViewModel.stickerPanelVisible.value = false
            userInfo?.let { user ->
                if (user.emailVerified != true && user.mobileVerified != true && user.social != true) {
                    view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest).visibility =
                            View.VISIBLE
                    disableInputControls()
                } else {
                    view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest).visibility =
                            View.GONE
                    setRetryEnabled()
                    val tag = view!!.findViewById<ImageView>(R.id.imgGifOnChat).tag
                    // Unselected tag: mark the button selected and open the picker. Selected tag:
                    // the picker is open, so back closes it.
                    if (tag == R.drawable.ic_gif) {
                        showGifButton()
                        showGifPicker()
                    } else if (tag == R.drawable.ic_gif_selected) {
                        activity?.onBackPressed()
                    }
                }
            }
        }
    }

    private fun observeStickerPanelVisibility() {
        // Removing earlier observers first keeps a recreated view from adding a second observer on
        // the same lifecycle owner.
        chatThreadViewModel.stickerPanelVisible.removeObservers(this)
        chatThreadViewModel.stickerPanelVisible.observe(this, Observer { visible ->
            if (visible != null) {
                if (visible) {
                    // The header visibility is recorded before hideMessageList, so that closing
                    // the panel restores the header only if it was shown before.
                    isChatHeaderVisible =
                            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader).visibility == View.VISIBLE
                    hideMessageList()
                } else {
                    // On close, the sticker button goes back to its unselected icon and tag, so
                    // the next click opens the panel again.
                    setBackExitSticker()
                    showMessageList()
                }
            }
        })
    }

    private fun setBackExitSticker() {
        // The icon and the tag are changed together because setupBottomSheet reads only the tag to
        // decide whether to open or close.
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).setImageResource(R.drawable.sticker)
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).tag = R.drawable.sticker
    }

    private fun observeSelectedGif() {
        chatThreadViewModel.selectedGif.removeObservers(this)
        chatThreadViewModel.selectedGif.observe(this, Observer { gif ->
            if (gif != null) {
                // Each non-null GIF that the picker posts to the shared view model is sent at
                // once.
                sendGifMessage(gif)
            }
        })
    }

    private fun observeGifPanelVisibility() {
        chatThreadViewModel.gifPanelVisible.removeObservers(this)
        chatThreadViewModel.gifPanelVisible.observe(this, Observer { visible ->
            if (visible != null) {
                if (visible) {
                    isChatHeaderVisible =
                            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader).visibility == View.VISIBLE
                    hideMessageList()
                } else {
                    // On close, the GIF button is reset to ic_gif so the next click opens the
                    // picker again.
                    hideGifButton()
                    showMessageList()
                }
            }
        })
    }

    private fun hideGifButton() {
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).setImageResource(R.drawable.ic_gif)
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).tag = R.drawable.ic_gif
    }

    /**
     * Driven by the show-images user setting. It passes show to setVisible on the attachment, GIF
     * and sticker buttons, and safe calls skip them when the view is gone.
     */
    private fun handlePhotosSettings(show: Boolean) {
        view?.findViewById<ImageButton>(R.id.imgAttachment)?.setVisible(show)
        view?.findViewById<ImageView>(R.id.imgGifOnChat)?.setVisible(show)
        view?.findViewById<ImageButton>(R.id.imgStickerOnChatExit)?.setVisible(show)
    }

    private fun setUpRetry() {
        // Clicks are ignored while offline. Otherwise the error box is hidden, the chat retries,
        // and the button shows a loading icon and becomes unclickable. It stays that way until
        // showChatErrorBox makes it clickable again.
        view!!.findViewById<ImageView>(R.id.imgRetryLoading).setOnClickListener {
            if (!isNetworkConnected(requireActivity())) return@setOnClickListener
            hideChatErrorBox()
            chatViewModel.retryChat()
            view!!.findViewById<TextView>(R.id.tvChatErrorBoxMessage).text =
                    getString(R.string.public_chat_screen_msg_retrying_to_connect)
            view!!.findViewById<ImageView>(R.id.imgRetryLoading).setImageResource(R.drawable.ic_chat_error_box_retry_loading)
            view!!.findViewById<ImageView>(R.id.imgRetryLoading).isClickable = false
        }
    }

    private fun hideChatErrorBox() {
        view!!.findViewById<ConstraintLayout>(R.id.clChatErrorBox).visibility = View.GONE
        hideRetryState()
    }

    private fun observeChatSettings() {
        // observeOn switches to the main thread before handlePhotosSettings touches views. The
        // disposable is stored so onDestroyView can remove it from the view model's composite.
        showImagesDisposable = chatViewModel.userSettingsOnShowImagesObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext { handlePhotosSettings(it) }
                .doOnError { }
                .subscribe()
                .addTo(chatViewModel.compositeDisposable)
    }

    private fun observeUnreadCount() {
        unreadCountRelay.removeObservers(this)
        unreadCountRelay.observe(this, Observer { count ->
            count?.toInt()
        })
    }

    private fun scrollToLastOrUnlead() {
        // Tapping the unread header jumps to the newest message and hides the header.
        view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader).setOnClickListener {
            scrollToLastMessage()
        }
    }

    private fun scrollToLastMessage() {
        hideChatHeader()
        // With 12 messages, the target is index 11.
        val lastPosition = (chatAdapter.messages?.size ?: 0) - 1
        smoothScrollToPosition(lastPosition)
    }

    private fun setupScrollListener() {
        // Existing listeners are cleared first so a recreated view does not collect more than one
        // listener.
        view?.findViewById<RecyclerView>(R.id.rcChatMainThread)?.clearOnScrollListeners()
        view?.findViewById<RecyclerView>(R.id.rcChatMainThread)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val firstVisibleItemPosition =
                    (recyclerView.layoutManager as LinearLayoutManager)
                        .findFirstVisibleItemPosition() + 1
                // Counts the rows below the first visible one. With 30 messages and the first
                // visible row at 24, the position becomes 25, so 5 messages are unseen.
                val unseenCount = (chatAdapter.messages?.size ?: 0) - firstVisibleItemPosition
                // Reaching the bottom hides the header and resets the unread count. Otherwise the
                // header shows when the unseen count is above scrollThreshold.
                if (isListAtBottom()) {
                    hideChatHeader()
                    resetUnreadCount()
                } else if (unseenCount > scrollThreshold) {
                    showChatHeader()
                }
            }
        })
    }

    private fun hideChatHeader() {
        val chatHeader = view?.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)
        // Does nothing if the header is already gone. Otherwise it fades the header from opaque to
        // transparent over 300 ms and sets it to GONE when the animation ends.
        if (chatHeader != null && chatHeader.visibility == View.GONE) return
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f).apply {
            duration = 300
        }
        view?.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)?.visibility =
            View.VISIBLE
        alphaAnimation.setAnimationListener(object :
            Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                view?.
                findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)?.visibility =
                    View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        view?.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)?.
        startAnimation(alphaAnimation)
    }

    private fun showChatHeader() {
        val chatHeader = view?.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)
        // Does nothing if the header is already visible. Otherwise it makes the header visible and
        // fades it in from transparent over 300 ms.
        if (chatHeader != null && chatHeader.visibility == View.VISIBLE) return
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 300
        }
        view?.
        findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)?.
        visibility = View.VISIBLE
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation) {
                view?.
                findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)?.
                visibility = View.VISIBLE
            }
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
        })
        view?.
        findViewById<ConstraintLayout>(R.id.clChatFragmentHeader)?.
        startAnimation(alphaAnimation)
    }

    private fun resetUnreadCount() {
        unreadCountRelay.value = 0
    }

    private fun observeNetworkState() {
        // Subscribed in onCreate and kept until onDestroy. Losing the connection while the
        // fragment is visible shows the error box with the no-internet text. Any other event,
        // including a loss while hidden, calls retryChat and hides the box if a view exists.
        InternetConnectivityListener.networkChangedRX
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe { isNetworkConnected ->
                    if (!isNetworkConnected && isVisible) {
                        showChatErrorBox()
                        view!!.findViewById<TextView>(R.id.tvChatErrorBoxMessage).text =
                                getString(R.string.all_error_msg_no_internet_connection)
                    } else {
                        chatViewModel.retryChat()
                        if (view != null) hideChatErrorBox()
                    }
                }
                .addTo(disposables)
    }

    private fun observeChatMessageSend() {
        // Each result pairs a local message id with the server's message, or with null on failure.
        // The adapter finds the message by that id and marks it DELIVERED with the server copy, or
        // FAILED.
        chatViewModel.sendMessageResult
                .observe(
                        this,
                        Observer { result ->
                            val sentMessage = result.second
                            if (sentMessage != null) {
                                // A delivered message clears any pending image Uri.
                                imageUri = ""
                                chatAdapter.updateMessageStatus(
                                        result.first,
                                        MessageStatus.DELIVERED,
                                        sentMessage
                                )
                            } else {
                                chatAdapter.updateMessageStatus(
                                        result.first,
                                        MessageStatus.FAILED
                                )
                            }
                        }
                )
    }

    private fun showChatErrorBox() {
        // Unlike hideChatErrorBox, this restores the retry icon and makes the retry button
        // clickable. It also locks the input through showRetryState.
        view!!.findViewById<ConstraintLayout>(R.id.clChatErrorBox).visibility = View.VISIBLE
        view!!.findViewById<ImageView>(R.id.imgRetryLoading).setImageResource(R.drawable.ic_chat_error_box_retry)
        view!!.findViewById<ImageView>(R.id.imgRetryLoading).isClickable = true
        showRetryState()
    }

    private fun showRetryState() {
        // Also called while loading, so the send button and input controls stay locked until
        // hideRetryState runs.
        view!!.findViewById<Button>(R.id.btnChatFragmentSend).isClickable = false
        disableInputControls()
    }

    private fun hideRetryState() {
        view!!.findViewById<Button>(R.id.btnChatFragmentSend).isClickable = true
        setRetryEnabled()
    }

    private fun disableInputControls() {
        // Locked controls become unclickable and are dimmed to half opacity. setRetryEnabled
        // undoes both changes.
        view!!.findViewById<ImageButton>(R.id.imgAttachment).isClickable = false
        view!!.findViewById<TextView>(R.id.txtMessageInput).isClickable = false
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).isClickable = false
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).isClickable = false
        view!!.findViewById<ImageButton>(R.id.imgAttachment).alpha = 0.5f
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).alpha = 0.5f
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).alpha = 0.5f
        view!!.findViewById<TextView>(R.id.txtMessageInput).alpha = 0.5f
    }

    private fun setRetryEnabled() {
        view!!.findViewById<ImageButton>(R.id.imgAttachment).isClickable = true
        view!!.findViewById<TextView>(R.id.txtMessageInput).isClickable = true
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).isClickable = true
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).isClickable = true
        view!!.findViewById<ImageButton>(R.id.imgAttachment).alpha = 1.0f
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).alpha = 1.0f
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).alpha = 1.0f
        view!!.findViewById<TextView>(R.id.txtMessageInput).alpha = 1.0f
    }

    private fun setupPanelAttachment() {
        // Attachment button: any open sticker or GIF panel is closed first, then the user is
        // checked for verification. Verified users go on to the storage permission and the
        // image-source dialog, unless the message list is still null and the empty placeholder is
        // not showing.
        view!!.findViewById<ImageButton>(R.id.imgAttachment).setOnClickListener {
            userInfo?.let { user ->
                if (chatThreadViewModel.stickerPanelVisible.value == true) {
                    stickerFragment?.let {
                        attachFragmentIfResumed(this, it, true)
                    }
                    chatThreadViewModel.stickerPanelVisible.value = false
                }
                if (chatThreadViewModel.gifPanelVisible.value == true) {
                    gifFragment?.let {
                        attachFragmentIfResumed(this, it, true)
                    }
                    chatThreadViewModel.gifPanelVisible.value = false
                }
                if (user.emailVerified != true && user.mobileVerified != true && user.social != true) {
                    view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest).visibility = View.VISIBLE
                    disableInputControls()
                } else {
                    view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest).visibility = View.GONE
                    setRetryEnabled()
                    // A null message list with the placeholder hidden means neither messages nor
                    // the empty state have been shown yet, so the click is ignored.
                    if (chatAdapter.messages == null &&
                            view!!.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages).visibility != View.VISIBLE
                    ) {
                        return@setOnClickListener
                    }
                    requestStoragePermission()
                }
            }
        }
    }

    private fun showGifButton() {
        // Marks the GIF button as selected so the next click closes the picker.
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).setImageResource(R.drawable.ic_gif_selected)
        view!!.findViewById<ImageView>(R.id.imgGifOnChat).tag = R.drawable.ic_gif_selected
    }

    private fun setupBottomSheet() {
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).tag = R.drawable.sticker
        // Sticker button toggle, with its state kept in the tag. Clicks are ignored while offline.
        // The first click marks it selected and opens the picker; the next one resets it and
        // presses back.
        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).setOnClickListener {
            if (isNetworkConnected(requireActivity())) {
                val tag = view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).tag
                if (tag == R.drawable.sticker) {
                    // The selected icon is shown only if messages exist or the empty placeholder
                    // is visible, but the tag is set to selected in every case.
                    if (chatAdapter.messages == null) {
                        if (view!!.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages).visibility == View.VISIBLE) {
                            view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).setImageResource(R.drawable.sticker_selected)
                        }
                    } else {
                        view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).setImageResource(R.drawable.sticker_selected)
                    }
                    view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).tag = R.drawable.sticker_selected
                    showStickerDialog2()
                } else if (tag == R.drawable.sticker_selected) {
                    view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit)
                        .setImageResource(R.drawable.sticker)
                    view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).tag = R.drawable.sticker
                    activity?.onBackPressed()
                }
            }
        }
    }

    private fun showGifPicker() {
        // Only one picker is open at a time: an open sticker panel is closed with back before the
        // GIF fragment is added to the shared clChatThreadGifContainer.
        if (chatThreadViewModel.stickerPanelVisible.value == true) {
            requireActivity().onBackPressed()
        }
        hideMessageList()
        gifFragment = GifFragment.newInstance()
        addFragmentIfAbsent(this, gifFragment!!, R.id.clChatThreadGifContainer, true)
    }

    private fun showStickerDialog2() {
        // Any leftover draft text and image are cleared so the chosen sticker is sent alone. An
        // open GIF panel is closed with back first.
        imageUri = ""
        messageText = ""
        if (chatThreadViewModel.gifPanelVisible.value == true) {
            requireActivity().onBackPressed()
        }
        hideMessageList()
        stickerFragment = StickerPickerFragment.newInstance()
        addFragmentIfAbsent(this, stickerFragment!!, R.id.clChatThreadGifContainer, true)
    }

    private fun hideMessageList() {
        // INVISIBLE rather than GONE keeps the list's space in the layout while a picker covers
        // it. The header is hidden only if the snapshot says it was visible.
        view!!.findViewById<RecyclerView>(R.id.rcChatMainThread).visibility = View.INVISIBLE
        view!!.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages).visibility = View.INVISIBLE
        if (isChatHeaderVisible) {
            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader).visibility = View.INVISIBLE
        }
    }

    private fun showMessageList() {
        view!!.findViewById<RecyclerView>(R.id.rcChatMainThread).visibility = View.VISIBLE
        if (isChatHeaderVisible) {
            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader).visibility = View.VISIBLE
        }
        // When the list is shown again, the empty placeholder reappears if the adapter holds no
        // messages.
        if ((chatAdapter.messages?.size ?: 0) == 0) {
            view!!.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages).visibility = View.VISIBLE
        }
    }

    private fun requestStoragePermission() {
        // Only a granted permission opens the image-source dialog. A denial does nothing.
        RxPermissions(requireActivity())
                .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { permission ->
                    if (permission) showImagePickerDialog()
                }
                .addTo(disposables)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK is handled. Request code 1 is the gallery and 2 is the camera, matching
        // openGallery and openCamera.
        if (resultCode == Activity.RESULT_OK) {
            when {
                requestCode == galleryRequestCode || requestCode == 1 -> {
                    if (null != data) {
                        // A gallery result without a data Uri returns without sending.
                        val tempUri: Uri = data.data ?: return
                        imageUri = tempUri.toString()
                        // withText is true here, so sendMessageInternal sends the picked image
                        // without a caption unless the draft is only the anonymous marker.
                        sendMessageInternal(true)
                    }
                }
                requestCode == 2 -> {
                    try {
                        // The camera image is read from Pic.jpg in the cache directory, the same
                        // name that openCamera passes to captureImageToCache.
                        val tempFile = File(requireActivity().cacheDir, "Pic.jpg")
                        capturedImageUri = Uri.fromFile(tempFile)
                        imageUri = capturedImageUri!!.toString()
                        sendMessageInternal(true)
                    } catch (e: Exception) {
                        // On failure the error is logged and the image Uri is cleared so the next
                        // send is not treated as an image.
                        Log.e("ChatThreadFragment", "Captured photo could not be sent", e)
                        imageUri = ""
                    }
                }
            }
        }
    }

    private fun setupAttachmentInChatPanel() {
        // Message input click: closes any open sticker or GIF panel and checks verification. For
        // verified users it opens SendMessageFragment, with the same null-list guard as the
        // attachment button.
        view!!.findViewById<TextView>(R.id.txtMessageInput).setOnClickListener {
            userInfo?.let { userInfo ->
                if (chatThreadViewModel.stickerPanelVisible.value == true) {
                    stickerFragment?.let {
                        attachFragmentIfResumed(this, it, true)
                    }
                }
                if (chatThreadViewModel.gifPanelVisible.value == true) {
                    gifFragment?.let {
                        attachFragmentIfResumed(this, it, true)
                    }
                }
                chatThreadViewModel.stickerPanelVisible.value = false
                chatThreadViewModel.gifPanelVisible.value = false
                if (userInfo.emailVerified != true && userInfo.mobileVerified != true && userInfo.social != true) {
                    view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest)
                            .visibility = View.VISIBLE
                    disableInputControls()
                } else {
                    view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest)
                            .visibility = View.GONE
                    setRetryEnabled()
                    if (chatAdapter.messages == null &&
                            view!!.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages).visibility != View.VISIBLE
                    ) {
                        return@setOnClickListener
                    }
                    showSendMessageFragment()
                }
            }
        }
    }

    private fun setupUserVerification() {
        // The send button on the verification prompt opens profile editing. A user with only an
        // email is sent to mobile verification, one with only a mobile to email verification, and
        // a user with both or neither to the profile screen.
        view!!.findViewById<Button>(R.id.btnChatFragmentSend).setOnClickListener {
            userInfo?.let { user ->
                val isEmailEmpty = user.email.isNullOrEmpty()
                val isMobileEmpty = user.mobile.isNullOrEmpty()
                when {
                    isMobileEmpty && !isEmailEmpty -> {
                        startActivity(
                                EditMyProfileActivity.newIntent(
                                        requireContext(),
                                        "verification_fragment",
                                        MyProfileActivity.AccountType.MOBILE
                                )
                        )
                    }
                    !isMobileEmpty && isEmailEmpty -> {
                        startActivity(
                                EditMyProfileActivity.newIntent(
                                        requireContext(),
                                        "verification_fragment",
                                        MyProfileActivity.AccountType.EMAIL
                                )
                        )
                    }
                    else -> {
                        startActivity(Intent(context, MyProfileActivity::class.java))
                    }
                }
            }
        }
    }

    private fun pinChatThread() {
        // Creates a new PinChannelInfoFragment and publishes PINNED through the activity-scoped
        // player view model.
        setupPinnedView()
        setupPinnedHeader()
        setupPinnedFooter()
        pinnedFragment = PinChannelInfoFragment.newInstance()
        isPinned = false
        playerViewModel.pinAction.value = PlayerStateViewModel.PinAction.PINNED
    }

    private fun unpinChatThread() {
        // Publishes UNPINNED and passes any existing pinned fragment to detachFragment.
        setupUnpinnedView()
        setupUnpinnedHeader()
        setupUnpinnedFooter()
        isPinned = false
        playerViewModel.pinAction.value = PlayerStateViewModel.PinAction.UNPINNED
        pinnedFragment?.let {
            detachFragment(this, it)
        }
    }

    private fun fadeOutOverlay() {
        view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentRoot).alpha = 1.0f
        // Fades the whole chat root from fully opaque to transparent over one second. The end
        // listener sets the alpha only if the view still exists.
        view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentRoot).animate()
                .alpha(0.0f)
                .setDuration(1000)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        if (view?.findViewById<ConstraintLayout>(R.id.clChatFragmentRoot) != null) {
                            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentRoot).alpha = 0.0f
                        }
                    }
                })
    }

    private fun exitChatThread() {
        // Publishes EXIT, fades the chat out and passes the pinned fragment to
        // attachFragmentIfResumed.
        playerViewModel.pinAction.value = PlayerStateViewModel.PinAction.EXIT
        fadeOutOverlay()
        pinnedFragment?.let {
            attachFragmentIfResumed(this, it)
        }
    }

    private fun onToggleStickerPanel() {
        // The click handler calls showStickerPanel when isStickerPanelOpen is true and
        // hideStickerPanel otherwise. Each call flips the flag, so repeated clicks alternate
        // between the two views.
        view!!.findViewById<View>(R.id.llChatFragmentStickers).setOnClickListener {
            if (isStickerPanelOpen) {
                showStickerPanel()
            } else {
                hideStickerPanel()
            }
        }
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.rcChatMainThread).layoutManager = linearLayoutManager
        view?.findViewById<RecyclerView>(R.id.rcChatMainThread)?.adapter = chatAdapter
    }

    private fun observeChatMessages() {
        // Per message: items are dropped while the fragment is not visible and marked seen.
        // Consecutive repeats of the same id are skipped. Each remaining message hides the loading
        // and empty views and is added to the adapter. The scroll runs once per burst.
        chatMessagesDisposable = chatViewModel.chatMessagesObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter { isVisible }
                .doOnNext { it.seen = true }
                .distinctUntilChanged { t1, t2 -> t1.chatMessage?.id == t2.chatMessage?.id }
                .flatMap {
                    // Messages from the current user that are not anonymous get the localized "me"
                    // label as their name.
                    if (!it.isAnonymousUser) {
                        if (it.isMe) {
                            it.chatMessage?.user?.name = getString(R.string.public_chat_screen_lbl_me)
                        }
                    }
                    Observable.just(it)
                }
                .doOnNext {
                    view?.findViewById<RelativeLayout>(R.id.rlChatThreadLoading)?.setVisible(false)
                    view?.findViewById<RecyclerView>(R.id.rcChatMainThread)?.visibility = View.VISIBLE
                    view?.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages)?.visibility = View.GONE
                    chatAdapter.addChatMessage(it)
                }
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { handleScrollToPosition() }
                .subscribe()
                .addTo(disposables)
    }

    // Scrolls to the first unread message, otherwise to the newest one.
    private fun handleScrollToPosition() {
        val messages = chatAdapter.messages
        val firstUnread = messages.firstOrNull { it.isUnread }
        if (firstUnread != null) {
            // An unread message is jumped to without animation, ahead of the newest one.
            scrollToPosition(messages.indexOf(firstUnread))
            return
        }
        if (messages.isNotEmpty()) {
            messages.last()
            // The smooth scroll to the newest message is used only while the fragment is visible.
            // Otherwise it jumps there directly.
            if (isVisible) {
                smoothScrollToPosition(messages.lastIndex)
                return
            }
            scrollToPosition(messages.lastIndex)
        }
    }

    private fun observeChatStatus() {
        // Turns each chat status into UI state. Connecting, joining, leaving and history loading
        // show the loading panel. Each failure goes to showError. Joining or loading history
        // successfully hides the loading panel. A reset starts a new message subscription, and
        // avatar or name updates refresh the listed messages only while visible.
        chatViewModel.chatLoadingAndErrorObservable
                .startWith(chatViewModel.chatLoadingAndErrorObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext { status ->
                    when (status) {
                        ChatStatus.ChatNotAvailable -> {
                        }
                        // Reset clears the adapter and resubscribes to the message stream.
                        ChatStatus.ResetChatObservable -> loadAndObserveChatMessages()
                        is ChatStatus.ChatMessageUserAvatarUpdateObservable -> {
                            if (isVisible) chatAdapter.refreshUserAvatar(status.messageIds)
                        }
                        is ChatStatus.ChatMessageUserNameUpdateObservable -> {
                            if (isVisible) chatAdapter.refreshUserInfo(status.messageIds)
                        }
                        is ChatStatus.FetchingChatUserFailed -> showError(status)
                        is ChatStatus.FetchingChatUserSuccess -> {
                        }
                        ChatStatus.Connected -> {
                        }
                        ChatStatus.Connecting -> showLoading(status)
                        ChatStatus.FailedToConnect -> showError(status)
                        ChatStatus.FailedToConnectServerDown -> showError(status)
                        is ChatStatus.JoiningChannel -> showLoading(status)
                        is ChatStatus.FailedToJoinChannel -> showError(status)
                        is ChatStatus.JoinedChannel -> showLoadingWithMessage(false)
                        is ChatStatus.LeavingChannel -> showLoading(status)
                        is ChatStatus.FailedToLeaveChannel -> showError(status)
                        is ChatStatus.FetchingChatChannelMessagesLoading -> showLoading(status)
                        is ChatStatus.FetchingChatChannelMessagesFailed -> showError(status)
                        is ChatStatus.FetchingChatChannelMessagesSuccess -> showLoadingWithMessage(false)
                        is ChatStatus.LogInFailed -> showError(status)
                        ChatStatus.LogInSuccess -> {
                        }
                        else -> {
                        }
                    }
                }
                .doOnError { Log.d("TESTING FRAG", "STATUS : error ${it.message}") }
                .subscribe()
                .addTo(disposables)
    }

    /**
     * Returns if the view is gone, because statuses arrive from a subscription made in onCreate.
     * Each failure status gets its own text and the same failure icon; any other status shows
     * server-down text and also opens the error box.
     */
    private fun showError(status: ChatStatus) {
        if (view == null) return
        when (status) {
            is ChatStatus.FailedToConnect, is ChatStatus.FailedToConnectServerDown ->
                    showErrorState(
                            true,
                            getString(R.string.public_chat_screen_error_chat_server_down),
                            R.drawable.ic_chat_history_loading_failed
                    )
            is ChatStatus.FailedToJoinChannel ->
                    showErrorState(
                            true,
                            getString(R.string.public_chat_screen_error_couldnt_join_chat),
                            R.drawable.ic_chat_history_loading_failed
                    )
            is ChatStatus.FetchingChatChannelMessagesFailed ->
                    showErrorState(
                            true,
                            getString(R.string.public_chat_screen_label_failed_to_load_history),
                            R.drawable.ic_chat_history_loading_failed
                    )
            is ChatStatus.LogInFailed ->
                    showErrorState(
                            true,
                            getString(R.string.public_chat_screen_error_couldnt_join_chat),
                            R.drawable.ic_chat_history_loading_failed
                    )
            is ChatStatus.FetchingChatUserFailed ->
                    showErrorState(
                            true,
                            getString(R.string.public_chat_screen_error_couldnt_join_chat),
                            R.drawable.ic_chat_history_loading_failed
                    )
            else -> showChatServerError()
        }
    }

    private fun showLoading(status: ChatStatus) {
        // Only Connecting, history loading and JoiningChannel show the panel. LeavingChannel is
        // also routed here but matches none of these branches, so it leaves the UI unchanged.
        if (status == ChatStatus.Connecting) {
            showLoadingWithMessage(true, getString(R.string.all_connecting))
        } else if (status is ChatStatus.FetchingChatChannelMessagesLoading) {
            showLoadingWithMessage(true, getString(R.string.public_chat_screen_label_loading_history))
        } else if (status is ChatStatus.JoiningChannel) {
            showLoadingWithMessage(true, getString(R.string.public_chat_screen_msg_loading_chat))
        }
    }

    private fun showChatServerError() {
        // Besides the server-down error panel, this opens the error box with a clickable retry
        // button.
        showErrorState(
                true,
                getString(R.string.public_chat_screen_error_chat_server_down),
                R.drawable.ic_chat_history_loading_failed
        )
        showChatErrorBox()
    }

    private fun showLoadingWithMessage(show: Boolean, message: String? = null) {
        // show=true shows the loading panel in place of the list, sets the history icon and locks
        // the input. A null message leaves the previous text. show=false reverses this and unlocks
        // the controls.
        if (view == null) return
        view!!.findViewById<View>(R.id.rlChatThreadLoading).setVisible(show)
        view?.findViewById<RecyclerView>(R.id.rcChatMainThread)?.setVisible(!show)
        if (show) {
            view!!.findViewById<ImageView>(R.id.ivSpeechBubble).setImageResource(R.drawable.ic_chat_history)
            if (message != null) {
                view?.findViewById<TextView>(R.id.tvErrorMessage)?.text = message
            }
            showRetryState()
        } else {
            hideRetryState()
        }
    }

    private fun showErrorState(show: Boolean, message: String?, iconRes: Int?) {
        // Hiding the progress bar turns the loading panel into an error panel with the given icon
        // and text. Callers check that the view exists, because every lookup here uses view!!.
        view!!.findViewById<ProgressBar>(R.id.pbChatFragmentLoadChatStatus).visibility = View.GONE
        view!!.findViewById<View>(R.id.rlChatThreadLoading).setVisible(show)
        view!!.findViewById<View>(R.id.rcChatMainThread).setVisible(!show)
        if (show) {
            if (message != null) {
                view!!.findViewById<TextView>(R.id.tvErrorMessage).text = message
            }
            if (iconRes != null) {
                view!!.findViewById<ImageView>(R.id.ivSpeechBubble).setImageResource(iconRes)
            }
            showRetryState()
        } else {
            hideRetryState()
        }
    }

    private fun smoothScrollToPosition(position: Int) {
        Log.d("TESTING", "smoothScrollToPosition : $position")
        // Animated scroll, used while the user sees the list.
        view?.findViewById<RecyclerView>(R.id.rcChatMainThread)?.smoothScrollToPosition(position)
    }

    private fun scrollToPosition(position: Int) {
        Log.d("TESTING", "scrollToPosition : $position")
        // Jump without animation, used for unread messages and while the fragment is not visible.
        view?.findViewById<RecyclerView>(R.id.rcChatMainThread)?.scrollToPosition(position)
    }

    /**
     * The local GIF message is added to the adapter before the connectivity check, so it shows at
     * once. While offline it is marked FAILED and a snackbar appears; otherwise it is sent.
     * Afterwards the list scrolls to it and the input shows its hint again.
     */
    private fun sendGifMessage(gif: String) {
        // Anonymous messages carry the anonymous marker in front of their content.
        val gifContent = if (isStickerPanelOpen) anonymousUserId + gif else gif
        view!!.findViewById<RecyclerView>(R.id.rcChatMainThread).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages).visibility = View.GONE
        val localMessage = chatViewModel.createLocalMessage(
                MessageType.GIF,
                gifContent,
                getString(R.string.public_chat_screen_lbl_me)
        )
        chatAdapter.addChatMessage(localMessage)
        if (!isNetworkConnected(requireActivity())) {
            showNoInternetSnackbar()
            localMessage.status = MessageStatus.FAILED
            chatAdapter.updateMessage(localMessage)
        } else {
            sendMessageToChat(localMessage)
        }
        // The scroll target is the new message's own index in the adapter.
        smoothScrollToPosition(chatAdapter.messages.indexOf(localMessage))
        view!!.findViewById<TextView>(R.id.txtMessageInput).text =
                getString(R.string.public_chat_screen_label_send_message)
    }

    /**
     * Routes the draft by imageUri: empty sends text or a sticker, non-empty uploads an image.
     * withText is true for camera and gallery results and false for draft sends and stickers. The
     * anonymous marker is added at the start and stripped or cleared at the end.
     */
    private fun sendMessageInternal(withText: Boolean) {
        if (isStickerPanelOpen) {
            // The marker is added to the draft field itself. The reset step at the end of this
            // method removes it again or clears the draft.
            messageText = anonymousUserId + messageText
        }
        view!!.findViewById<RecyclerView>(R.id.rcChatMainThread).visibility = View.VISIBLE
        view!!.findViewById<RelativeLayout>(R.id.rlChatThreadNoMessages).visibility = View.GONE

        // The sticker check uses contains, so it also passes with the anonymous marker in front.
        // "#STICK#cat.png" has a dot that is not the last character and becomes STICKER;
        // "#STICK#cat." and "#STICK#cat" become TEXT.
        if (imageUri.isEmpty()) {
            // A sticker is the sticker prefix followed by a file name with an extension.
            val localMessage = if (messageText.contains(stickerPrefix) &&
                    messageText.contains(".") &&
                    messageText.indexOf('.') != messageText.length - 1
            ) {
                chatViewModel.createLocalMessage(
                        MessageType.STICKER,
                        messageText,
                        getString(R.string.public_chat_screen_lbl_me)
                )
            } else {
                chatViewModel.createLocalMessage(
                    MessageType.TEXT,
                    messageText,
                    getString(R.string.public_chat_screen_lbl_me)
                )
            }

            // Adding the message before the connectivity check makes it show immediately; offline
            // it is then marked FAILED in place.
            chatAdapter.addChatMessage(localMessage)
            smoothScrollToPosition(chatAdapter.messages.lastIndex)

            if (!isNetworkConnected(requireActivity())) {
                showNoInternetSnackbar()
                localMessage.status = MessageStatus.FAILED
                chatAdapter.updateMessage(localMessage)
            } else {
                sendMessageToChat(localMessage)
            }
        } else {
            // Image path: the message is created with the draft text and then given the picked
            // image as its only attachment.
            val localMessage = chatViewModel.createLocalMessage(
                MessageType.IMAGE,
                messageText,
                getString(R.string.public_chat_screen_lbl_me)
            )

            // A message counts as anonymous only when its text is exactly the marker. For example,
            // the anonymous flag with an empty draft gives "#ANONYMOUS_USER#" and anonymous =
            // true.
            localMessage.anonymous = (messageText == anonymousUserId)
            val chatMessage = localMessage.chatMessage
            // When the image comes from a picker, the caption is cleared unless it is the bare
            // marker.
            if (withText && chatMessage?.text != anonymousUserId && chatMessage != null) {
                chatMessage.text = ""
            }
            chatMessage?.attachments = ArrayList()
            // The attachment points at the local Uri, so the adapter can show the image before the
            // upload finishes.
            chatMessage?.attachments!!.add(Attachment(imageUri))
            // The Uri is turned into a file so its size can be checked before compressing.
            val imagePath = getFileFromUri(requireActivity(), Uri.parse(imageUri)).absolutePath

            chatAdapter.addChatMessage(localMessage)
            smoothScrollToPosition(chatAdapter.messages.lastIndex)

            if (!isNetworkConnected(requireActivity())) {
                showNoInternetSnackbar()
                localMessage.status = MessageStatus.FAILED
                chatAdapter.updateMessage(localMessage)
            } else {
                // Two limits apply: a raw file over 6,000,000 bytes, or compressed bytes over
                // 1,000,000. Either one shows the size error and removes the local message. A 4 MB
                // photo that compresses to 1.2 MB is removed at the second check.
                if (imagePath.getFileSize() > 6000000L) {
                    activity?.let {
                        showStyledSnackbar(
                            it,
                            requireView(),
                            getString(R.string.public_chat_screen_error_msg_invalid_photo_size),
                            R.drawable.bg_button_white_with_red_boader,
                            R.drawable.ic_error
                        )
                    }
                    chatAdapter.removeMessage(localMessage)
                } else {
                    val imageFileBytes = uriToCompressedBytes(imageUri, requireActivity())
                    // If compression gives null, nothing is uploaded and the local message stays
                    // in the list.
                    if (imageFileBytes != null) {
                        if (imageFileBytes.size > 1000000) {
                            activity?.let {
                                showStyledSnackbar(
                                        it,
                                        requireView(),
                                        getString(R.string.public_chat_screen_error_msg_invalid_photo_size),
                                        R.drawable.bg_button_white_with_red_boader,
                                        R.drawable.ic_error
                                )
                            }
                            chatAdapter.removeMessage(localMessage)
                        } else {
                            // Uploads only when the local message has an id. A picker image with a
                            // real draft gets an empty caption; otherwise messageText is sent,
                            // which may be the bare marker.
                            localMessage.chatMessage?.id?.let { messageId ->
                                if (withText && messageText != anonymousUserId) {
                                    sendImageMessage("", imageUri, imageFileBytes, messageId)
                                } else {
                                    sendImageMessage(messageText, imageUri, imageFileBytes, messageId)
                                }
                            }
                        }
                    }
                }
            }
        }

        smoothScrollToPosition(chatAdapter.messages.lastIndex)

        // Draft sends, stickers and bare-marker images clear the draft and restore the hint.
        // Otherwise an anonymous draft gets its original text back: "#ANONYMOUS_USER#hi" returns
        // to "hi".
        if (!withText || messageText == anonymousUserId) {
            messageText = ""
            view!!.findViewById<TextView>(R.id.txtMessageInput)
                .text = getString(R.string.public_chat_screen_label_send_message)
        } else if (isStickerPanelOpen) {
            messageText = messageText.removePrefix(anonymousUserId)
        }
        imageUri = ""
    }

    /**
     * Marks the local message SENDING, then passes the compressed bytes, the local file's name,
     * the caption and the local message id to uploadFileAttachment.
     */
    private fun sendImageMessage(text: String, imageUri: String, imageFile: ByteArray, messageId: String) {
        chatAdapter.updateMessageStatus(messageId, MessageStatus.SENDING)
        val fileName = getFileFromUri(requireActivity(), Uri.parse(imageUri)).name
        chatViewModel.uploadFileAttachment(fileName, imageFile, messageId, text)
    }

    private fun sendMessageToChat(localMessage: LocalMessage) {
        // A local message without a chatMessage is not sent.
        localMessage.chatMessage?.let { chatViewModel.sendChatMessage(it) }
    }

    private fun observeSendMessageResult() {
        // Sends again each message that the adapter posts to messageRelay. Text, GIF and sticker
        // messages go back through sendChatMessage. Any other type is treated as an image: it is
        // read from its first attachment's local Uri, checked against the 6,000,000-byte limit,
        // compressed and uploaded. While offline only a snackbar appears.
        chatAdapter.messageRelay.removeObservers(this)
        chatAdapter.messageRelay.observe(this, Observer { message ->
            if (isNetworkConnected(requireActivity())) {
                if (message != null) {
                    if (message.type != MessageType.TEXT &&
                            message.type != MessageType.GIF &&
                            message.type != MessageType.STICKER
                    ) {
                        val attachmentUrl = message.chatMessage?.attachments!![0].imageURL!!
                        val cacheFilePath = getFileFromUri(
                                requireActivity(),
                                Uri.parse(attachmentUrl)
                        ).absolutePath ?: ""
                        // An oversized file shows the size error here, but the message stays in
                        // the adapter.
                        if (cacheFilePath.getFileSize() > 6000000L) {
                            activity?.let {
                                showStyledSnackbar(
                                        it,
                                        requireView(),
                                        getString(R.string.public_chat_screen_error_msg_invalid_photo_size),
                                        R.drawable.bg_button_white_with_red_boader,
                                        R.drawable.ic_error
                                )
                            }
                        } else {
                            val imageFileBytes = uriToCompressedBytes(cacheFilePath, requireActivity())
                            if (message.chatMessage?.attachments != null && imageFileBytes != null) {
                                sendImageMessage(
                                        message.chatMessage?.text!!,
                                        message.chatMessage?.attachments!![0].imageURL!!,
                                        imageFileBytes,
                                        message.chatMessage?.id!!
                                )
                            }
                        }
                    } else {
                        sendMessageToChat(message)
                    }
                }
            } else {
                showNoInternetSnackbar()
            }
        })
    }

    private fun showNoInternetSnackbar() {
        activity?.let {
            showStyledSnackbar(
                    it,
                    requireView(),
                    getString(R.string.all_error_msg_no_internet_connection),
                    R.drawable.bg_button_white_with_red_boader,
                    R.drawable.ic_chat_internet_error
            )
        }
    }

    private fun observeImageUpdates() {
        chatAdapter.imageClickRelay.removeObservers(this)
        // Each click carries ((image view, image model), a Double). Clicks during a running
        // transition are dropped, so a second preview does not start on top of the first.
        chatAdapter.imageClickRelay.observe(this, Observer { imageSelected ->
            if (imageSelected != null) {
                if (isTransitioning) return@Observer
                handleRemoteImage(
                        imageSelected.first.second.userId,
                        imageSelected.first.second.imagePath,
                        imageSelected.first.second.authToken,
                        imageSelected
                )
            }
        })
    }

    /**
     * The image is loaded as a bitmap only to measure its aspect ratio before opening the preview.
     * A placeholder is added only if placeholderResId is given.
     */
    private fun handleRemoteImage(
            userId: String?,
            imagePath: String?,
            authToken: String?,
            imageSelected: Pair<Pair<ImageView, ChatImageModel>, Double?>?,
            placeholderResId: Int? = null
    ) {
        val chatImageUrl = AdManager.getInstance().chatURL + imagePath
        val path = imageSelected!!.first.second.imagePath!!
        val parsedPath = Uri.parse(path).toString()

        // Uploaded chat files need the chat credentials as request headers.
        val imageRequest: AppRequestBuilder<Bitmap> = if (parsedPath.contains("file-upload")) {
            val urlWithHeaders = GlideUrl(
                    chatImageUrl,
                    LazyHeaders.Builder()
                            .addHeader("X-Auth-Token", authToken ?: "")
                            .addHeader("X-User-Id", userId ?: "")
                            .build()
            )
            GlideAccessor.forFragment(this).asBitmap().load(urlWithHeaders).timeout(30000)
        } else {
            GlideAccessor.forFragment(this).asBitmap().load(path)
        }

        placeholderResId?.let { resId ->
            imageRequest.apply(RequestOptions().placeholder(resId))
        }

        imageRequest.into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // The bitmap can arrive after a preview has opened; in that case it is ignored.
                if (isTransitioning) return
                // A 1200×800 bitmap gives 1.5. The preview receives this ratio as its initial
                // aspect ratio.
                val aspectRatio = resource.width.toDouble() / resource.height
                openChatImage(imageSelected.first.first, imageSelected.first.second, aspectRatio)
            }
        })
    }

    private fun openChatImage(
            imageView: ImageView,
            chatImageModel: ChatImageModel,
            initialAspectRatio: Double
    ) {
        // Set before the transaction, so further clicks and bitmap loads are ignored until
        // onResume clears the flag.
        isTransitioning = true
        // The preview gets the clicked view's transitionName so the shared-element transition can
        // match the image in both fragments.
        val fragment = FullImagePreviewFragment.newInstance(chatImageModel, imageView.transitionName, initialAspectRatio)

        fragment.enterTransition = Fade(Fade.IN).apply { duration = 500 }
        fragment.exitTransition = Fade(Fade.OUT).apply { duration = 500 }
        fragment.sharedElementEnterTransition = ImageTransitionSet()
        fragment.sharedElementReturnTransition = ImageTransitionSet()

        // Replaces flContainerLiveStream in the activity's fragment manager and adds the preview
        // to the back stack, so back returns from the preview.
        activity?.supportFragmentManager?.apply {
            beginTransaction()
                    .addSharedElement(imageView, imageView.transitionName)
                    .replace(R.id.flContainerLiveStream, fragment)
                    .addToBackStack("FullImagePreviewFragment")
                    .commit()
        }
    }

    private fun showStickerPanel() {
        // Shows llSendFragmentStickers, hides flOpenSendedFragment and clears isStickerPanelOpen.
        // hideStickerPanel does the reverse, so the flag is true exactly when
        // llSendFragmentStickers has been hidden.
        view!!.findViewById<ImageView>(R.id.flOpenSendedFragment).visibility = View.INVISIBLE
        view!!.findViewById<FrameLayout>(R.id.llSendFragmentStickers).visibility = View.VISIBLE
        isStickerPanelOpen = false
    }

    private fun observeUserInfo() {
        // Runs on each onResume. Earlier observers are removed before a new one is added, so only
        // one observer stays active.
        userInfoViewModel.fetchUserInfo()
        userInfoViewModel.userInfo.removeObservers(this)
        userInfoViewModel.userInfo.observe(this, Observer { profile -> setupUserInfo(profile) })
    }

    private fun setupUserInfo(profile: User?) {
        profile!!
        val photoUrl = if (profile.profilePhoto.isNullOrEmpty()) "" else profile.profilePhoto
        // The profile is stored before the view checks, so click handlers gain a user even when no
        // photo is loaded.
        userInfo = profile
        if (view?.findViewById<CircleImageView>(R.id.imgProfileNormalPic) != null &&
                photoUrl != null && photoUrl.isNotEmpty()
        ) {
            view!!.findViewById<ImageView>(R.id.imgProfileNormalPic).loadUrlFit(
                    photoUrl,
                    R.drawable.ic_user_placeholder
            )
        }
        // Same rule as the click handlers: the verification prompt shows unless at least one of
        // email, mobile or social is true.
        if (profile.emailVerified != true && profile.mobileVerified != true && profile.social != true) {
            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest).visibility =
                    View.VISIBLE
        } else {
            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentVerifyRequest).visibility =
                    View.GONE
        }
    }

    private fun hideStickerPanel() {
        view!!.findViewById<FrameLayout>(R.id.llSendFragmentStickers).visibility = View.INVISIBLE
        view!!.findViewById<ImageView>(R.id.flOpenSendedFragment).visibility = View.VISIBLE
        isStickerPanelOpen = true
    }

    private fun setupStickerPanelParent() {
        view!!.findViewById<ImageView>(R.id.flOpenSendedFragment).setOnClickListener {
            showStickerPanel()
        }
    }

    private fun setupFrameStickerPanel() {
        view!!.findViewById<FrameLayout>(R.id.llSendFragmentStickers).setOnClickListener {
            hideStickerPanel()
        }
    }

    private fun saveChatSettings() {
        // Called from onPause, so onResume can restore the header and the pending unread count.
        isChatHeaderVisible =
                view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader).visibility == View.VISIBLE
    }

    private fun observeSendView() {
        sendMessageViewModel.messageDraft.removeObservers(this)
        // Each draft is a pair of a send flag and a model. The inline input comes back, the draft
        // text, image and anonymous flag are copied, and the panel views are matched to the flag.
        // A send goes straight to sendMessageInternal; otherwise the input shows the draft text or
        // the hint.
        sendMessageViewModel.messageDraft.observe(this, Observer { sendMessage ->
            sendMessage?.let { (send, model) ->
                view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentInput)
                    .visibility = View.VISIBLE
                messageText = model.messageText
                imageUri = model.imageUri
                isStickerPanelOpen = model.isAnonymous
                if (isStickerPanelOpen) hideStickerPanel() else showStickerPanel()
                if (send) {
                    // withText is false, so after sending the draft is cleared and the input shows
                    // the hint.
                    sendMessageInternal(false)
                } else {
                    view!!.findViewById<TextView>(R.id.txtMessageInput).text =
                        if (messageText.isEmpty()) getString(R.string.public_chat_screen_label_send_message)
                        else messageText
                }
            }
        })
    }

    private fun updateSendMessageText() {
        sendMessageViewModel.selectedSticker.removeObservers(this)
        // Choosing a sticker resets the sticker button and sends at once. For the sticker
        // "smile.png" the draft becomes "#STICK#smile.png", which the sticker check in
        // sendMessageInternal sends as STICKER.
        sendMessageViewModel.selectedSticker.observe(this, Observer { sticker ->
            if (sticker != null) {
                view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit)
                        .setImageResource(R.drawable.sticker)
                view!!.findViewById<ImageButton>(R.id.imgStickerOnChatExit).tag =
                        R.drawable.sticker
                view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentInput)
                        .visibility = View.VISIBLE
                messageText = "$stickerPrefix$sticker"
                if (isStickerPanelOpen) hideStickerPanel() else showStickerPanel()
                sendMessageInternal(false)
            }
        })
    }

    private fun showSendMessageFragment() {
        // The inline input is hidden while SendMessageFragment is open. The input comes back when
        // observeSendView receives a draft, or in onResume.
        view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentInput)
                .visibility = View.INVISIBLE
        addFragmentIfAbsent(
                this,
                SendMessageFragment.newInstance(
                        messageText,
                        imageUri,
                        isStickerPanelOpen,
                        chatViewModel.userSettingsOnShowImagesObservable.value == true
                ),
                R.id.lySendFragmentContainer,
                true
        )
    }

    private fun showImagePickerDialog() {
        val bottomSheet = ChatImageDialog()
        // The bottom sheet reports the user's choice back through onFirstChosen and onSecondChosen
        // on this fragment.
        bottomSheet.setListener(this)
        val supportFragmentManager = requireActivity().supportFragmentManager
        bottomSheet.show(supportFragmentManager, "BottomSheet")
    }

    private fun openGallery() {
        try {
            // Request code 1 matches the gallery branch of onActivityResult. An exception while
            // starting the picker is caught, and nothing else happens.
            pickImageFromGallery(this, 1)
        } catch (e: Exception) {
        }
    }

    private fun openCamera() {
        try {
            // Request code 2 and the name Pic.jpg match the camera branch of onActivityResult,
            // which reads the file back from the cache directory.
            captureImageToCache(this, 2, "Pic.jpg")
        } catch (e: Exception) {
        }
    }

    override fun onFirstChosen() {
        // The dialog callback runs the camera only while this fragment is still added to its
        // activity.
        if (isAdded) openCamera()
    }

    override fun onSecondChosen() {
        if (isAdded) openGallery()
    }

    override fun onStop() {
        super.onStop()
        // When isChatActive is set, stopping either exits the chat (pinned) or unpins it.
        if (isChatActive) {
            if (isPinned) exitChatThread() else unpinChatThread()
        }
    }

    /**
     * Brings back the inline input and unlocks the controls. Refreshes user info and chat settings
     * and marks the chat visible in the shared view model. Clears the transition flag so images
     * can open again. The header and pending unread count are restored if the header was visible
     * at pause.
     */
    override fun onResume() {
        super.onResume()
        view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentInput).visibility = View.VISIBLE
        setRetryEnabled()
        observeUserInfo()
        chatSettingsViewModel.initialize()
        chatThreadViewModel.chatVisible.value = true
        isTransitioning = false
        if (isChatActive) pinChatThread()
        if (isChatHeaderVisible) {
            view!!.findViewById<ConstraintLayout>(R.id.clChatFragmentHeader).visibility = View.VISIBLE
            unreadCountRelay.value = pendingUnread
            pendingUnread = 0
        }
    }

    override fun onPause() {
        super.onPause()
        saveChatSettings()
        // Other users of the activity-scoped view model see the chat as hidden while this fragment
        // is paused.
        chatThreadViewModel.chatVisible.value = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The show-images subscription updates this view's buttons, so it is removed from the view
        // model's composite when the view is destroyed.
        showImagesDisposable?.let { chatViewModel.compositeDisposable.remove(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every subscription that was added but leaves the composite usable, unlike
        // dispose.
        disposables.clear()
    }

    private fun setupChatExtras() {
    }

    private fun setupInputExtras() {
    }

    private fun setupPinnedView() {
    }

    private fun setupUnpinnedView() {
    }

    private fun setupPinnedHeader() {
    }

    private fun setupUnpinnedHeader() {
    }

    private fun setupPinnedFooter() {
    }

    private fun setupUnpinnedFooter() {
    }

    private fun setupHeaderExtras() {
    }

    private fun setupProfileExtras() {
    }

    override fun onDismissed() {
    }
}
