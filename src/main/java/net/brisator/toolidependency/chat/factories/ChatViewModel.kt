/*
 * Runs the chat screen's state: it fetches the chat user, logs into the chat socket once it
 * reports a connected state, joins and leaves rooms as the selected room id changes, loads room
 * history and pushes live socket messages into a bounded replay buffer. Shared state lives in
 * chatStatusHashMap, keyed by each status's id and re-emitted as the same map instance through
 * chatStatusObservable, while chatLoadingAndErrorObservable carries the single latest status for
 * the UI. Most pipelines stay idle until chatUserObservable holds a fetched user. A failed
 * pipeline leaves its status in the map and waits in retryWhen on retrySubject; restoreChatState
 * reads the map and pushes matching statuses there to resubscribe them. Stickers and file uploads
 * report through ObservableResource objects.
 */
package net.brisator.toolidependency.chat.factories

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function3
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.ReplaySubject
import net.brisator.toolidependency.chat.base.data.socket.ChatSocketMessageResponse
import net.brisator.toolidependency.chat.base.data.source.remote.model.Message2
import net.brisator.toolidependency.chat.base.data.source.remote.model.UserRef
import net.brisator.toolidependency.chat.base.data.source.remote.model.date
import net.brisator.toolidependency.chat.base.data.source.remote.model.fromUser
import net.brisator.toolidependency.chat.base.data.source.remote.model.id
import net.brisator.toolidependency.chat.base.data.source.remote.model.message
import net.brisator.toolidependency.chat.base.data.source.remote.model.msg
import net.brisator.toolidependency.chat.base.data.source.remote.model.success
import net.brisator.toolidependency.chat.base.data.source.remote.model.userId
import net.brisator.toolidependency.chat.base.domain.ChatInteractor
import net.brisator.toolidependency.chat.chatsettings.usecase.ChatSettingsUseCase
import net.brisator.toolidependency.chat.model.ChatStatus
import net.brisator.toolidependency.chat.model.isSuccessful
import net.brisator.toolidependency.chat.messagequery.MessageQuery as HistoryAPIRequestParam
import net.brisator.toolidependency.chat.request.JoinChannelParam
import net.brisator.toolidependency.chat.roomrequest.RoomIdBody as LeaveChannelAPIRequestParam
import net.brisator.toolidependency.chat.message.model.ChatMessageUIModel
import net.brisator.toolidependency.chat.message.DeliveryStatus
import net.brisator.toolidependency.chat.message.MessageType
import net.brisator.toolidependency.chat.message.getSenderId
import net.brisator.toolidependency.chat.data.provider.EmojiRepository
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.getDisposables
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.core.retry.retryWhenConnectedToInternet
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings
import java.util.Date
import java.util.UUID

/**
 * Every subscribe call in this class adds its Disposable to getDisposables() from
 * DisposableViewModel.
 */
