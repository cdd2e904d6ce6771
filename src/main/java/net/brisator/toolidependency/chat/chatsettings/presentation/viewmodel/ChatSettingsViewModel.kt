/*
 * Holds the chat settings screen state. It loads the preview state and the user settings, saves
 * the preview expand state and two boolean toggles, and reports each outcome through LiveData.
 * Every call runs its use case on the IO scheduler, delivers results on the Android main thread
 * and hands the subscription to addDisposable. Loads push values or errors into paired LiveData
 * fields, while each toggle save drives its own ObservableResource with loading, value and error.
 * Nothing is loaded on creation, so a screen must call initialize or a load method first.
 */
package net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel

import javax.inject.Inject
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewExpandingStateParams
import net.brisator.toolidependency.chat.chatsettings.preview.ChatPreviewStateEntity
import net.brisator.toolidependency.chat.chatsettings.data.model.ChatSettingsBody
import net.brisator.toolidependency.chat.chatsettings.usecase.ChatSettingsUseCase
import net.brisator.toolidependency.chat.chatsettings.usecase.GetChatPreviewStateUseCase
import net.brisator.toolidependency.chat.chatsettings.usecase.SaveChatPreviewExpandingStateUseCase
import net.brisator.toolidependency.chat.chatsettings.usecase.SaveChatSettingsUseCase
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings

class ChatSettingsViewModel @Inject constructor(
    private val saveChatPreviewExpandingStateUseCase: SaveChatPreviewExpandingStateUseCase,
    private val getChatPreviewStateUseCase: GetChatPreviewStateUseCase,
    private val getChatSettingsUseCase: ChatSettingsUseCase,
    private val saveChatSettingsUseCase: SaveChatSettingsUseCase
) : DisposableViewModel() {

    /**
     * Holds the last preview state read by loadChatPreviewState and stays unset until that call
     * succeeds.
     */
    val chatPreviewStateLiveData = MutableLiveData<ChatPreviewStateEntity>()

    /**
     * Receives the raw throwable when reading the preview state fails.
     */
    val getChatPreviewStateErrorLiveData = MutableLiveData<Throwable>()

    /**
     * Holds the settings delivered by loadChatSettings, which is also reached through initialize.
     */
    val chatSettingsLiveData = MutableLiveData<UserSettings>()

    val chatSettingsErrorLiveData = MutableLiveData<Throwable>()

    /**
     * Reports the outcome of saveChatPreviewEnabled: loading while it runs, true on success, and a
     * TooliException on failure.
     */
    val saveChatSettingsPreviewResult = ObservableResource<Boolean>()

    /**
     * Follows the same contract as the field above but is driven by saveShowPhotosEnabled.
     */
    val saveChatSettingsImageResult = ObservableResource<Boolean>()

    fun saveChatPreviewExpandingState(chatPreviewStateEntity: ChatPreviewStateEntity) {
        val params = ChatPreviewExpandingStateParams(chatPreviewStateEntity)
        // This save is fire and forget: success and failure are only logged, so the screen gets no
        // signal about whether the state was stored.
        val disposable = saveChatPreviewExpandingStateUseCase
            .execute(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("saveChatPreviewExpandingState", "Done")
                },
                {
                    Log.e("saveChatPreviewExpandingState", it.message, it)
                })
        addDisposable(disposable)
    }

    /**
     * Reads the stored preview state once. A failure leaves chatPreviewStateLiveData unchanged and
     * goes to the error field.
     */
    fun loadChatPreviewState() {
        val disposable = getChatPreviewStateUseCase
            .execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("getChatPreviewState", it.toString())
                    chatPreviewStateLiveData.value = it!!
                },
                {
                    Log.e("getChatPreviewState", it.message, it)
                    getChatPreviewStateErrorLiveData.value = it
                })
        addDisposable(disposable)
    }

    /**
     * Reads the settings once and publishes them. Errors go to chatSettingsErrorLiveData and leave
     * any earlier settings in place.
     */
    fun loadChatSettings() {
        val disposable = getChatSettingsUseCase
            .execute()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    Log.d("etChatPhotoState", it.toString())
                    chatSettingsLiveData.value = it!!
                },
                {
                    Log.e("etChatPhotoState", it.message, it)
                    chatSettingsErrorLiveData.value = it
                })
        addDisposable(disposable)
    }

    fun saveChatPreviewEnabled(chatPreviewOn: Boolean){
        // Builds a new body with the chatPreviewOn setting put into it.
        val body = ChatSettingsBody().apply {
            putSetting("chatPreviewOn", chatPreviewOn)
        }
        val disposable = saveChatSettingsUseCase
            .execute(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { saveChatSettingsPreviewResult.loading.value = false }
            .doOnSubscribe { saveChatSettingsPreviewResult.loading.value = true }
            .subscribe(
                {
                    Log.d("saveChatPhotoEnableStateUseCase", "Done")
                    saveChatSettingsPreviewResult.value = true
                },
                {
                    Log.e("saveChatPhotoEnableStateUseCase", it.message, it)
                    // Errors reach observers as a TooliException; anything else is wrapped with
                    // Kind.UNEXPECTED so the screen handles a single type.
                    if (it is TooliException) {
                        saveChatSettingsPreviewResult.error.value = it
                    } else {
                        saveChatSettingsPreviewResult.error.value =
                            TooliException(TooliException.Kind.UNEXPECTED, it)
                    }
                })
        addDisposable(disposable)
    }

    fun saveShowPhotosEnabled(showPhotosOn: Boolean){
        // Follows the same flow as saveChatPreviewEnabled but uses the showPhotosOn key and
        // reports to saveChatSettingsImageResult.
        val body = ChatSettingsBody().apply {
            putSetting("showPhotosOn", showPhotosOn)
        }
        val disposable = saveChatSettingsUseCase
            .execute(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { saveChatSettingsImageResult.loading.value = false }
            .doOnSubscribe { saveChatSettingsImageResult.loading.value = true }
            .subscribe(
                {
                    Log.d("saveChatPhotoEnableStateUseCase", "Done")
                    saveChatSettingsImageResult.value = true
                },
                {
                    Log.e("saveChatPhotoEnableStateUseCase", it.message, it)
                    if (it is TooliException) {
                        saveChatSettingsImageResult.error.value = it
                    } else {
                        saveChatSettingsImageResult.error.value =
                            TooliException(TooliException.Kind.UNEXPECTED, it)
                    }
                })
        addDisposable(disposable)
    }

    // The chat screens read the preview state and load the settings under these names.
    val connectivitySubject get() = chatPreviewStateLiveData

    /**
     * Loads the settings only; the preview state is not read here and needs a separate
     * loadChatPreviewState call.
     */
    fun initialize() = loadChatSettings()
}
