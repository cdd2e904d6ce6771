/*
 * Shows a small overlay of incoming chat messages over the player and lets the user expand or
 * collapse it. Four activity-scoped view models are created lazily from injected factories. The
 * chat status and message streams are subscribed in onCreate. The LiveData observers for settings,
 * public-chat and retry state are attached once the view exists. Each accepted message becomes a
 * preview view in clMessagesContainer, and the expand arrow's state is both saved through the
 * settings view model and applied to the container's visibility.
 */
package net.brisator.tooliprime.livestream.chat.preview.presentaion.view.chatpreview

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_preview.*
import net.brisator.tooliprime.activityutils.disableDoubleClick
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.livestream.di.singleton.provider.factory.PlayerStateViewModel
import net.brisator.tooliprime.livestream.chat.providers.input.factories.ChatImageViewModel
import net.brisator.toolidependency.chat.factories.ChatViewModel
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatPreviewState
import net.brisator.toolidependency.chat.message.ChatMessage
import net.brisator.toolidependency.chat.model.ChatStatus
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.custom.ChatMessagePreview as ChatPreviewMessageView
import net.brisator.tooliprime.livestream.chat.preview.presentaion.view.custom.ChatPreviewExpandArrowView
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ChatPreviewFragment : Fragment() {
    companion object{
        fun newInstance() : ChatPreviewFragment {
            return ChatPreviewFragment()
        }
    }

    @Inject
    lateinit var playerViewModelFactory: ViewModelFactory<PlayerStateViewModel>

    /**
     * Scoped to the activity, like the three view models below, so every user of the same factory
     * in that activity gets the same instance. It is created on first access, which must come
     * after injection.
     */
    private val playerViewModel by lazy {
        ViewModelProvider(requireActivity(),playerViewModelFactory).get(PlayerStateViewModel::class.java)
    }

    @Inject
    lateinit var factoryChatViewModel: ViewModelFactory<ChatViewModel>

    private val chatViewModel: ChatViewModel by lazy {
        ViewModelProvider(requireActivity(), factoryChatViewModel).get(ChatViewModel::class.java)
    }

    @Inject
    lateinit var factoryChatSettingsViewModel: ViewModelFactory<ChatSettingsViewModel>

    private val chatSettingsViewModel: ChatSettingsViewModel by lazy {
        ViewModelProvider(requireActivity(), factoryChatSettingsViewModel).get(ChatSettingsViewModel::class.java)
    }

    @Inject
    lateinit var chatThreadModelFactory: ViewModelFactory<ChatImageViewModel>

    private val chatThreadViewModel by lazy {
        ViewModelProvider(requireActivity(), chatThreadModelFactory)
                .get(ChatImageViewModel::class.java)
    }

    /**
     * Holds every Rx subscription of this fragment. messagesDisposable is also kept on its own so
     * that a reset can remove just the messages subscription.
     */
    private val disposables = CompositeDisposable()
    private var messagesDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscriptions start before the view exists; their lifetime follows
        // this fragment and they are cleared in onDestroy.
        observeChatStatus()
        observeOnReceivedMessages()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach and so before onCreate, where the lazy view models
        // are first read. Reading the lateinit factories before injection would throw.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeViewModels()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the stored preview state on each resume, so a state changed while the fragment
        // was paused is picked up again.
        refreshChatSettings()
    }

    private fun initViews() {
        // INVISIBLE keeps the container's layout space while it is empty. It is made visible only
        // by setMessagesExpanded or addNewMessage.
        clMessagesContainer.visibility = View.INVISIBLE
        chatPreviewExpandArrow?.setOnClickListener { toggleChatPreview() }
    }

    private fun refreshChatSettings() {
        chatSettingsViewModel.loadChatPreviewState()
    }

    private fun setPlayerPreviewFlag() {
        // Marks the player as pinned when a preview message with an id is tapped.
        playerViewModel.isPinned.value = true
    }

    private fun toggleChatPreview() {
        // The arrow is toggled first, so both calls below read its new state. A missing arrow
        // counts as collapsed.
        chatPreviewExpandArrow?.toggle()
        setChatExpanded(chatPreviewExpandArrow?.isExpanded() ?: false)
        setMessagesExpanded(chatPreviewExpandArrow?.isExpanded() ?: false)
    }

    private fun setChatExpanded(it: Boolean) {
        if(it) {
            chatSettingsViewModel.saveChatPreviewExpandingState(ChatPreviewStateEntity.MAXIMIZED)
        }else{
            chatSettingsViewModel.saveChatPreviewExpandingState(ChatPreviewStateEntity.MINIMIZED)
        }
    }

    private fun observeViewModels(){
        observeChatSettingsState()
        observePublicChatOpen()
        observeChatThreadBusy()
    }


    private fun observeChatStatus() {
        // Only ResetChatObservable is acted on, and every other status passes through with no
        // effect. Results are observed on the main thread because the reset branch removes views.
        chatViewModel.chatLoadingAndErrorObservable
                .startWith(chatViewModel.chatLoadingAndErrorObservable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnNext { status ->
                    // a reset clears the shown messages and subscribes to the messages again
                    if(status == ChatStatus.ResetChatObservable) {
                        clMessagesContainer?.removeAllViews()
                        // The messages subscription of the replaced buffer is released first.
                        observeOnReceivedMessages()
                    }
                }
                .subscribe()
                .addTo(disposables)
    }

    private fun observeOnReceivedMessages() {
         // CompositeDisposable.remove also disposes the previous subscription, so after a reset
         // only one messages stream feeds the container.
         messagesDisposable?.let { disposables.remove(it) }
         // An item reaches addNewMessage only if all of these hold. Its message id differs from
         // the previous item's, and two null ids count as equal. At most one item passes per
         // second: items at 0.0 s, 0.4 s and 1.2 s let the first and third through. Chat preview
         // is switched on, and a null setting counts as off. The item is new, not from this user,
         // and the public chat is not open. The filters read the current view model values as each
         // item arrives.
         messagesDisposable = chatViewModel.chatMessagesObservable
                .distinctUntilChanged { t1, t2 -> return@distinctUntilChanged t1.chatMessage?.id == t2.chatMessage?.id }
                .throttleFirst(1, TimeUnit.SECONDS)
                .filter { chatViewModel.userSettingsOnChatPreviewObservable.value?.chatPreviewOn == true }
                .filter { it.isNewMessage }
                .filter { !it.isMe }
                .filter { chatThreadViewModel.isPublicChatOpen.value != true }
                .doOnError { }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { addNewMessage(it) }
                .doOnError { }
                .subscribe()
                .addTo(disposables)
    }

    private fun observePublicChatOpen() {
      chatThreadViewModel.isPublicChatOpen.observe(this) {
          // Hides the preview box while the public chat is open. This observer and the retry
          // observer below both write chatBox visibility, so the later emission decides it.
          if(it!!) {
              chatBox.visibility = View.GONE
          }else{
              chatBox.visibility = View.VISIBLE
          }
      }
    }

    private fun observeChatThreadBusy() {
        chatThreadViewModel.retryVisible.observe(this) {
            if(it!!) {
                chatBox.visibility = View.GONE
            }else{
                chatBox.visibility = View.VISIBLE
            }
        }
    }

    private fun observeChatSettingsState() {
        chatSettingsViewModel.connectivitySubject.observe(this) { applyChatDisplayState(it) }
    }

    private fun applyChatDisplayState(state: ChatPreviewStateEntity?) {
        // A null state is ignored. DISABLED hides the whole box. MINIMIZED and MAXIMIZED change
        // only the message container and the arrow, leaving chatBox visibility as it was.
        state?.let{
            when(state) {
                ChatPreviewStateEntity.DISABLED -> {
                    hideChatBox()
                    chatPreviewExpandArrow?.setState(ChatPreviewState.DISABLED)
                }
                ChatPreviewStateEntity.MINIMIZED -> {
                    setMessagesExpanded(false)
                    chatPreviewExpandArrow?.setState(ChatPreviewState.COLLAPSED)
                }

                ChatPreviewStateEntity.MAXIMIZED -> {
                    setMessagesExpanded(true)
                    chatPreviewExpandArrow?.setState(ChatPreviewState.EXPANDED)
                }
            }
        }
    }

    private fun setMessagesExpanded(it: Boolean = false) {
        // Collapsing just hides the container. Expanding also calls show() on each preview already
        // in it.
        clMessagesContainer?.setVisible(it)
        if(it) {
            // In the shown code, addNewMessage is the only place adding children, so each child is
            // a ChatPreviewMessageView. Any exception is printed and the rest of the loop is
            // skipped.
            try {
                val size = clMessagesContainer?.childCount
                size?.let {
                    if (size > 0) {
                        for (messageIndex in 0 until size) {
                            val child = clMessagesContainer.getChildAt(messageIndex)
                            val chatMessagePreview = (child as ChatPreviewMessageView)
                            chatMessagePreview.show()
                        }
                    }
                }
            }catch(e: Exception){e.printStackTrace()}
        }
    }

    private fun hideChatBox() {
        chatBox?.visibility = View.GONE
    }

    private fun addNewMessage(it: ChatMessage) {
        // The arrow is reset before each new message. The container is made visible only if the
        // arrow still reports expanded after that reset.
        resetExpandArrow()
        if(chatPreviewExpandArrow?.isExpanded() == true) {
            clMessagesContainer?.setVisible(true)
        }

        clMessagesContainer?.let { container ->
            var messageView = ChatPreviewMessageView(requireContext(), it, chatPreviewExpandArrow?.isExpanded() ?: false)
            messageView.isClickable = true
            messageView.isFocusable = true
            // Tapping a message with an id hides that message and pins the player. Tapping any
            // message hides the whole container.
            messageView.setOnClickListener { view ->
                disableDoubleClick(view)
                if (it.chatMessage?.id != null) {
                    it.setHidden(true)
                    setPlayerPreviewFlag()
                }
                container.setVisible(false)
            }
            container.addView(messageView)

            // keep at most three preview messages
            if (container.childCount > 3) {
                // Index 0 is the oldest preview, since new ones are appended. Adding a fourth
                // gives childCount 4 and drops the first, leaving three.
                container.removeViewAt(0)
            }
        }
    }

    private fun resetExpandArrow() {
        chatPreviewExpandArrow?.reset()
    }
}