class ChatViewModel(
    private val chatUseCase: ChatInteractor,
    private val stickersUseCase: EmojiRepository,
    private val chatSettingsUseCase: ChatSettingsUseCase
) : DisposableViewModel() {
    /**
     * Holds the wall-clock time in milliseconds at which the view model was built;
     * getConnectivitySubject returns this number as is.
     */
    private val connectivitySubject = System.currentTimeMillis()
    /**
     * Written only by uploadFileAttachment, as a pair of the caller's local message id and the
     * message the server returned; sendMessageResult and getConnectedSubject return this same
     * object.
     */
    private val uploadFileResource by lazy { ObservableResource<Pair<String, Message2?>>() }
    /**
     * Set to true on a successful sticker load; the loading and error values are set along the
     * way.
     */
    val loadStickersResource by lazy { ObservableResource<Boolean>() }
    /**
     * Keeps the last two selected room ids. After selectRoom("a") then selectRoom("b"), values are
     * [a, b], so the previous room is "a" and the latest is "b"; after only selectRoom("a"),
     * values are [a] and the previous room is "".
     */
    private val roomIdSubject = ReplaySubject.createWithSize<String>(2)
    /**
     * Mutated in place and re-emitted as the same instance, so subscribers read current contents,
     * not a snapshot. Because every emission is this one object, a distinctUntilChanged on the map
     * compares it with itself and passes it at most once per subscription.
     */
    private val chatStatusHashMap = HashMap<String, ChatStatus>()
    /**
     * Starts with the map, so a new subscriber gets it at once.
     */
    private val chatStatusObservable = BehaviorSubject.createDefault(chatStatusHashMap)
    /**
     * Starts as ChatUserNone; fetchChatUser replaces it with FetchingChatUserSuccess, which the
     * login, join, leave, history, send, upload and sticker pipelines filter for.
     */
    private val chatUserObservable =
        BehaviorSubject.createDefault<ChatStatus>(ChatStatus.ChatUserNone)
    /**
     * Carries the latest single status for the UI, including ResetChatObservable and the user name
     * and avatar update signals with their message ids.
     */
    val chatLoadingAndErrorObservable =
        BehaviorSubject.createDefault<ChatStatus>(ChatStatus.ChatNotStarted)
    /**
     * This is replaced by resetChatMessageObservable, so a reference taken from
     * chatMessagesObservable stops receiving messages after a reset. ResetChatObservable is
     * emitted after the swap, so listeners can fetch the new subject then. The buffer keeps at
     * most MESSAGES_BUFFER_SIZE messages and drops the oldest beyond that.
     */
    var chatMessagesObservable = ReplaySubject.createWithSize<ChatMessageUIModel>(MESSAGES_BUFFER_SIZE)
        private set
    /**
     * Stays false until the settings flowable emits; handleReceiveNewMessages reads its value to
     * drop non-text live messages.
     */
    val userSettingsOnShowImagesObservable = BehaviorSubject.createDefault<Boolean>(false)
    /**
     * Created without a default, so subscribers receive nothing until the first settings emission
     * arrives.
     */
    private val userSettingsObservable = BehaviorSubject.create<UserSettings>()
    /**
     * The retryWhen handlers in this class filter this subject by status type. Those handlers
     * never complete or error, so a failed pipeline waits here until restoreChatState pushes a
     * matching status.
     */
    private val retrySubject = BehaviorSubject.create<ChatStatus>()

    /**
     * Everything starts in the constructor, so settings, socket responses and the user fetch
     * update the shared state for the whole life of the view model.
     */
    init {
        observeShowImagesSetting()
        observeChatPreviewSetting()
        observeChatResponses()
        fetchChatUser()
        observeChatSocketLogin()
        observeRoomIdChanges()
        loadStickers()
    }

    fun getConnectivitySubject() = connectivitySubject
    /**
     * Returns the same upload resource as sendMessageResult.
     */
    fun getConnectedSubject(): ObservableResource<Pair<String, Message2?>> = uploadFileResource

    /**
     * Returns the same subject as userSettingsOnChatPreviewObservable.
     */
    fun getUserSettingsObservable() = userSettingsObservable

    // The chat screens read these values and call these actions under the names below.
    val userSettingsOnChatPreviewObservable get() = userSettingsObservable

    val sendMessageResult get() = uploadFileResource

    /**
     * The name of the fetched chat user; null until the user has been fetched.
     */
    val userName: String?
        get() = (chatUserObservable.value as? ChatStatus.FetchingChatUserSuccess)?.chatUser?.getName()

    fun selectRoom(roomId: String) = updateRoomId(roomId)

    fun retryChat() = restoreChatState()

    fun sendChatMessage(chatMessage: Message2) = sendMessage(chatMessage)

    fun closeChatConnection() = closeChat()

    /**
     * Emits whatever status the map holds under JoinedChannel(latest room).id each time the map is
     * re-emitted, and nothing while that key is absent. getLatestRoomId is read per emission, so
     * it follows room changes. doOnError only runs the no-op handler; the error still reaches the
     * subscriber.
     */
    fun observeCurrentChatStatus(): Observable<ChatStatus> {
        return chatStatusObservable
            .startWith(chatStatusObservable)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                val joinedStatus = ChatStatus.JoinedChannel(getLatestRoomId())
                if (it.isNotEmpty() && it.containsKey(joinedStatus.id)) {
                    Observable.just(it[joinedStatus.id]!!)
                } else {
                    Observable.empty<ChatStatus>()
                }
            }
            .doOnError(this::ignoreChatError)
    }

    /**
     * The first emission only sets the show-images flag; skip(1) means each later change of
     * showPhotosOn clears the message buffer and reloads history with the new setting.
     */
    private fun observeShowImagesSetting() {
        val d = chatSettingsUseCase.getChatSettingsFlowable()
            .distinctUntilChanged { t1, t2-> t1.showPhotosOn == t2.showPhotosOn}
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(this::ignoreChatSettingsError)
            .doOnNext {
                // A null showPhotosOn is treated as false.
                userSettingsOnShowImagesObservable.onNext(it.showPhotosOn?: false)
            }
            .skip(1)
            .doOnNext {
                // After the reset the new buffer is empty, so the history offset computed in
                // loadChatChannelMessages is 0 and the whole history is requested again.
                resetChatMessageObservable()
                loadChatChannelMessages()
            }
            .subscribe()
        d.addTo(getDisposables())
    }

    /**
     * Republishes the full settings each time chatPreviewOn changes, including the first emission,
     * since there is no skip here.
     */
    private fun observeChatPreviewSetting() {
        val d = chatSettingsUseCase.getChatSettingsFlowable()
            .distinctUntilChanged {a,b->a.chatPreviewOn == b.chatPreviewOn }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(this::ignoreChatSettingsError)
            .doOnNext {
                userSettingsObservable.onNext(it)
            }

            .subscribe()

        d.addTo(getDisposables())

    }

    /**
     * Each room id push runs this chain. For example, after "a" then "b": live messages for "a"
     * are unsubscribed, "a" is left, "b" is joined, the buffer is reset and history for "b" is
     * loaded. For the first room, the previous id is "", so unsubscribing is skipped and
     * leaveChatChannel emits false without a request.
     */
    private fun observeRoomIdChanges() {
        val d = roomIdSubject.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { it ->
                Observable
                    .just(getPreviousRoomId())
            }
            .flatMap { it ->
                val roomId = getPreviousRoomId()
                // Unsubscribes the previous room from live messages before the leave request goes
                // out.
                unSubscribeCurrentChannel(roomId)
                Observable.just(it)
            }
            .flatMap { it -> leaveChatChannel(it) }
            .flatMap { it ->
                val roomId = getLatestRoomId()
                // The leave result is ignored; the chain always continues with the latest room id.
                Observable.just(roomId)
            }
            .doOnNext { roomId ->
                if (roomId.isEmpty()) {
                    // An empty room id, as from selectRoom(""), reports ChatNotAvailable and stops
                    // at the filter below.
                    chatLoadingAndErrorObservable.onNext(ChatStatus.ChatNotAvailable)
                }
            }
            .filter { it.isNotEmpty() }
            .flatMap { handleJoinChatChannelObservable(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { joinMessage ->
                resetChatMessageObservable()
                // Both join paths reach here only with true, since the empty id that yields false
                // is filtered out above, so each emission resets the buffer and then loads
                // history.
                if (joinMessage) {
                    loadChatChannelMessages()
                }
            }
            .subscribe()
        d.addTo(getDisposables())
    }

    // The room id subject replays the last two ids: the previous room and the latest one.
    private fun getPreviousRoomId(): String {
        // Needs at least one pushed room id; on an empty subject first() and last() throw
        // NoSuchElementException. Values [b, b] and [b] both give "".
        val roomIdValue = roomIdSubject.values.first().toString()
        val latestRoomId = roomIdSubject.values.last().toString()
        return if (roomIdValue == latestRoomId) "" else roomIdValue
    }

    private fun getLatestRoomId(): String {
        // Same precondition as getPreviousRoomId: a room must have been pushed.
        return roomIdSubject.values.last().toString()
    }

    /**
     * Waits for a Connected socket state, then for the user's token, then logs in; the login
     * result arrives later as LoginSuccessResponse in observeChatResponses. On error it reports
     * LogInFailed and waits for a LogInFailed or Connected retry status. skip(1) lets the first
     * login pass without a room push, while each later token emission re-pushes the latest room id
     * so observeRoomIdChanges joins it again.
     */
    private fun observeChatSocketLogin() {
        val d = observeOnChatSocketConnected()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .filter { it }
            .flatMap { observeOnChatUserStatusAuthTokenSuccess() }
            .doOnNext {
                val loginStatus = ChatStatus.LogInProgress
                chatLoadingAndErrorObservable.onNext(loginStatus)
                // The outcome is not returned here; handleSocketLoginResponse records it.
                chatUseCase.loginWithAuthToken(it)
                chatLoadingAndErrorObservable.onNext(ChatStatus.LogInProgress)
            }
            .doOnError {
                // asTooliException may give null, in which case an UNEXPECTED TooliException is
                // used.
                val loginStatus = ChatStatus.LogInFailed(it?.asTooliException()
                        ?:
                        TooliException(
                            TooliException.Kind.UNEXPECTED
                        ))
                chatLoadingAndErrorObservable.onNext(loginStatus)
            }
            .retryWhen {
                observeOnRetryLoginError()
            }
            .skip(1)
            .doOnNext {
                updateRoomId(getLatestRoomId())
            }
            .subscribe()
        d.addTo(getDisposables())
    }

    private fun disconnectChatSocket() {
        chatUseCase.disconnectSocket()
    }

    /**
     * Emits the token for each distinct fetched user. The subject also replays its current value
     * on subscribe, so together with startWith the same status arrives twice and
     * distinctUntilChanged drops the second.
     */
    private fun observeOnChatUserStatusAuthTokenSuccess(): Observable<String> {
        return chatUserObservable
            .startWith(chatUserObservable.value)
            .filter { it is ChatStatus.FetchingChatUserSuccess }
            .distinctUntilChanged()
            .flatMap {
                val chatUserFetchSuccess = it as ChatStatus.FetchingChatUserSuccess
                Observable.just(chatUserFetchSuccess.chatUser.token)
            }
    }

    /**
     * Reads the map field directly rather than the emitted item (the same object). Emits true when
     * the entry under Connected.id first has, or regains, the Connected type; emissions that keep
     * the type are dropped by the distinct-by-type step, and other types emit nothing.
     */
    private fun observeOnChatSocketConnected(): Observable<Boolean> {
        return chatStatusObservable
            .startWith(chatStatusHashMap)
            .filter {
                val connectedStatus = ChatStatus.Connected
                chatStatusHashMap.containsKey(connectedStatus.id)
            }
            .flatMap {
                val connectedStatus = ChatStatus.Connected
                Observable.just(chatStatusHashMap[connectedStatus.id]!!)
            }.distinctUntilChanged { t1, t2 ->
                t1.type == t2.type
            }
            .flatMap {
                val connectedStatus = ChatStatus.Connected
                if (chatStatusHashMap.containsKey(connectedStatus.id) && chatStatusHashMap[connectedStatus.id]?.type == ChatStatus.Connected.type) {
                    Observable.just(true)
                } else {
                    Observable.empty<Boolean>()
                }
            }
    }

    /**
     * Emits whatever status is stored under LogInSuccess.id, at most once per subscription, since
     * the same map instance is compared with itself after the first pass.
     */
    private fun observeLoginSuccess(): Observable<ChatStatus> {
        return chatStatusObservable
            .startWith(chatStatusHashMap)
            .filter {
                it.containsKey(ChatStatus.LogInSuccess.id)
            }
            .distinctUntilChanged()
            .flatMap {
                Observable.just(it[ChatStatus.LogInSuccess.id]!!)
            }
    }

    /**
     * Public entry for room changes; the socket login pipeline also calls it to rejoin after a
     * re-login.
     */
    fun updateRoomId(roomId: String) {
        roomIdSubject.onNext(roomId)
    }

    /**
     * Emits true without a request when the entry under JoiningChannel(roomId).id equals
     * JoinedChannel(roomId) or JoiningChannel(roomId); a missing entry, FailedToJoinChannel or any
     * other status starts a new join.
     */
    private fun handleJoinChatChannelObservable(roomId: String): Observable<Boolean> {
        if (roomId.isEmpty()) {
            return Observable.just(false)
        }
        val joinStatus = chatStatusHashMap[ChatStatus.JoiningChannel(roomId).id]?.let {
            when (it) {
                ChatStatus.JoinedChannel(roomId) -> ChatStatus.JoinedChannel(roomId)
                ChatStatus.JoiningChannel(roomId) -> ChatStatus.JoiningChannel(roomId)
                else -> null
            }
        }

        return joinStatus?.let {
            Observable.just(true)
        } ?: joinRoomAndSubscribe(roomId)
    }

    /**
     * combineLatest waits until the join request has emitted and a login status exists; the join
     * flag is ignored, since requestJoinChannel already drops false, and the result is true only
     * for LogInSuccess. On true it subscribes the room to live messages, then waits until both
     * joined and subscribed statuses are stored before reporting JoinedChannel.
     */
    private fun joinRoomAndSubscribe(roomId: String): Observable<Boolean> {
        val joinRequest = requestJoinChannel(roomId)
        val joinSubscription = observeLoginSuccess()

        return Observable
            .combineLatest(
                joinRequest,
                joinSubscription,
                BiFunction<Boolean, ChatStatus, Boolean> { b, chatStatus ->
                    chatStatus == ChatStatus.LogInSuccess
                }
            )
            .subscribeOn(Schedulers.io())
            .doOnSubscribe {
                // Marks the room as joining before the request, so handleJoinChatChannelObservable
                // treats a repeated push of this room as already in progress.
                val joiningStatus = ChatStatus.JoiningChannel(roomId)
                chatStatusHashMap[ChatStatus.JoiningChannel(roomId).id] = joiningStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(joiningStatus)
            }
            .filter { it }
            .doOnNext {
                // Uses the latest room id; the matching RoomReadyResponse later stores
                // SubscribedChannel, which the next step waits for.
                subscribeOnRealtimeChannelChatMessage()
            }
            .flatMap {
                observeOnChatChannelJoinedAndSubscribed()
            }
            .distinctUntilChanged()
            .doOnNext {
                if (it) {
                    val joinedStatus = ChatStatus.JoinedChannel(roomId)
                    chatLoadingAndErrorObservable.onNext(joinedStatus)
                }
            }
            .doOnError {
                // Records the failure; the error still propagates to observeRoomIdChanges.
                handleJoiningErrorStatus(it, roomId)
            }
    }

    /**
     * Stores the failure under the joining key, so handleJoinChatChannelObservable starts a new
     * join the next time this room is pushed.
     */
    private fun handleJoiningErrorStatus(throwable: Throwable, roomId: String) {
        val joiningStatus = ChatStatus.FailedToJoinChannel(roomId, throwable.asTooliException()
            ?: TooliException(TooliException.Kind.UNEXPECTED))
        chatStatusHashMap[ChatStatus.JoiningChannel(roomId).id] = joiningStatus
        chatStatusObservable.onNext(chatStatusHashMap)
        chatLoadingAndErrorObservable.onNext(joiningStatus)
    }

    private fun subscribeOnRealtimeChannelChatMessage() {
        chatUseCase.subscribeToChannel(getLatestRoomId())
    }

    /**
     * Emits true once both the joined and subscribed entries for the latest room have their
     * expected types; distinctUntilChanged on the same map instance limits this to one emission
     * per subscription.
     */
    private fun observeOnChatChannelJoinedAndSubscribed(): Observable<Boolean> {
        return chatStatusObservable
            .startWith(chatStatusHashMap)
            .filter {
                val joinedChannel = ChatStatus.JoinedChannel(getLatestRoomId())
                chatStatusHashMap[joinedChannel.id]?.type == joinedChannel.type
            }
            .filter {
                val subscribedChannel = ChatStatus.SubscribedChannel(getLatestRoomId())
                chatStatusHashMap[subscribedChannel.id]?.type == subscribedChannel.type
            }
            .distinctUntilChanged()
            .flatMap {
                Observable.just(true)
            }
    }

    /**
     * Waits for a fetched user, checks that it is complete, then sends the join request. An error
     * from the user check runs both doOnError blocks before reaching retryWhen, which resubscribes
     * only on a FailedToJoinChannel retry status. A server reply that is not successful is
     * filtered out, so nothing is emitted and the join stays pending.
     */
    private fun requestJoinChannel(roomId: String): Observable<Boolean> {
        return chatUserObservable
            .startWith(chatUserObservable.value)
            .filter { it is ChatStatus.FetchingChatUserSuccess }
            .distinctUntilChanged()
            .flatMap {
                validateChatUser(it as ChatStatus.FetchingChatUserSuccess)
            }
            .doOnError {
                val joiningStatus = ChatStatus.FailedToJoinChannel(roomId, it.asTooliException()
                        ?:
                        TooliException(TooliException.Kind.UNEXPECTED))
                chatStatusHashMap[ChatStatus.JoiningChannel(roomId).id] = joiningStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(joiningStatus)
            }
            .subscribeOn(Schedulers.io())
            .flatMap {
                requestJoiningChannel(roomId, it)
            }
            .doOnError {
                val joiningStatus = ChatStatus.FailedToJoinChannel(roomId, it.asTooliException()
                        ?:
                        TooliException(TooliException.Kind.UNEXPECTED))
                chatStatusHashMap[ChatStatus.JoiningChannel(roomId).id] = joiningStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(joiningStatus)
            }
            .filter { it }
            .doOnNext {
                // Stores JoinedChannel under the joining key, which
                // handleJoinChatChannelObservable reads, so a later push of this room skips the
                // request.
                chatStatusHashMap[ChatStatus.JoiningChannel(roomId).id] = ChatStatus.JoinedChannel(roomId)
                chatStatusObservable.onNext(chatStatusHashMap)
            }
            .retryWhen {
                observeOnRetryJoiningError()
            }
            .retryWhenConnectedToInternet()
    }

    /**
     * An incomplete user becomes an UNEXPECTED error, handled by the error steps in
     * requestJoinChannel.
     */
    private fun validateChatUser(chatStatus: ChatStatus.FetchingChatUserSuccess): Observable<ChatStatus.FetchingChatUserSuccess> {
        if (chatStatus.chatUser.isComplete()) {
            return Observable.just(chatStatus)
        } else {
            return Observable.error<ChatStatus.FetchingChatUserSuccess>(TooliException(TooliException.Kind.UNEXPECTED))
        }
    }

    /**
     * Builds the join parameters from the fetched user's id and token.
     */
    private fun requestJoiningChannel(roomId: String, chatStatus: ChatStatus.FetchingChatUserSuccess): Observable<Boolean> {
        val param = JoinChannelParam()
        param.apply {
            this.roomId = roomId
            this.loginId = chatStatus.chatUser.userId
            this.loginToken = chatStatus.chatUser.token
        }
        return chatUseCase.joinChatChannel(chatStatus.chatUser, param)
            .flatMap {
                // A null success flag counts as false, the same as an explicit failure.
                when (it.success) {
                    true -> {
                        Observable.just(true)
                    }
                    false -> {
                        Observable.just(false)
                    }
                    else -> {
                        Observable.just(false)
                    }
                }
            }
    }

    /**
     * An empty room gives false with no request. If the entry stored under the raw room id equals
     * LeavingChannel(room), it also gives false without a second request; otherwise the server is
     * asked.
     */
    private fun leaveChatChannel(room: String): Observable<Boolean> = if (room.isEmpty()) {
        Observable.just(false)
    } else {
        val alreadyLeaving = chatStatusHashMap[room]?.let {
            when (it) {
                ChatStatus.LeavingChannel(room) -> Observable.just(false)
                else -> null
            }
        }

        alreadyLeaving ?: requestLeaveChannel(room)
    }

    /**
     * Waits for a fetched user and sends the leave request. doOnSubscribe and doOnError sit after
     * retryWhenConnectedToInternet, so they run once per subscription to this chain and see only
     * errors that it passes on.
     */
    private fun requestLeaveChannel(roomId: String): Observable<Boolean> {
        return chatUserObservable
            .startWith(chatUserObservable.value)
            .filter { it is ChatStatus.FetchingChatUserSuccess }
            .distinctUntilChanged()
            .flatMap {
                Observable.just(it as ChatStatus.FetchingChatUserSuccess)
            }
            .subscribeOn(Schedulers.io())
            .flatMap {
                val param = LeaveChannelAPIRequestParam()
                param.roomId = roomId
                chatUseCase.leaveChatChannel(it.chatUser, param)
                    .flatMap {
                        // Any reply from the leave call counts as success.
                        Observable.just(true)
                    }
            }
            .retryWhenConnectedToInternet()
            .doOnSubscribe {
                val leavingStatus = ChatStatus.LeavingChannel(roomId)
                chatStatusHashMap[ChatStatus.LeavingChannel(roomId).id] = leavingStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(leavingStatus)
            }
            .doOnNext {
                // Clears the leaving entry and the history entry for the room.
                chatStatusHashMap.remove(ChatStatus.LeavingChannel(roomId).id)
                chatStatusHashMap.remove(getHistoryChatStatusKey(roomId))
                chatStatusObservable.onNext(chatStatusHashMap)
            }
            .doOnError {
                // Stored under the leaving key; restoreLeaveFailures starts a new leave
                // subscription for such rooms, since this chain has no retrySubject handler.
                val leavingStatus = ChatStatus.FailedToLeaveChannel(roomId, it.asTooliException()
                        ?:
                        TooliException(TooliException.Kind.UNEXPECTED))
                chatStatusHashMap[ChatStatus.LeavingChannel(roomId).id] = leavingStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(leavingStatus)
            }
    }

    /**
     * The history entry is written without re-emitting the map, so status subscribers see it only
     * with the next map emission.
     */
    private fun resetChatMessageObservable() {
        chatStatusHashMap[getHistoryChatStatusKey(getLatestRoomId())] = ChatStatus.ChatNotStarted
        chatMessagesObservable = ReplaySubject.createWithSize(MESSAGES_BUFFER_SIZE)
        chatLoadingAndErrorObservable.onNext(ChatStatus.ResetChatObservable)
    }

    /**
     * Returns early when history is already loaded or loading for the latest room.
     */
    private fun loadChatChannelMessages() {
        if (isMessagesFetched(getLatestRoomId())) {
            return
        }
        // Messages already received are skipped by the history request.
        val offset = chatMessagesObservable.values.count {
            (it as ChatMessageUIModel).deliveryStatus == DeliveryStatus.RECEIVED
        }
        // zip pairs the first emissions of the three sources, so history is requested only once
        // the show-images setting is read, the room is both joined and subscribed and a user
        // exists. offset is computed once outside the chain, so retries reuse the same value.
        val d = Observable
            .zip(
                observeUserSettingsOnShowImages(),
                observeOnChatChannelJoinedAndSubscribed(),
                getChatUserStatusObservable(),
                Function3<Boolean, Boolean, ChatStatus.FetchingChatUserSuccess, Triple<Boolean, Boolean, ChatStatus.FetchingChatUserSuccess>> { showImages, joined, chatUserStatus ->
                    Triple(showImages, joined, chatUserStatus)
                }
            )
            .subscribeOn(Schedulers.io())
            .flatMap { settingsAndUser ->
                if (settingsAndUser.second) {
                    // For example, a buffer holding 3 RECEIVED messages and 2 SENDING ones gives
                    // offset 3.
                    val param = HistoryAPIRequestParam(roomId = getLatestRoomId(), offset = offset)
                    chatUseCase.loadChannelMessages(
                        settingsAndUser.third.chatUser,
                        param,
                        settingsAndUser.first
                    )
                } else {
                    Observable.empty()
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Sits above retryWhen, so each retry re-runs it and reports the loading status
                // again.
                val loadingStatus = ChatStatus.FetchingChatChannelMessagesLoading(getLatestRoomId())
                chatStatusHashMap[loadingStatus.id] = loadingStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(loadingStatus)
            }
            .doOnError {
                val failedStatus = ChatStatus.FetchingChatChannelMessagesFailed(getLatestRoomId(), it.asTooliException())
                chatStatusHashMap[failedStatus.id] = failedStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(failedStatus)
            }
            .retryWhen {
                // Resubscribes only when a FetchingChatChannelMessagesFailed status is pushed to
                // retrySubject.
                observeOnRetryLoadChatChannelMessagesError()
            }
            .subscribe { messages ->
                val successStatus = ChatStatus.FetchingChatChannelMessagesSuccess(getLatestRoomId())
                // Each emission is one list of messages: the success status is stored and reported
                // before the messages are emitted.
                chatStatusHashMap[successStatus.id] = successStatus
                chatStatusObservable.onNext(chatStatusHashMap)
                chatLoadingAndErrorObservable.onNext(successStatus)
                if (messages.isEmpty()) {
                    // An empty history still emits a NO_NEW_MESSAGES placeholder model with no
                    // message.
                    chatMessagesObservable.onNext(ChatMessageUIModel(MessageType.NO_NEW_MESSAGES, null))
                } else {
                    messages.forEach { chatMessage ->
                        onChatMessageReceived(chatMessage)
                    }
                }
            }
        d.addTo(getDisposables())
    }

    /**
     * For room id "r1" this gives "FETCHING_MESSAGES_STATUS_ID_r1".
     */
    private fun getHistoryChatStatusKey(roomId: String) = "FETCHING_MESSAGES_STATUS_ID_$roomId"

    /**
     * Elvis binds tighter than ||, so a missing entry gives false on each side; the result is true
     * when the entry under the success id compares as 0 with either the success or the loading
     * status.
     */
    private fun isMessagesFetched(roomId: String) =
        chatStatusHashMap[ChatStatus.FetchingChatChannelMessagesSuccess(roomId).id]?.compareStatus(ChatStatus.FetchingChatChannelMessagesSuccess(roomId))
            ?.equals(0) ?: false ||
                chatStatusHashMap[ChatStatus.FetchingChatChannelMessagesSuccess(roomId).id]?.compareStatus(ChatStatus.FetchingChatChannelMessagesLoading(roomId))
                    ?.equals(0) ?: false

    /**
     * Waits for the first settings emission, discards it, reads getChatSettings once more and maps
     * a null showPhotosOn to false.
     */
    private fun observeUserSettingsOnShowImages(): Observable<Boolean> {
        return chatSettingsUseCase.getChatSettingsFlowable()
            .toObservable()
            .take(1)
            .flatMap {
                chatSettingsUseCase.getChatSettings().toObservable()
            }
            .flatMap { settings ->
                settings.showPhotosOn?.let { Observable.just(it) } ?: Observable.just(false)
            }
    }

    /**
     * Never completes on its own, so callers wait until a user is fetched and stay subscribed for
     * later distinct user statuses.
     */
    private fun getChatUserStatusObservable(): Observable<ChatStatus.FetchingChatUserSuccess> {
        return chatUserObservable
            .startWith(chatUserObservable.value)
            .filter { it is ChatStatus.FetchingChatUserSuccess }
            .distinctUntilChanged()
            .flatMap {
                Observable.just(it as ChatStatus.FetchingChatUserSuccess)
            }
    }

    private fun onChatMessageReceived(chatMessage: ChatMessageUIModel) {
        // Sets the user fields before emission, so subscribers already see isMine.
        updateMessageChatUserInfo(chatMessage)
        chatMessagesObservable.onNext(chatMessage)
    }

    /**
     * doOnSubscribe sits above retryWhen, so a retry reports ChatUserFetching again. An error that
     * asTooliException maps to null stores no failure status. Success publishes the user, which
     * unblocks the login, join, history, send, upload and sticker pipelines.
     */
    private fun fetchChatUser() {
        val d = chatUseCase.getAndCacheChatUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                val fetchingStatus = ChatStatus.ChatUserFetching
                chatStatusHashMap[fetchingStatus.id] = fetchingStatus
                chatStatusObservable.onNext(chatStatusHashMap)
            }
            .doOnError { throwable ->
                throwable.asTooliException()?.let { exception ->
                    val failedStatus = ChatStatus.FetchingChatUserFailed(exception)
                    chatStatusHashMap[failedStatus.id] = failedStatus
                    chatStatusObservable.onNext(chatStatusHashMap)
                }
            }
            .retryWhen {
                // Resubscribes on a ChatUserNone or FetchingChatUserFailed retry status.
                observeOnRetryFetchChatUserError()
            }
            .retryWhenConnectedToInternet()
            .doOnNext { chatUser ->
                val successStatus = ChatStatus.FetchingChatUserSuccess(chatUser)
                chatUserObservable.onNext(successStatus)
                chatStatusHashMap[successStatus.id] = successStatus
                chatStatusObservable.onNext(chatStatusHashMap)
            }
            .subscribe()
        d.addTo(getDisposables())
    }

    /**
     * Only disconnects the socket; statuses in the map are left as they are.
     */
    fun closeChat() {
        disconnectChatSocket()
    }

    /**
     * Sends to the latest room in roomIdSubject; with no room or a null message id nothing is
     * sent. The server result is discarded and errors go to the no-op handler.
     */
    fun sendMessage(chatMessage: Message2) {
        val d = getChatUserStatusObservable()
            .flatMap { chatUserStatus ->
                roomIdSubject.value?.let { roomId ->
                    chatMessage.id?.let { id ->
                        chatUseCase.sendMessage(chatUserStatus.chatUser, roomId, chatMessage.msg, id)
                    }
                } ?: Observable.empty()
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, this::ignoreChatError)
        d.addTo(getDisposables())
    }

    /**
     * A random UUID string serves as the local message id.
     */
    private fun generateLocalMessageId() = UUID.randomUUID().toString()

    /**
     * An empty id, as for the first room, skips the call.
     */
    private fun unSubscribeCurrentChannel(roomId: String) {
        if (roomId.isNotEmpty()) {
            chatUseCase.unsubscribeRoom(roomId)
        }
    }

    /**
     * Results are set on the main thread through observeOn; the pair's local id lets the screen
     * match the reply with its local placeholder message.
     */
    fun uploadFileAttachment(
        fileName: String,
        byteArray: ByteArray,
        localMessageId: String,
        messageText: String
    ) {
        val d = getChatUserStatusObservable()
            .flatMap {
                chatUseCase.sendMessageWithAttachment(
                    it.chatUser,
                    getLatestRoomId(),
                    fileName,
                    byteArray,
                    messageText,
                    localMessageId
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // postValue is used because doOnSubscribe runs on the thread that subscribes.
                uploadFileResource.loading.postValue(true)
            }
            .doOnError(::ignoreUploadError)
            .subscribe({
                uploadFileResource.loading.value = false
                uploadFileResource.value = (Pair(localMessageId, it.message))
            },
                {
                    // Errors that are not TooliException are wrapped as UNEXPECTED with the cause
                    // kept.
                    if (it is TooliException) {
                        uploadFileResource.error.value = it
                    } else {
                        uploadFileResource.error.value =
                            TooliException(TooliException.Kind.UNEXPECTED, it)
                    }
                    uploadFileResource.loading.value = false
                })
        d.addTo(getDisposables())
    }

    /**
     * Dispatches each socket response by type; response types not matched by the when are ignored.
     * Connection states feed observeOnChatSocketConnected and restoreSubscriptions,
     * RoomReadyResponse supplies the subscribed status that joining waits for, and login responses
     * supply LogInSuccess.
     */
    private fun observeChatResponses() {
        val d = chatUseCase.getChatResponseObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                when (it) {
                    is ChatSocketMessageResponse.ConnectStateResponse -> {
                        // Each connection state is stored under its own id.
                        chatStatusHashMap[it.chatConnectState.id] = it.chatConnectState
                        chatStatusObservable.onNext(chatStatusHashMap)
                        chatLoadingAndErrorObservable.onNext(it.chatConnectState)
                    }
                    is ChatSocketMessageResponse.RoomMessagesResponse -> {
                        handleReceiveNewMessages(it)
                    }
                    is ChatSocketMessageResponse.UsersChangedResponse -> {
                        updateUserName(it.responseList)
                    }
                    is ChatSocketMessageResponse.AvatarsUpdatedResponse -> {
                        updateUserAvatar(it.responseList)
                    }
                    is ChatSocketMessageResponse.RoomNotSubscribedResponse -> {
                        val unsubscribeChannel = ChatStatus.UnSubscribedChannel(it.roomId)
                        chatStatusHashMap[unsubscribeChannel.id] = unsubscribeChannel
                        chatStatusObservable.onNext(chatStatusHashMap)
                        chatLoadingAndErrorObservable.onNext(unsubscribeChannel)
                    }
                    is ChatSocketMessageResponse.RoomReadyResponse -> {
                        val subscribeChannel = ChatStatus.SubscribedChannel(it.roomId)
                        chatStatusHashMap[subscribeChannel.id] = subscribeChannel
                        chatStatusObservable.onNext(chatStatusHashMap)
                        chatLoadingAndErrorObservable.onNext(subscribeChannel)
                    }
                    is ChatSocketMessageResponse.LoginSuccessResponse -> {
                        handleSocketLoginResponse(it)
                    }
                }
            }.subscribe()
        d.addTo(getDisposables())
    }

    /**
     * Only collects ids; the buffered messages are not changed. For example, an update for user
     * u1, whose buffered messages have ids m1 and m2, reports [m1, m2]. An update with no matching
     * messages still emits an empty list.
     */
    private fun updateUserAvatar(responseList: List<UserRef>) {
        val messageIds = responseList.flatMap { user ->
            val userMessages = chatMessagesObservable.values
                ?.filterIsInstance<ChatMessageUIModel>()
                ?.filter { it.chatMessage?.fromUser?.id == user.id }
                ?: emptyList()
            userMessages.mapNotNull { it.chatMessage?.id }
        }
        chatLoadingAndErrorObservable.onNext(ChatStatus.ChatMessageUserAvatarUpdateObservable(messageIds))
    }

    /**
     * Writes each user's new name into the buffered message objects in place, then reports the ids
     * of the messages it changed.
     */
    private fun updateUserName(responseList: List<UserRef>) {
        val messageIds = responseList.flatMap { user ->
            val userMessages = chatMessagesObservable.values
                ?.filterIsInstance<ChatMessageUIModel>()
                ?.filter { it.chatMessage?.fromUser?.id == user.id }
                ?: emptyList()
            if (userMessages.isNotEmpty()) {
                // map is used only for the assignment's side effect.
                userMessages.map { it.chatMessage?.fromUser?.name = user.name }
            }
            userMessages.mapNotNull { it.chatMessage?.id }
        }
        chatLoadingAndErrorObservable.onNext(ChatStatus.ChatMessageUserNameUpdateObservable(messageIds))
    }

    /**
     * Messages for any room other than the one in roomIdSubject are dropped.
     */
    private fun handleReceiveNewMessages(response: ChatSocketMessageResponse.RoomMessagesResponse) {
        if (response.roomId == roomIdSubject.value) {
            val uiModels = response.messageList.map { message ->
                message.date = message.getTimestamp()?.getDateValue()?.let { Date(it) }
                ChatMessageUIModel(message).apply { isReceivedLive = true; isNewMessage = true }
            }
            uiModels.forEach { uiModel ->
                // Without images enabled only text messages are shown.
                if (userSettingsOnShowImagesObservable.value == false) {
                    if (uiModel.messageType == MessageType.TEXT) {
                        onChatMessageReceived(uiModel)
                    }
                } else {
                    onChatMessageReceived(uiModel)
                }
                // isNewMessage is cleared after emission, including for messages that were not shown.
                uiModel.isNewMessage = false
            }
        }
    }

    /**
     * With no fetched user yet, the message is left unchanged; isMine compares the user id with
     * the message sender id.
     */
    private fun updateMessageChatUserInfo(chatMessage: ChatMessageUIModel) {
        val chatUserStatus = chatUserObservable.value
        if (chatUserStatus != null && chatUserStatus is ChatStatus.FetchingChatUserSuccess) {
            val chatUser = chatUserStatus.chatUser
            chatMessage.chatUserId = chatUser.userId
            chatMessage.chatUserToken = chatUser.token
            chatMessage.isMine = chatUser.userId == chatMessage.chatMessage?.getSenderId()
        }
    }

    /**
     * Success stores LogInSuccess, which joinRoomAndSubscribe waits for; failure stores
     * LogInFailed with no exception, which restoreLoginFailure picks up.
     */
    private fun handleSocketLoginResponse(response: ChatSocketMessageResponse.LoginSuccessResponse) {
        if (response.loginResponse.isSuccessful) {
            chatStatusHashMap[ChatStatus.LogInSuccess.id] = ChatStatus.LogInSuccess
            chatStatusObservable.onNext(chatStatusHashMap)
            chatLoadingAndErrorObservable.onNext(ChatStatus.LogInSuccess)
            // The logged-in socket stays open and subscribes to the users' name and avatar
            // updates.
            chatUseCase.subscribeUserUpdates()
        } else {
            chatStatusHashMap[ChatStatus.LogInFailed().id] = ChatStatus.LogInFailed()
            chatStatusObservable.onNext(chatStatusHashMap)
            chatLoadingAndErrorObservable.onNext(ChatStatus.LogInFailed())
        }
    }

    /**
     * Waits for a fetched user. An error waits in retryWhen for a FetchStickersFailed retry
     * status; doOnSubscribe sits after the retry steps, so it runs once per subscription.
     */
    private fun loadStickers() {
        val d = getChatUserStatusObservable()
            .flatMap {
                stickersUseCase.loadStickers(it.chatUser)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryWhen {
                observeOnRetryLoadStickersError()
            }
            .retryWhenConnectedToInternet()
            .doOnSubscribe {
                loadStickersResource.loading.postValue(true)
            }
            .subscribe({
                loadStickersResource.loading.value = false
                loadStickersResource.value = (it)
            }, {
                loadStickersResource.loading.value = false
                // Errors that are not TooliException are wrapped as UNEXPECTED with the cause
                // kept.
                if (it is TooliException) {
                    loadStickersResource.error.value = it
                } else {
                    loadStickersResource.error.value =
                        TooliException(TooliException.Kind.UNEXPECTED, it)
                }
            })
        d.addTo(getDisposables())
    }

    val stickers: List<String> get() = stickersUseCase.getStickers()
    fun setStickers(stickersList: List<String>) {
        stickersUseCase.setStickers(stickersList)
    }

    var recentStickers: List<String>
        get() = stickersUseCase.getRecentStickers()
        set(value) = setStickers(value)

    /**
     * Builds a SENDING local model for the latest room with the current time and a new random id;
     * it is returned, not emitted into chatMessagesObservable.
     */
    fun createLocalMessage(
        messageType: MessageType,
        finalMessage: String,
        chatUserName: String
    ): ChatMessageUIModel {
        return ChatMessageUIModel(
            messageType,
            Message2(
                finalMessage,
                getLatestRoomId(),
                Date(),
                UserRef(chatUserName, ""),
                this.generateLocalMessageId()
            ),
            DeliveryStatus.SENDING,
            isLocalMessage = true
        )
    }

    /**
     * The socket reconnect runs first, then each step checks the map, or the sticker error, and
     * acts only on the statuses it finds there.
     */
    fun restoreChatState() {
        restoreSubscriptions()
        restoreChatUserFailure()
        restoreLoginFailure()
        restoreJoinFailedStatus()
        restoreLeaveFailures()
        restoreMessagesFailure()
        restoreStickersFailure()
    }

    private fun restoreStickersFailure() {
        // Pushes the retry status only when the sticker resource holds an error.
        if (loadStickersResource.error?.value != null) {
            retrySubject.onNext(ChatStatus.FetchStickersFailed())
        }
    }

    private fun restoreMessagesFailure() {
        // Checks only the latest room's history failure.
        val messageFailureStatus = ChatStatus.FetchingChatChannelMessagesFailed(getLatestRoomId())
        if (chatStatusHashMap.containsKey(messageFailureStatus.id) && chatStatusHashMap[messageFailureStatus.id]?.type == messageFailureStatus.type) {
            retrySubject.onNext(messageFailureStatus)
        }
    }

    /**
     * Leave failures start a fresh leave subscription rather than a retrySubject push, since the
     * leave chain has no retrySubject handler. With a single room, the previous id is "".
     */
    private fun restoreLeaveFailures() {
        val previousRoomLeaveFailure = ChatStatus.FailedToLeaveChannel(getPreviousRoomId())

        if (chatStatusHashMap.containsKey(previousRoomLeaveFailure.id) && chatStatusHashMap[previousRoomLeaveFailure.id]?.type == previousRoomLeaveFailure.type) {
            leaveChatChannel(getPreviousRoomId()).subscribe({ }, this::ignoreChatError).addTo(getDisposables())
        }

        val latestRoomFailure = ChatStatus.FailedToLeaveChannel(getLatestRoomId())
        if (chatStatusHashMap.containsKey(latestRoomFailure.id) && chatStatusHashMap[latestRoomFailure.id]?.type == latestRoomFailure.type) {
            leaveChatChannel(getLatestRoomId()).subscribe({ }, this::ignoreChatError).addTo(getDisposables())
        }
    }

    private fun restoreJoinFailedStatus() {
        // Checks only the latest room; a join failure for the previous room is not retried here.
        val latestRoomFailure = ChatStatus.FailedToJoinChannel(getLatestRoomId())
        if (chatStatusHashMap.containsKey(latestRoomFailure.id) && chatStatusHashMap[latestRoomFailure.id]?.type == latestRoomFailure.type) {
            retrySubject.onNext(latestRoomFailure)
        }
    }

    private fun restoreLoginFailure() {
        val loginFailureStatus = ChatStatus.LogInFailed()
        if (chatStatusHashMap.containsKey(loginFailureStatus.id) && chatStatusHashMap[loginFailureStatus.id]?.type == loginFailureStatus.type) {
            retrySubject.onNext(loginFailureStatus)
        }
    }

    /**
     * Reconnects when the map holds ConnectionError or ConnectionLost under their ids with those
     * types; the resulting states come back through observeChatResponses.
     */
    private fun restoreSubscriptions() {
        val connectionErrorStatus = ChatStatus.ConnectionError
        val connectionLostStatus = ChatStatus.ConnectionLost

        if (chatStatusHashMap.containsKey(connectionErrorStatus.id) && chatStatusHashMap[connectionErrorStatus.id]?.type == connectionErrorStatus.type) {
            chatUseCase.connectSocket()
        }

        if (chatStatusHashMap.containsKey(connectionLostStatus.id) && chatStatusHashMap[connectionLostStatus.id]?.type == connectionLostStatus.type) {
            chatUseCase.connectSocket()
        }
    }

    private fun restoreChatUserFailure() {
        val failedStatus = ChatStatus.FetchingChatUserFailed()
        val noneStatus = ChatStatus.ChatUserNone
        if (chatStatusHashMap.containsKey(failedStatus.id) && chatStatusHashMap[failedStatus.id]?.type == failedStatus.type) {
            retrySubject.onNext(failedStatus)
        }

        // The ChatUserNone default also counts as a user failure and triggers a refetch.
        if (chatStatusHashMap.containsKey(noneStatus.id) && chatStatusHashMap[noneStatus.id]?.type == noneStatus.type) {
            retrySubject.onNext(noneStatus)
        }
    }

    /**
     * Each handler in this group maps a matching status to true, which makes its retryWhen
     * resubscribe the failed chain; statuses of other types are ignored.
     */
    private fun observeOnRetryJoiningError(): ObservableSource<Boolean> {
        return retrySubject.filter { chatStatus -> chatStatus is ChatStatus.FailedToJoinChannel }
            .flatMap { Observable.just(true) }
    }

    private fun observeOnRetryFetchChatUserError(): ObservableSource<Boolean> {
        return retrySubject.filter { it is ChatStatus.ChatUserNone || it is ChatStatus.FetchingChatUserFailed }
            .flatMap { Observable.just(true) }
    }

    private fun observeOnRetryLoginError(): ObservableSource<Boolean> {
        // Either a LogInFailed or a Connected status restarts the login pipeline.
        return retrySubject.filter { it is ChatStatus.LogInFailed || it is ChatStatus.Connected }
            .flatMap { Observable.just(true) }
    }

    private fun observeOnRetryLoadChatChannelMessagesError(): ObservableSource<Boolean> {
        return retrySubject.filter { it is ChatStatus.FetchingChatChannelMessagesFailed }
            .flatMap { Observable.just(true) }
    }

    private fun observeOnRetryLoadStickersError(): ObservableSource<Boolean> {
        return retrySubject.filter { it is ChatStatus.FetchStickersFailed }
            .flatMap { Observable.just(true) }
    }

    // The following error handlers intentionally ignore the error.
    private fun ignoreChatError(error: Throwable) {

    }

    private fun ignoreChatSettingsError(error: Throwable) {

    }

    private fun ignoreUploadError(throwable: Throwable) {

    }

    companion object {
        /**
         * History offsets count only messages still in this buffer.
         */
        private const val MESSAGES_BUFFER_SIZE = 5000
    }
}
