/*
 * Models the chat state as a sealed hierarchy in which every status carries an id and a name, and
 * the name is always its class's simple name. The join, message-fetching and subscription statuses
 * build their id from a prefix constant plus a channel or room id. The connection, login and
 * sticker statuses use a fixed id, and the rest use their own class name as the id. compareTo
 * returns 0 only when both id and name match and 1 otherwise, so it detects equality but never
 * gives an ordering. Exception details stay private and never affect a comparison.
 */
package net.brisator.toolidependency.chat.model

import net.brisator.toolidependency.chat.base.data.source.remote.model.ChatUser
import net.brisator.toolidependency.base.domain.exception.TooliException

sealed class ChatStatus : Comparable<ChatStatus> {

    /**
     * Statuses of one family for the same channel or room share an id, and name tells them apart.
     * For example, JoinedChannel("a") and JoiningChannel("a") both have id "JOIN_STATUS_ID_a".
     */
    abstract val id: String
    /**
     * Every subclass builds this from its runtime class, so renaming a subclass changes the
     * strings the comparison uses, and also the id for statuses whose id is their class name.
     */
    abstract val name: String

    /**
     * The view model compares statuses of one family by type; it is the name.
     */
    val type: String get() = name
    /**
     * Only the 0 result has meaning here: for two unequal statuses, a.compareTo(b) and
     * b.compareTo(a) both return 1.
     */
    override fun compareTo(other: ChatStatus) = compareStatus(other)

    // Statuses with the same id and name are equal; any other pair orders as greater
    fun compareStatus(other: ChatStatus) = when {
        // Example: Connected against ConnectionLost shares CONNECTION_STATUS_ID but differs in
        // name, so it returns 1. Two separate JoinedChannel("a") instances return 0.
        this.id == other.id && this.name == other.name -> 0
        else -> 1
    }

