package net.brisator.toolidependency.livestream.epgsupportedchannels.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model.EpgSupportedChannelsResponse
import net.brisator.toolidependency.livestream.epgsupportedchannels.repository.EpgSupportedChannelsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * [GetEpgSupportedChannelsUseCase] is [EpgSupportedChannelsRepository] wrapper class. It will create remoteRequest headers and query params
 * and send them to [EpgSupportedChannelsRepository] and returns response [Single] back to the caller.
 */
class GetEpgSupportedChannelsUseCase(private val repo:EpgSupportedChannelsRepository,private val userPreference:UserPreferences){


    fun getChannels():Single<EpgSupportedChannelsResponse>{
        // Headers are rebuilt from user preferences on every call, so preference changes apply to
        // the next request.
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The language values are sent as URL query parameters, not as HTTP headers.
        val queryParams= HeaderFactory.buildLanguageHeaders(userPreference)

        return repo.getEpgSupportedChannels(headers,queryParams)
    }
}
