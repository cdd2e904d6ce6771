/*
 * Holds the ordered rows of a chat thread (date headers, text, photo, GIF, sticker and
 * no-new-messages rows) and draws each one according to its delivery status. addMessage routes
 * each incoming ChatMessage: an outgoing one goes to the end and its document id is recorded, a
 * server echo updates or replaces that local row, history goes in at the front under date headers,
 * and pinned messages go at the end. getItemViewType turns message types into integer codes that
 * inflateViewHolder and MessageViewHolder.bind also switch on, so the three must agree. Taps on a
 * send-error icon or a photo leave through two SingleLiveEvent relays, and a companion-held
 * session id is passed to every avatar load until invalidateMessages replaces it. Every mutation
 * calls RecyclerView's notify methods directly, so all of them belong on the main thread.
 */
package net.brisator.tooliprime.livestream.chat.thread.adapter

import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.sacaps.toolitv.R
import de.hdodenhof.circleimageview.CircleImageView
import net.brisator.tooliprime.activityutils.loadAuthenticatedImage
import net.brisator.tooliprime.activityutils.loadAvatar
import net.brisator.tooliprime.activityutils.loadLocalImage
import net.brisator.toolidependency.chat.base.data.source.remote.model.MessageData
import net.brisator.toolidependency.chat.message.ChatMessage
import net.brisator.toolidependency.chat.message.DeliveryStatus
import net.brisator.toolidependency.chat.message.MessageType
import net.brisator.toolidependency.core.dateformat.DateFormatter
import net.brisator.toolidependency.core.text.RelativeDay
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.tooliprime.livestream.chat.model.ChatImageUIModel
import net.brisator.toolidependency.chat.base.data.source.remote.model.attachments
import net.brisator.toolidependency.chat.base.data.source.remote.model.date
import net.brisator.toolidependency.chat.base.data.source.remote.model.documentId
import net.brisator.toolidependency.chat.base.data.source.remote.model.messageId
import net.brisator.toolidependency.chat.base.data.source.remote.model.text
import net.brisator.toolidependency.chat.base.data.source.remote.model.user
import net.brisator.toolidependency.chat.base.data.source.remote.model.username
import net.brisator.toolidependency.firebase.environment.chatStickerURL

/**
 * Every row lives in messages, headers included, while messageCount counts only messages added
 * through the three date-aware paths, so the two differ by the number of date headers and
 * no-new-messages rows.
 */
class ChatThreadAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Kept in the companion, so one value is shared by every adapter instance in the process. It
     * starts as the current time in milliseconds, as text, when the companion is first used, and
     * changes only through invalidateMessages.
     */
    companion object SessionIdProvider {
        private var sessionId = System.currentTimeMillis().toString()

        fun getSessionId(): String {
            return sessionId
        }
    }

    /**
     * Rows in display order, with index 0 at the top. Code that edits this list directly, outside
     * the methods below, has to notify the adapter itself, or RecyclerView's view of the data goes
     * out of step.
     */
    var messages: MutableList<ChatMessage> = arrayListOf()
    /**
     * Raised after each message placed by addMessageWithDateHeader, appendMessageWithDate or
     * prependMessageWithDate, and lowered when the cap trims one. It is compared against 5000 to
     * decide when to drop the oldest message, and it is zero only for a fresh or cleared thread,
     * which is the case where those methods add a first date header unconditionally.
     */
    private var messageCount = 0
    /**
     * Receives the message whose send-error icon was tapped, so the observer can act on that exact
     * ChatMessage. It is built on first access.
     */
    val messageRelay: SingleLiveEvent<ChatMessage> by lazy {
        SingleLiveEvent<ChatMessage>()
    }

    /**
     * Carries the tapped photo's ImageView paired with the data for the image viewer, plus a
     * Double. The only emitter, the photo click in bindPhotoMessage, sets that Double to 0.0.
     */
    val imageClickRelay: SingleLiveEvent<Pair<Pair<ImageView, ChatImageUIModel>, Double?>> by lazy {
        SingleLiveEvent<Pair<Pair<ImageView, ChatImageUIModel>, Double?>>()
    }

    /**
     * Keys are document ids of messages added while SENDING. addMessage reads only whether a key
     * is present, to recognise the server's copy of a local message. The stored index is written
     * when sending and is not read back.
     */
    private val messageIndexById: HashMap<String, Int> = HashMap()

    /**
     * The cast holds because every holder is created by inflateViewHolder, which always returns a
     * MessageViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageHolder = holder as ChatThreadAdapter.MessageViewHolder
        bindMessage(messageHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(parent, viewType)
    }

    /**
     * Entry point for every message, whether sent locally, echoed back by the server, loaded from
     * history, pinned or the no-new-messages marker. The status, then the type, then isPinned
     * decide where it goes and whether it is added at all. A RECEIVED message that matches a
     * pending local one is never added as a new row.
     */
    fun addMessage(chatMessageUIModel: ChatMessage) {
        // A local message still being sent needs a document id to be matched later. Without one it
        // falls through to the general placement at the bottom of this method.
        if (chatMessageUIModel.status == DeliveryStatus.SENDING && chatMessageUIModel.remoteMessage?.documentId != null) {
            prependMessageWithDate(chatMessageUIModel)
            val indexOfMessage = messages.indexOf(chatMessageUIModel)
            // The id was checked for null in the condition above. The key is what later lets the
            // server's copy find this row.
            messageIndexById[chatMessageUIModel.remoteMessage?.documentId!!] = indexOfMessage
            return
        } else if (chatMessageUIModel.status == DeliveryStatus.RECEIVED) {
            // when adding image message
            if (chatMessageUIModel.type == MessageType.IMAGE &&
                chatMessageUIModel.remoteMessage?.attachments?.first()?.description != null &&
                messageIndexById.containsKey(
                    chatMessageUIModel.remoteMessage?.attachments?.first()?.description!!
                )
            ) {

                // A received image is matched to a pending local image through the description of
                // its first attachment, looked up among the recorded document ids. On a match the
                // local row stays where it is and only takes the server's date and user and the
                // DELIVERED status. The key is left in messageIndexById.
                updateMessageStatus(
                    chatMessageUIModel.remoteMessage?.attachments?.first()?.description!!,
                    DeliveryStatus.DELIVERED,
                    chatMessageUIModel.remoteMessage
                )
                // The received image itself is not added, because the existing local row now
                // represents it.
                return
            } else if (chatMessageUIModel.remoteMessage?.messageId != null
                && messageIndexById.containsKey(chatMessageUIModel.remoteMessage?.messageId!!)
            ) {

                // The server's messageId equals the documentId of the local copy. Date headers are
                // skipped because a header is built from a message's remote data and can carry the
                // same id.
                val originalIndex = messages.indexOfFirst {
                    it.type != MessageType.DATE && it.remoteMessage?.documentId == chatMessageUIModel.remoteMessage?.messageId
                }.takeIf { it >= 0 }
                // When no local copy is found, nothing is changed and the return below drops the
                // received message.
                originalIndex?.let {
                    messages.removeAt(it)
                    messageIndexById.remove(chatMessageUIModel.remoteMessage?.messageId)
                    messages.add(chatMessageUIModel)
                    // The replacement is always appended at the end, so only a local copy that sat
                    // last ends up in the same slot. For example, in a list of 10 rows a copy at
                    // index 9 is removed and its replacement added back at 9, so one change
                    // notification is enough. A copy at index 5 shifts rows 5 to 9, so the whole
                    // list is refreshed.
                    if (originalIndex == messages.size - 1) {
                        notifyItemChanged(it)
                    } else {
                        notifyDataSetChanged()
                    }
                }
                // Stops here even when no local copy was found, so a RECEIVED message whose
                // messageId is already a recorded key is never placed through the general path.
                return
            }
        }
        // Every message not consumed above arrives here. The no-new-messages marker goes at the
        // end with no date header, is not counted in messageCount, is not subject to the cap, and
        // gets no notify call of its own.
        if (chatMessageUIModel.type == MessageType.NO_NEW_MESSAGES) {
            messages.add(chatMessageUIModel)
        } else {
            // Pinned messages are added at the end like live ones. All other messages are history
            // and go in at the front.
            if (chatMessageUIModel.isPinned) {
                appendMessageWithDate(chatMessageUIModel)
            } else {
                addMessageWithDateHeader(chatMessageUIModel)
            }
        }
    }

    /**
     * Places an older message at the top of the list, under the first date header when it falls on
     * the same day, or under a new header otherwise. Each header is a DATE ChatMessage built from
     * the message's own remote data, so the header shows that message's day.
     */
    private fun addMessageWithDateHeader(chatMessageUIModel: ChatMessage) {
        if (messageCount == 0) {
            insertMessage(0, ChatMessage(MessageType.DATE, chatMessageUIModel.remoteMessage))
            insertMessage(1, chatMessageUIModel)
        } else {
            // Normally this is the header at index 0, whose date is that of the message it was
            // made for.
            val lastMessage = messages.first()
            val inLastCreatedDate = chatMessageUIModel.remoteMessage?.date?.time?.let {
                lastMessage.remoteMessage?.date?.time?.let { date ->
                    DateFormatter.isSameDay(
                        date,
                        it
                    )
                }
            }
            // When either date is missing, the null result counts as a different day and a new
            // header is added. For example, if the top header came from a message at 14:00 on some
            // day and the new message is from 09:00 that same day, it goes to index 1 under that
            // header. A message from the day before gets its own header at index 0 instead.
            if (inLastCreatedDate == true) {
                insertMessage(1, chatMessageUIModel)
            } else {
                insertMessage(0, ChatMessage(MessageType.DATE, chatMessageUIModel.remoteMessage))
                insertMessage(1, chatMessageUIModel)
            }
        }
        // Raised only after the inserts, so insertMessage checks the cap against the count from
        // before this message.
        messageCount++
    }

    /**
     * History comes newest first and goes in at the front, so over the limit the message just put
     * at index 1 is the oldest and is the one dropped, with its date header if that is left empty.
     */
    private fun insertMessage(index: Int, chatMessageUIModel: ChatMessage) {
        messages.add(index, chatMessageUIModel)
        // Header inserts never trim; only the message insert does. With 5001 counted messages, the
        // next history message is added at index 1, the check sees 5001 > 5000 and removes that
        // same message, and the count goes back to 5000 before the caller raises it to 5001 again.
        // The list therefore holds at most 5001 counted messages on this path.
        if (messageCount > 5000 && chatMessageUIModel.type != MessageType.DATE) {
            messages.removeAt(1)
            messageCount--
            if (messages[1].type == MessageType.DATE) {
                messages.removeAt(0)
            }
            // One or two rows were removed after the insert, so positions no longer match a single
            // insert and the whole list is refreshed.
            notifyDataSetChanged()
        } else {
            notifyItemInserted(index)
        }
    }

    /**
     * Adds a message at the end of the list, with a new date header first when the list is empty
     * or when the last row is from a different day. A missing date on either side counts as a
     * different day.
     */
    private fun appendMessageWithDate(chatMessageUIModel: ChatMessage) {
        if (messageCount == 0) {
            messages.add(ChatMessage(MessageType.DATE, chatMessageUIModel.remoteMessage))
            notifyItemInserted(messages.size - 1)
            appendMessage(chatMessageUIModel)
        } else {
            // The last row is the newest message, or a header just added for it, so the comparison
            // is made against the most recent day shown.
            val lastMessage = messages.last()
            val inLastCreatedDate = chatMessageUIModel.remoteMessage?.date?.time?.let {
                lastMessage.remoteMessage?.date?.time?.let { date ->
                    DateFormatter.isSameDay(
                        date,
                        it
                    )
                }
            }
            if (inLastCreatedDate == true) {
                appendMessage(chatMessageUIModel)
            } else {
                messages.add(ChatMessage(MessageType.DATE, chatMessageUIModel.remoteMessage))
                notifyItemInserted(messages.size - 1)
                appendMessage(chatMessageUIModel)
            }
        }
        // Raised after appendMessage has run its cap check, so that check uses the count from
        // before this message.
        messageCount++
    }

    /**
     * Takes the same steps as appendMessageWithDate, adding at the end. addMessage sends locally
     * created SENDING messages here.
     */
    private fun prependMessageWithDate(chatMessageUIModel: ChatMessage) {
        if (messageCount == 0) {
            messages.add(ChatMessage(MessageType.DATE, chatMessageUIModel.remoteMessage))
            notifyItemInserted(messages.size - 1)
            appendMessage(chatMessageUIModel)
        } else {
            val lastMessage = messages.last()
            val inLastCreatedDate = chatMessageUIModel.remoteMessage?.date?.time?.let {
                lastMessage.remoteMessage?.date?.time?.let { date ->
                    DateFormatter.isSameDay(
                        date,
                        it
                    )
                }
            }
            if (inLastCreatedDate == true) {
                appendMessage(chatMessageUIModel)
            } else {
                messages.add(ChatMessage(MessageType.DATE, chatMessageUIModel.remoteMessage))
                notifyItemInserted(messages.size - 1)
                appendMessage(chatMessageUIModel)
            }
        }
        messageCount++
    }

    /**
     * Adds a message as the last row and, once messageCount is over 5000, drops the message at
     * index 1, the oldest message under the top header. For example, at 5001 counted messages a
     * new one is appended, the row at index 1 is removed and the count drops to 5000, then the
     * caller raises it back to 5001. Headers are added by the callers directly and never pass
     * through here, so every call can trim.
     */
    private fun appendMessage(chatMessageUIModel: ChatMessage) {
        messages.add(chatMessageUIModel)
        if (messageCount > 5000) {
            messages.removeAt(1)
            messageCount--
            if (messages[1].type == MessageType.DATE) {
                // After the oldest message goes, a header at index 1 means the top header at index
                // 0 is empty, so it goes as well.
                messages.removeAt(0)
            }
            // Rows shifted up by one or two at the front while one was added at the end, so every
            // position is rebound rather than reported as a single insert.
            notifyItemRangeChanged(0, messages.size)
        } else {
            notifyItemInserted(messages.size - 1)
        }
    }

    /**
     * The codes match getItemViewType. Code 3 (portrait image) has no case of its own and falls to
     * the else branch, which is also where any unknown code ends up.
     */
    fun inflateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_main_thread_date, parent, false)
                MessageViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_main_thread_text, parent, false)
                MessageViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_main_thread_image_landscape, parent, false)
                MessageViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_main_thread_no_messages, parent, false)
                MessageViewHolder(view)
            }
            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_main_thread_gif, parent, false)
                MessageViewHolder(view)
            }
            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_main_thread_sticker, parent, false)
                MessageViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_chat_main_thread_image_portrait, parent, false)
                MessageViewHolder(view)
            }
        }
    }

    override fun getItemCount(): Int {
        return messages.size
    }

    /**
     * Code 3 is never written out. It comes from the else branch for a non-landscape image, and
     * codes 0 to 6 must stay in step with inflateViewHolder and MessageViewHolder.bind.
     */
    override fun getItemViewType(position: Int): Int {
        val chatMessage = messages[position]
        return when (chatMessage.type) {
            MessageType.DATE -> {
                0
            }
            MessageType.TEXT -> {
                1
            }
            MessageType.NO_NEW_MESSAGES -> {
                4
            }
            MessageType.GIF -> {
                5
            }
            MessageType.STICKER -> {
                6
            }
            else -> {
                // Every type not listed above, IMAGE included, picks a layout by orientation
                // alone.
                if (chatMessage.isLandscape) 2 else 3
            }
        }
    }

    /**
     * Repeats the type-to-code mapping of getItemViewType to tell the holder which binder to run.
     * Types other than those listed bind nothing, leaving the inflated or recycled view as it was.
     */
    fun bindMessage(holder: MessageViewHolder, position: Int) {
        val chatMessage = messages[position]
        when (chatMessage.type) {
            MessageType.DATE -> {
                holder.bind(messages[position], 0, position)
            }
            MessageType.TEXT -> {
                holder.bind(messages[position], 1, position)
            }
            MessageType.NO_NEW_MESSAGES -> {
                holder.bind(messages[position], 4, position)
            }
            MessageType.GIF -> {
                holder.bind(messages[position], 5, position)
            }
            MessageType.STICKER -> {
                holder.bind(messages[position], 6, position)
            }
            MessageType.IMAGE -> {
                if (chatMessage.isLandscape) {
                    holder.bind(chatMessage, 2, position)
                } else {
                    holder.bind(chatMessage, 3, position)
                }
            }
            else -> {

            }
        }
    }

    // The chat thread adds, refreshes and re-binds messages under these names.
    fun addChatMessage(chatMessageUIModel: ChatMessage) = addMessage(chatMessageUIModel)

    /**
     * Rebinds the row equal to this message. It does not replace the stored object, so changes
     * must already have been made to the instance held in messages.
     */
    fun updateMessage(chatMessageUIModel: ChatMessage) = notifyMessageChanged(chatMessageUIModel)

    /**
     * Goes through invalidateMessages, which also replaces the shared session id before rebinding.
     * refreshUserInfo below only rebinds.
     */
    fun refreshUserAvatar(messageIds: List<String>) = invalidateMessages(messageIds)

    fun refreshUserInfo(messageIds: List<String>) = notifyMessagesChanged(messageIds)

    /**
     * Resets the rows, the recorded send ids and the count together, so the next history or live
     * message starts a fresh date header. The shared session id is left as it is.
     */
    fun clearMessages() {
        messages.clear()
        messageIndexById.clear()
        messageCount = 0
        notifyDataSetChanged()
    }

    /**
     * The position is found by list equality at call time, so it reflects any shifts since the
     * message was added.
     */
    fun notifyMessageChanged(chatMessageUIModel: ChatMessage) {
        val indexOfMessage = messages.indexOf(chatMessageUIModel)
        notifyItemChanged(indexOfMessage)
    }

    /**
     * Finds the first non-header row whose document id is the local id, copies the server's date
     * and user into it when a server message is given, sets the new status and rebinds that row.
     * When no row matches, nothing happens.
     */
    fun updateMessageStatus(
        localMessageId: String,
        messageStatus: DeliveryStatus,
        message: MessageData? = null
    ) {
        // Headers are skipped because a header is built from a message's remote data and can carry
        // the same document id.
        val chatMessage = messages.firstOrNull {
            it.type != MessageType.DATE && it.remoteMessage?.documentId == localMessageId
        }
        // Copying the date and user makes the row show the server's time and sender from then on,
        // not the values set locally when sending.
        if (message != null) {
            chatMessage?.remoteMessage?.date = message.date
            chatMessage?.remoteMessage?.user = message.user
        }
        // The status drives every visual state in the binders: time visibility, the error icon,
        // the spinner, colours and alpha.
        chatMessage?.let {
            it.status = messageStatus
            notifyItemChanged(messages.indexOf(it))
        }
    }

    /**
     * The index is taken before removal so the notification names the slot the row occupied.
     * messageCount and any date header above the row are left unchanged.
     */
    fun removeMessage(chatMessageUIModel: ChatMessage) {
        val indexOfMessage = messages.indexOf(chatMessageUIModel)
        messages.remove(chatMessageUIModel)
        notifyItemRemoved(indexOfMessage)
    }

    /**
     * A new session id changes the value every later avatar load receives in every adapter
     * instance, since the id lives in the companion. Rebinding these rows then passes that value
     * to loadAvatar.
     */
    fun invalidateMessages(messageIds: List<String>) {
        sessionId = System.currentTimeMillis().toString()
        notifyMessagesChanged(messageIds)
    }

    /**
     * Collects every row, headers included, whose document id is in the list, then rebinds each at
     * its current index. An id listed twice notifies its rows twice, and an id with no row is
     * ignored.
     */
    fun notifyMessagesChanged(messageIds: List<String>) {
        val messagesToNotify: MutableList<ChatMessage> = arrayListOf()
        messageIds.forEach { messageId ->
            messages.filter {
                it.remoteMessage?.documentId == messageId
            }.run {
                messagesToNotify.addAll(this)
            }
        }

        // Positions are looked up after collecting, against the list as it stands now.
        messagesToNotify.forEach { chatMessage ->
            notifyItemChanged(messages.indexOf(chatMessage))
        }
    }

    /**
     * Inner so its click handlers can reach the adapter's relays. One holder type serves every
     * layout, and bind picks the binder from the code passed in.
     */
    inner class MessageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The type codes are those produced by bindMessage. Codes 2 and 3 share one binder because
         * the landscape and portrait layouts use the same view ids.
         */
        fun bind(message: ChatMessage, type: Int, position: Int) {
            when (type) {
                0 -> {
                    bindDateHeader(itemView, message)
                }
                1 -> {
                    bindTextMessage(itemView, message)
                }
                2 -> {
                    bindPhotoMessage(itemView, message)
                }
                3 -> {
                    bindPhotoMessage(itemView, message)

                }
                4 -> {
                    bindNoMessages(itemView)
                }
                5 -> {
                    bindGifMessage(itemView, message, position)
                }
                6 -> {
                    bindStickerMessage(itemView, message)
                }
                else -> {

                }
            }
        }

        /**
         * The message text is the GIF's address and is loaded by Glide into imgChatGif, with a
         * spinner while it loads. The rest of the row (name, avatar, time, status and reveal
         * animation) uses the same view ids and rules as the photo row.
         */
        private fun bindGifMessage(view: View, message: ChatMessage, position: Int) {
            val messageContext = message.remoteMessage?.text ?: ""
            // The placeholder is shown until the GIF is ready, and again while a recycled view
            // starts a new load.
            val requestOptions = RequestOptions()
            requestOptions.placeholder(R.drawable.ic_chat_gif_placeholder)
            view.findViewById<ProgressBar>(R.id.progressChatGifLoading).visibility = View.VISIBLE
            // Both callbacks return false so Glide still handles the target itself (placeholder,
            // error or result). The listener only hides the loading spinner in either case.
            Glide.with(view).load(messageContext).listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    view.findViewById<ProgressBar>(R.id.progressChatGifLoading).visibility = View.INVISIBLE
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    view.findViewById<ProgressBar>(R.id.progressChatGifLoading).visibility = View.INVISIBLE
                    return false
                }
            }).apply(requestOptions)
                .into(view.findViewById<ImageView>(R.id.imgChatGif))

            // The GIF layout reuses the photo row's ids, so these lookups must succeed there. The
            // !! makes a missing id fail at once.
            val txtLbl = view.findViewById<TextView>(R.id.tvChatPhotoProfileName)!!
            val imgProfile = view.findViewById<CircleImageView>(R.id.imgChatPhotoProfilePic)!!
            val imgSendError = view.findViewById<ImageView>(R.id.imgChatPhotoSendError)!!
            val progressSendLoading =
                view.findViewById<ProgressBar>(R.id.progressChatPhotoSendLoading)!!
            val imageViewChatGif = view.findViewById<ImageView>(R.id.imgItemChatGif)

            val imageMessageTime = view.findViewById<TextView>(R.id.tvChatPhotoMessageTime)!!
            val imgProfileLoading = view.findViewById<CircleImageView>(R.id.imgChatProfileLoadingPic)
            val imgBackground = view.findViewById<ImageView>(R.id.imgChatBackground)
            val messageTime = message.remoteMessage?.date?.time?.let {
                DateFormatter.formatTime(
                    it,
                    view.context
                )
            }
            imageMessageTime.text = messageTime
            // Anonymous senders always get the placeholder avatar and a fixed label, and their
            // username is never used to load a picture.
            if (message.isAnonymous) {
                txtLbl.text =
                    view.context.getString(R.string.public_chat_screen_label_anonymous_username)
                imgProfile.setImageResource(R.drawable.ic_user_placeholder)
            } else {
                txtLbl.text = message.remoteMessage?.user?.name
                loadAvatar(
                    imgProfile,
                    message.remoteMessage?.user?.username,
                    getSessionId(),
                    R.drawable.ic_user_placeholder,
                    false
                )
            }

            // The same status rules are used in every message binder. RECEIVED shows the time,
            // FAILED shows the error icon, SENDING shows the spinner, and FAILED and SENDING fade
            // the avatar and content to half opacity while the sender's name switches to softer
            // colours.
            when (message.status) {
                DeliveryStatus.RECEIVED -> {
                    imageMessageTime.visibility = View.VISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    // A row counts as the user's own when the displayed name equals the localized
                    // "me" label. Those rows get red tones and all others get white tones.
                    if (txtLbl.text == txtLbl.context.getString(R.string.public_chat_screen_lbl_me)) {
                        txtLbl.setTextColor(
                            ContextCompat.getColor(
                                txtLbl.context,
                                R.color.red_dark
                            )
                        )
                    } else {
                        txtLbl.setTextColor(ContextCompat.getColor(txtLbl.context, R.color.white))
                    }
                    imgProfile.alpha = 1f
                    imageViewChatGif.alpha = 1f
                }
                DeliveryStatus.DELIVERED -> {
                    imageMessageTime.visibility = View.INVISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    if (txtLbl.text == txtLbl.context.getString(R.string.public_chat_screen_lbl_me)) {
                        txtLbl.setTextColor(
                            ContextCompat.getColor(
                                txtLbl.context,
                                R.color.red_dark
                            )
                        )
                    } else {
                        txtLbl.setTextColor(ContextCompat.getColor(txtLbl.context, R.color.white))
                    }
                    imgProfile.alpha = 1f
                    imageViewChatGif.alpha = 1f
                }
                DeliveryStatus.FAILED -> {
                    imageMessageTime.visibility = View.INVISIBLE
                    imgSendError.visibility = View.VISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    if (txtLbl.text == txtLbl.context.getString(R.string.public_chat_screen_lbl_me)) {
                        txtLbl.setTextColor(
                            ContextCompat.getColor(
                                txtLbl.context,
                                R.color.red_50
                            )
                        )
                    } else {
                        txtLbl.setTextColor(
                            ContextCompat.getColor(
                                txtLbl.context,
                                R.color.transparent_white
                            )
                        )
                    }
                    imgProfile.alpha = 0.5f
                    imageViewChatGif.alpha = 0.5f
                }
                DeliveryStatus.SENDING -> {
                    imageMessageTime.visibility = View.INVISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.VISIBLE
                    if (txtLbl.text == txtLbl.context.getString(R.string.public_chat_screen_lbl_me)) {
                        txtLbl.setTextColor(
                            ContextCompat.getColor(
                                txtLbl.context,
                                R.color.red_50
                            )
                        )
                    } else {
                        txtLbl.setTextColor(
                            ContextCompat.getColor(
                                txtLbl.context,
                                R.color.transparent_white
                            )
                        )
                    }
                    imgProfile.alpha = 0.5f
                    imageViewChatGif.alpha = 0.5f
                }
            }

            // isHidden marks a row that should play its reveal animation once. Both overlays are
            // shown, animated, and hidden again when their own animation ends.
            if (message.isHidden) {
                imgProfileLoading.visibility = View.VISIBLE
                imgBackground.visibility = View.VISIBLE
                val background =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_background)
                val profileImage =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_profile_image)

                imgBackground.startAnimation(background)
                imgProfileLoading.startAnimation(profileImage)
                background.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgBackground.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                profileImage.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgProfileLoading.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                // Clearing the flag on the stored message makes later rebinds, such as after
                // scrolling back, take the else branch and show the row without animating.
                message.isHidden = false
            } else {
                imgProfileLoading.visibility = View.INVISIBLE
                imgBackground.visibility = View.INVISIBLE
                imgBackground.clearAnimation()
                imgProfileLoading.clearAnimation()
            }

            // Attached whatever the status, but the icon is visible only for FAILED, so in
            // practice only failed messages can be resent through the relay.
            imgSendError.setOnClickListener {
                messageRelay.value = message
            }
        }

        /**
         * Fills the marker row with its fixed localized text.
         */
        private fun bindNoMessages(view: View) {
            val textViewDate = view.findViewById<TextView>(R.id.tvChatNoMessages)!!
            textViewDate.text =
                view.context.getString(R.string.public_chat_screen_label_no_new_messages)
        }

        private fun bindDateHeader(view: View, message: ChatMessage) {
            val textViewDate = view.findViewById<TextView>(R.id.tvChatDate)!!

            // The header is only filled in when the message carries a date
            message.remoteMessage?.date?.time?.let { time ->
                val lblDate: String
                // The returned name is turned back into a RelativeDay with enumValueOf, which
                // throws IllegalArgumentException if the string matches no constant. Today and
                // yesterday get their localized words, and any other day is shown as a short date.
                val updatedDate = DateFormatter.relativeDayName(time)
                when (enumValueOf<RelativeDay>(updatedDate)) {
                    RelativeDay.TODAY -> {
                        lblDate =
                            view.context.getString(R.string.epg_details_channel_screen_date_today)
                    }
                    RelativeDay.YESTERDAY -> {
                        lblDate =
                            view.context.getString(R.string.epg_details_channel_screen_show_time_yesterday)
                    }
                    else -> {
                        lblDate = DateFormatter.formatShortDate(
                            time,
                            view.context
                        )
                    }
                }

                textViewDate.text = lblDate
            }
        }

        /**
         * Builds one styled string from the message text and its time, and shows the time after
         * the text only when the status is RECEIVED or FAILED. Name, avatar, status colours, the
         * error tap and the reveal animation follow the same rules as the other binders.
         */
        private fun bindTextMessage(view: View, message: ChatMessage) {
            val textView = view.findViewById<TextView>(R.id.tvChatProfileName)!!
            val textViewMessage = view.findViewById<TextView>(R.id.tvChatMessage)!!
            val imgProfile = view.findViewById<CircleImageView>(R.id.imgChatProfilePic)!!
            val imgProfileLoading = view.findViewById<CircleImageView>(R.id.imgChatProfileLoadingPic)
            val imgBackground = view.findViewById<ImageView>(R.id.imgChatBackground)
            val imgSendError = view.findViewById<ImageView>(R.id.imgChatSendError)
            val progressSendLoading = view.findViewById<ProgressBar>(R.id.progressChatSendLoading)
            textView.text = message.remoteMessage?.user?.name
            val messageContent = message.remoteMessage?.text ?: ""
            val messageTimeFontSize =
                view.context.resources.getDimensionPixelSize(R.dimen.font_guideline_14sp)
            val messageContentFontSize =
                view.context.resources.getDimensionPixelSize(R.dimen.overline_text_size)
            val messageTime = message.remoteMessage?.date?.time?.let {
                DateFormatter.formatTime(
                    it,
                    view.context
                )
            } ?: ""
            if (message.isAnonymous) {
                textView.text =
                    view.context.getString(R.string.public_chat_screen_label_anonymous_username)
                imgProfile.setImageResource(R.drawable.ic_user_placeholder)
            } else {
                textView.text = message.remoteMessage?.user?.name
                loadAvatar(
                    imgProfile,
                    message.remoteMessage?.user?.username,
                    getSessionId(),
                    R.drawable.ic_user_placeholder,
                    false
                )
            }

            // A full stop is added after the content, and the whole content, stop included, is
            // sized from font_guideline_14sp.
            val contentBuilder = SpannableString("$messageContent.")
            contentBuilder.setSpan(
                AbsoluteSizeSpan(messageTimeFontSize),
                0,
                contentBuilder.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            // The time gets its own colour and the overline_text_size size, spanning exactly its
            // characters. An empty time yields an empty span range.
            val spannableTime = SpannableString(messageTime)
            spannableTime.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        view.context,
                        R.color.white_two
                    )
                ),
                0, messageTime.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableTime.setSpan(
                AbsoluteSizeSpan(messageContentFontSize),
                0, messageTime.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            when (message.status) {
                DeliveryStatus.RECEIVED -> {
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_dark))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.white
                            )
                        )
                    }

                    imgProfile.alpha = 1f
                    // For content "hi" and time "10:05" the row reads "hi. 10:05", with each part
                    // keeping its own spans after concatenation.
                    textViewMessage.text = TextUtils.concat(contentBuilder, " ", spannableTime)
                }
                DeliveryStatus.DELIVERED -> {
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_dark))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.white
                            )
                        )
                    }

                    imgProfile.alpha = 1f
                    // Delivered and sending rows show only the content and stop, for example "hi.
                    // ", with no time.
                    textViewMessage.text = TextUtils.concat(contentBuilder, " ")
                }
                DeliveryStatus.FAILED -> {
                    imgSendError.visibility = View.VISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.transparent_white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_50))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.transparent_white
                            )
                        )
                    }

                    imgProfile.alpha = 0.5f
                    textViewMessage.text = TextUtils.concat(contentBuilder, " ", spannableTime)
                }
                DeliveryStatus.SENDING -> {
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.VISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.transparent_white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_50))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.transparent_white
                            )
                        )
                    }

                    imgProfile.alpha = 0.5f
                    textViewMessage.text = TextUtils.concat(contentBuilder, " ")
                }
            }
            // The icon is visible only for FAILED, so this is the resend path for a failed text
            // message.
            imgSendError.setOnClickListener {
                messageRelay.value = message
            }

            // Plays once per message, as in the other binders, and the flag is cleared at the end
            // so later rebinds skip it.
            if (message.isHidden) {
                imgProfileLoading.visibility = View.VISIBLE
                imgBackground.visibility = View.VISIBLE
                val background =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_background)
                val profileImage =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_profile_image)

                imgBackground.startAnimation(background)
                imgProfileLoading.startAnimation(profileImage)
                background.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgBackground.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                profileImage.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgProfileLoading.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                message.isHidden = false
            } else {
                imgProfileLoading.visibility = View.INVISIBLE
                imgBackground.visibility = View.INVISIBLE
                imgBackground.clearAnimation()
                imgProfileLoading.clearAnimation()
            }
        }

        /**
         * Shows the first attachment as the photo, loaded with the receiver's credentials for
         * received messages and from local data otherwise, with an optional caption. A tap hands
         * the view and its load data to imageClickRelay. The attachment list must be non-null with
         * at least one entry, and remoteMessage must be non-null for the transition name.
         */
        private fun bindPhotoMessage(view: View, message: ChatMessage) {
            val textView = view.findViewById<TextView>(R.id.tvChatPhotoProfileName)!!

            val textViewMessage = view.findViewById<TextView>(R.id.tvChatPhotoMessage)!!
            val imgProfile = view.findViewById<CircleImageView>(R.id.imgChatPhotoProfilePic)!!
            val imgSendError = view.findViewById<ImageView>(R.id.imgChatPhotoSendError)!!
            val progressSendLoading =
                view.findViewById<ProgressBar>(R.id.progressChatPhotoSendLoading)!!
            val imgPhoto = view.findViewById<ImageView>(R.id.imgChatPhoto)
            val imageMessageTime = view.findViewById<TextView>(R.id.tvChatPhotoMessageTime)!!
            val imgProfileLoading = view.findViewById<CircleImageView>(R.id.imgChatProfileLoadingPic)
            val imgBackground = view.findViewById<ImageView>(R.id.imgChatBackground)

            val messageContent = message.remoteMessage?.text ?: ""
            val messageTime = message.remoteMessage?.date?.time?.let {
                DateFormatter.formatTime(
                    it,
                    view.context
                )
            } ?: ""
            imageMessageTime.text = messageTime
            val image: String?
            if (message.isAnonymous) {
                textView.text =
                    view.context.getString(R.string.public_chat_screen_label_anonymous_username)
                imgProfile.setImageResource(R.drawable.ic_user_placeholder)
            } else {
                textView.text = message.remoteMessage?.user?.name
                loadAvatar(
                    imgProfile,
                    message.remoteMessage?.user?.username,
                    getSessionId(),
                    R.drawable.ic_user_placeholder,
                    false
                )
            }

            // Received photos pass receiverUserId and receiverAuthToken to loadAuthenticatedImage
            // along with the attachment URL. Sending, failed and delivered photos go through
            // loadLocalImage with the same URL.
            if (message.status == DeliveryStatus.RECEIVED) {
                image = message.receiverUserId
                loadAuthenticatedImage(
                    imgPhoto, image,
                    message.remoteMessage?.attachments!![0].imageUrl,
                    message.receiverAuthToken,
                    R.drawable.ic_image_placeholder
                )
            } else {
                loadLocalImage(
                    imgPhoto,
                    message.remoteMessage?.attachments!![0].imageUrl,
                    R.drawable.ic_image_placeholder
                )
            }
            // GONE rather than INVISIBLE, so a photo without a caption takes up no space for it.
            if (messageContent.isEmpty()) {
                textViewMessage.visibility = View.GONE
            } else {
                textViewMessage.visibility = View.VISIBLE
            }
            textViewMessage.text = messageContent

            when (message.status) {
                DeliveryStatus.RECEIVED -> {
                    imageMessageTime.visibility = View.VISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_dark))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.white
                            )
                        )
                    }

                    imgProfile.alpha = 1f
                    imgPhoto.alpha = 1f
                }
                DeliveryStatus.DELIVERED -> {
                    imageMessageTime.visibility = View.INVISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_dark))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.white
                            )
                        )
                    }

                    imgProfile.alpha = 1f
                    imgPhoto.alpha = 1f
                }
                DeliveryStatus.FAILED -> {
                    imageMessageTime.visibility = View.INVISIBLE
                    imgSendError.visibility = View.VISIBLE
                    progressSendLoading.visibility = View.INVISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.transparent_white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_50))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.transparent_white
                            )
                        )
                    }

                    imgProfile.alpha = 0.5f
                    imgPhoto.alpha = 0.5f
                }
                DeliveryStatus.SENDING -> {
                    imageMessageTime.visibility = View.INVISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.VISIBLE
                    textViewMessage.setTextColor(
                        ContextCompat.getColor(
                            view.context,
                            R.color.transparent_white
                        )
                    )

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_50))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.transparent_white
                            )
                        )
                    }
                    imgProfile.alpha = 0.5f
                    imgPhoto.alpha = 0.5f
                }
            }

            if (message.isHidden) {
                imgProfileLoading.visibility = View.VISIBLE
                imgBackground.visibility = View.VISIBLE
                val background =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_background)
                val profileImage =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_profile_image)

                imgBackground.startAnimation(background)
                imgProfileLoading.startAnimation(profileImage)
                background.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgBackground.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                profileImage.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgProfileLoading.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                message.isHidden = false
            } else {
                imgProfileLoading.visibility = View.INVISIBLE
                imgBackground.visibility = View.INVISIBLE
                imgBackground.clearAnimation()
                imgProfileLoading.clearAnimation()
            }

            imgSendError.setOnClickListener {
                messageRelay.value = message
            }

            // A name unique to each message, built from its document id, so a shared-element
            // transition to the image viewer can match exactly this view.
            ViewCompat.setTransitionName(imgPhoto, "transition${message.remoteMessage!!.documentId}")

            // The model is built at tap time from the message's current state, so a status change
            // since binding is reflected.
            imgPhoto.setOnClickListener {

                val chatImageUIModel = ChatImageUIModel()

                // A null URL becomes an empty string, since the model's field takes a non-null
                // value.
                chatImageUIModel.imageUrl = message.remoteMessage?.attachments!![0].imageUrl ?: ""

                // The viewer receives the same receiverUserId and receiverAuthToken the thumbnail
                // was loaded with. Locally held photos pass empty strings, as they need no
                // credentials.
                if (message.status == DeliveryStatus.RECEIVED) {
                    chatImageUIModel.previewUrl = message.receiverUserId
                    chatImageUIModel.thumbnailUrl = message.receiverAuthToken
                } else {
                    chatImageUIModel.previewUrl = ""
                    chatImageUIModel.thumbnailUrl = ""
                }

                // The ImageView travels with the model so the observer can use it as the shared
                // element named above.
                imageClickRelay.value = Pair(Pair(imgPhoto, chatImageUIModel), 0.0)
            }
        }

        /**
         * The message text is a sticker name, resolved against the current environment's sticker
         * base URL and loaded with Glide. The time sits in its own view and is visible only for
         * RECEIVED. Name, avatar, status colours, the error tap and the reveal animation follow
         * the same rules as the other binders.
         */
        private fun bindStickerMessage(view: View, message: ChatMessage) {
            val textView = view.findViewById<TextView>(R.id.tvChatProfileName)!!
            val textViewMessage = view.findViewById<TextView>(R.id.tvStickerMessageTime)!!
            val imgProfile = view.findViewById<CircleImageView>(R.id.imgChatProfilePic)!!
            val imgProfileLoading = view.findViewById<CircleImageView>(R.id.imgChatProfileLoadingPic)
            val imgSticker = view.findViewById<ImageView>(R.id.imgChatSticker)
            val imgBackground = view.findViewById<ImageView>(R.id.imgChatBackground)
            val imgSendError = view.findViewById<ImageView>(R.id.imgChatSendError)
            val progressSendLoading = view.findViewById<ProgressBar>(R.id.progressChatSendLoading)
            textView.text = message.remoteMessage?.user?.name

            val messageContent = message.remoteMessage?.text ?: ""
            val messageTime = message.remoteMessage?.date?.time?.let {
                DateFormatter.formatTime(
                    it,
                    view.context
                )
            } ?: ""
            textViewMessage.text = messageTime
            if (message.isAnonymous) {
                textView.text =
                    view.context.getString(R.string.public_chat_screen_label_anonymous_username)
                imgProfile.setImageResource(R.drawable.ic_user_placeholder)
            } else {
                textView.text = message.remoteMessage?.user?.name
                loadAvatar(
                    imgProfile,
                    message.remoteMessage?.user?.username,
                    getSessionId(),
                    R.drawable.ic_user_placeholder,
                    false
                )
            }

            // Simple concatenation: a base URL ending in a slash and the name "wave" give that
            // base followed by "wave". An empty text yields just the base URL.
            val imageUrl = Environment.getEnvironmentVariables().chatStickerURL + messageContent
            Glide.with(view.context!!).load(imageUrl)
                .placeholder(R.drawable.ic_chat_thread_image_placeholder)
                .into(imgSticker)

            // Stickers have no caption, so only the time view, the error icon, the spinner, the
            // name colour and the alpha of the avatar and sticker change with the status.
            when (message.status) {
                DeliveryStatus.RECEIVED -> {
                    textViewMessage.visibility = View.VISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_dark))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.white
                            )
                        )
                    }

                    imgProfile.alpha = 1f
                    imgSticker.alpha = 1f
                }
                DeliveryStatus.DELIVERED -> {
                    textViewMessage.visibility = View.INVISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.INVISIBLE

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_dark))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.white
                            )
                        )
                    }

                    imgProfile.alpha = 1f
                    imgSticker.alpha = 1f
                }
                DeliveryStatus.FAILED -> {
                    textViewMessage.visibility = View.INVISIBLE
                    imgSendError.visibility = View.VISIBLE
                    progressSendLoading.visibility = View.INVISIBLE


                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_50))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.transparent_white
                            )
                        )
                    }

                    imgProfile.alpha = 0.5f
                    imgSticker.alpha = 0.5f
                }
                DeliveryStatus.SENDING -> {
                    textViewMessage.visibility = View.INVISIBLE
                    imgSendError.visibility = View.INVISIBLE
                    progressSendLoading.visibility = View.VISIBLE

                    if (textView.text == textView.context.getString(R.string.public_chat_screen_lbl_me)) {
                        textView.setTextColor(ContextCompat.getColor(textView.context, R.color.red_50))
                    } else {
                        textView.setTextColor(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.transparent_white
                            )
                        )
                    }

                    imgProfile.alpha = 0.5f
                    imgSticker.alpha = 0.5f
                }
            }

            imgSendError.setOnClickListener {
                messageRelay.value = message
            }
            // The same one-time reveal as the other binders, with the flag cleared afterwards so
            // the animation plays only on the first bind.
            if (message.isHidden) {
                imgProfileLoading.visibility = View.VISIBLE
                imgBackground.visibility = View.VISIBLE
                val background =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_background)
                val profileImage =
                    AnimationUtils.loadAnimation(view.context, R.anim.anim_chat_thread_item_profile_image)

                imgBackground.startAnimation(background)
                imgProfileLoading.startAnimation(profileImage)
                background.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgBackground.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                profileImage.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        imgProfileLoading.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(p0: Animation?) {

                    }

                    override fun onAnimationStart(p0: Animation?) {

                    }

                })
                message.isHidden = false
            } else {
                imgProfileLoading.visibility = View.INVISIBLE
                imgBackground.visibility = View.INVISIBLE
                imgBackground.clearAnimation()
                imgProfileLoading.clearAnimation()
            }
        }

    }
}

/**
 * The environment in force, whose URLs the thread's stickers come from.
 */
private fun Environment.Companion.getEnvironmentVariables() = getInstance()
