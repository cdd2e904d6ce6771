package net.brisator.toolidependency.livestream.epgsupportedchannels.repository

import io.reactivex.Single
import net.brisator.toolidependency.livestream.epgsupportedchannels.data.source.remote.model.EpgSupportedChannelsResponse

/**
 * [EpgSupportedChannelsRepository] is a interface definition of epg supported channels repository.
 */
interface EpgSupportedChannelsRepository {
    /**
     * Headers are sent as HTTP headers and queryParams as the URL query of the request.
     */
    fun getEpgSupportedChannels(headers:HashMap<String,String>,queryParams:HashMap<String,String>):Single<EpgSupportedChannelsResponse>
}