    object ChatNotStarted : ChatStatus() {
        /**
         * When the id is the class name, id equals name, so each of these statuses forms a family
         * of its own.
         */
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    /**
     * messageIds is not part of id or name, so two instances with different id lists compare as 0.
     */
    class ChatMessageUserAvatarUpdateObservable(val messageIds: List<String>) : ChatStatus() {
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    /**
     * As with the avatar variant, the list of message ids has no effect on comparison.
     */
    class ChatMessageUserNameUpdateObservable(val messageIds: List<String>) : ChatStatus() {
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    //Connection Status
    object ChatNotAvailable : ChatStatus() {
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    object ResetChatObservable : ChatStatus() {
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    /**
     * JoinedChannel, JoiningChannel, FailedToJoinChannel, LeavingChannel and FailedToLeaveChannel
     * all produce the same id for a given channel, so leaving and joining fall into one family.
     */
    class JoinedChannel(private val channelId: String) : ChatStatus() {
        override val id get() = "${JOIN_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }

    class JoiningChannel(private val channelId: String) : ChatStatus() {
        override val id get() = "${JOIN_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }

    class FailedToJoinChannel(
        private val channelId: String,
        private val details: TooliException? = null
    ) : ChatStatus() {
        /**
         * details is not in id or name, so two failures for the same channel with different
         * exceptions compare as 0.
         */
        override val id get() = "${JOIN_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }

    class LeavingChannel(private val channelId: String) : ChatStatus() {
        override val id get() = "${JOIN_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }


    class FailedToLeaveChannel(
        private val channelId: String,
        private val details: TooliException? = null
    ) : ChatStatus() {
        override val id get() = "${JOIN_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }

    /**
     * chatUser is not part of id or name, so any two FetchingChatUserSuccess instances compare as 0.
     */
    class FetchingChatUserSuccess(val chatUser: ChatUser) : ChatStatus() {
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    //Init Statuses
    object ChatUserNone : ChatStatus() {
        /**
         * ChatUserNone, ChatUserFetching, FetchingChatUserSuccess and FetchingChatUserFailed each
         * use their own class name as id, so unlike the login or connection statuses, none of them
         * shares an id with another.
         */
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    object ChatUserFetching : ChatStatus() {
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    class FetchingChatUserFailed(private val details: TooliException? = null) : ChatStatus() {
        override val id get() = this::class.java.simpleName
        override val name get() = this::class.java.simpleName
    }

    //Messages
    class FetchingChatChannelMessagesSuccess(private val channelId: String) : ChatStatus() {
        /**
         * The prefix ends in an underscore, so channel "42" gives FETCHING_MESSAGES_STATUS_ID_42.
         * The success, loading and failed statuses for that channel share this id.
         */
        override val id get() = "${FETCHING_MESSAGES_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }

    class FetchingChatChannelMessagesLoading(private val channelId: String) : ChatStatus() {
        override val id get() = "${FETCHING_MESSAGES_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }

    class FetchingChatChannelMessagesFailed(
        private val channelId: String,
        private val details: TooliException? = null
    ) : ChatStatus() {
        override val id get() = "${FETCHING_MESSAGES_STATUS_ID}$channelId"
        override val name get() = this::class.java.simpleName
    }

    //Connection
    object ConnectionLost : ChatStatus() {
        /**
         * Every connection status uses one fixed id with no suffix, so only name separates them.
         */
        override val name get() = this::class.java.simpleName
        override val id get() = CONNECTION_STATUS_ID
    }

    object Connecting : ChatStatus() {
        override val name get() = this::class.java.simpleName
        override val id get() = CONNECTION_STATUS_ID
    }

    object Connected : ChatStatus() {
        override val name get() = this::class.java.simpleName
        override val id get() = CONNECTION_STATUS_ID
    }
    object ConnectionError : ChatStatus() {
        override val name get() = this::class.java.simpleName
        override val id get() = CONNECTION_STATUS_ID
    }

    object FailedToConnect : ChatStatus() {
        override val name get() = this::class.java.simpleName
        override val id get() = CONNECTION_STATUS_ID
    }

    /**
     * Shown by the chat thread like FailedToConnect, as the chat server being down.
     */
    object FailedToConnectServerDown : ChatStatus() {
        override val name get() = this::class.java.simpleName
        override val id get() = CONNECTION_STATUS_ID
    }

    //Login
    object LogInSuccess : ChatStatus() {
        /**
         * LogInSuccess, LogInProgress and LogInFailed share one id and differ by name.
         */
        override val name get() = this::class.java.simpleName
        override val id get() = LOGIN_STATUS_ID
    }

    object LogInProgress : ChatStatus() {
        override val name get() = this::class.java.simpleName
        override val id get() = LOGIN_STATUS_ID
    }

    /**
     * Unlike LogInSuccess and LogInProgress, this is a class, so each failure is a new instance.
     * Any two of them still compare as 0.
     */
    class LogInFailed(private val details: TooliException? = null) : ChatStatus() {
        override val name get() = this::class.java.simpleName
        override val id get() = LOGIN_STATUS_ID
    }

    //Subscriptions
    class SubscribedChannel(private val roomId: String) : ChatStatus() {
        /**
         * The room id follows the subscription prefix, so SubscribedChannel and
         * UnSubscribedChannel for one room share an id and differ only by name.
         */
        override val id get() = "${SUBSCRIPTION_STATUS_ID}$roomId"
        override val name get() = this::class.java.simpleName
    }

    class UnSubscribedChannel(private val roomId: String) : ChatStatus() {
        override val id get() = "${SUBSCRIPTION_STATUS_ID}$roomId"
        override val name get() = this::class.java.simpleName
    }


    //Stickers
    class FetchStickersFailed(private val details: TooliException? = null) : ChatStatus() {
        /**
         * This id has no suffix, and no other status in this class uses FETCHING_STICKERS_ID.
         */
        override val name get() = this::class.java.simpleName
        override val id get() = FETCHING_STICKERS_ID
    }

    companion object {

        //Connection
        private const val CONNECTION_STATUS_ID = "CONNECTION_STATUS_ID"

        /**
         * The fixed ids have no trailing underscore because nothing is appended to them, while
         * every prefix that takes a channel or room id ends in one.
         */
        private const val LOGIN_STATUS_ID = "LOGIN_STATUS_ID"

        //Messages
        private const val FETCHING_MESSAGES_STATUS_ID = "FETCHING_MESSAGES_STATUS_ID_"

        //Stickers
        private const val FETCHING_STICKERS_ID = "FETCHING_STICKERS_ID"

        //Sub
        private const val SUBSCRIPTION_STATUS_ID = "SUBSCRIPTION_STATUS_ID_"

        //Join
        private const val JOIN_STATUS_ID = "JOIN_STATUS_ID_"

    }
}
