/*
 * Dagger module that wires the chat feature's network clients and its view model. Both Retrofit
 * services and the WebSocket are built from UserPreferences, so their base URLs follow the current
 * environment setting. The socket is wrapped in ChatSocketClient, and the two APIs together feed
 * ChatRemoteSource. Only the view model provider carries a scope here; for the rest, Dagger runs
 * the provider again on every injection.
 */
package net.brisator.toolidependency.chat.module

import com.neovisionaries.ws.client.WebSocket
import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.base.di.ActivityScope
import net.brisator.toolidependency.chat.base.contract.ChatRepository
import net.brisator.toolidependency.chat.base.data.repository.ChatRepositoryImpl
import net.brisator.toolidependency.chat.base.data.source.remote.ChatRemoteSource
import net.brisator.toolidependency.chat.base.data.source.remote.ChatSocketClient
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatAPI
import net.brisator.toolidependency.chat.base.data.source.remote.network.ChatUserAPI
import net.brisator.toolidependency.chat.base.domain.ChatInteractor
import net.brisator.toolidependency.chat.chatsettings.usecase.ChatSettingsUseCase
import net.brisator.toolidependency.chat.data.provider.EmojiRepository
import net.brisator.toolidependency.chat.factories.ChatViewModel
import net.brisator.toolidependency.chat.model.ChatSocketFactory
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Module for providing chat API
 * **/
@Module
class ChatModule{

    @Provides
    fun provideChatUserApi(pref: UserPreferences): ChatUserAPI {
        // The user API points at the middleware base URL, not at the chat URL.
        return ServiceFactory().createService(
            ChatUserAPI::class.java, baseURL = pref.environment.middlewareBaseURL)
    }

    @Provides
    fun provideWebSocket(pref: UserPreferences): WebSocket {
        return ChatSocketFactory().createSocket(pref)
    }

    @Provides
    fun provideChatApi(pref: UserPreferences): ChatAPI {
        // The chat API is built with a date pattern that includes milliseconds and a numeric zone
        // offset such as +0000.
        return ServiceFactory().createService(ChatAPI::class.java, baseURL = pref.environment.getChatURL(),
            dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ")
    }

    @Provides
    fun provideChatRepository(chatUserRepositoryImpl: ChatRepositoryImpl): ChatRepository {
        // Binds the repository interface to its implementation, which Dagger must be able to
        // construct on its own.
        return chatUserRepositoryImpl
    }

    @Provides
    fun provideChatWebSocketSource(webSocket: WebSocket): ChatSocketClient {
        return ChatSocketClient(webSocket)
    }

    @Provides
    fun provideChatRemoteSource(chatUserAPI: ChatUserAPI, chatAPI: ChatAPI): ChatRemoteSource{
        return ChatRemoteSource(chatUserAPI, chatAPI)
    }

    /**
     * Activity-scoped, so one ChatViewModel is shared within an activity's component; it is built
     * from the chat interactor, the emoji repository and the settings use case.
     */
    @Provides
    @ActivityScope
    fun provideChatInteractor(chatUseCase: ChatInteractor,
                              stickersUseCase: EmojiRepository,
                              chatSettingsUseCase: ChatSettingsUseCase): ChatViewModel {
        return ChatViewModel(chatUseCase, stickersUseCase, chatSettingsUseCase)
    }
}
