package net.brisator.toolidependency.livestream.channels.repository

import io.b.f_2
import io.b.n

import java.util.HashMap

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.data.source.remote.b.ChannelGenresBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.BouquetFullChannelsResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.BouquetResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.ChannelGenreResponse

import retrofit2.Response

/**
 * Remote calls take request headers and query params; local reads and writes take only ids or
 * models.
 */
interface LiveTVChannelsRepository {
    fun fetchBouquets(headers: HashMap<String, String>, params: HashMap<String, String>): n<BouquetResponse>
    fun syncBouquet(headers: HashMap<String, String>, body: ChannelGenresBody, params: HashMap<String, String>): n<ChannelGenreResponse>
    fun saveBouquets(bouquetsList: List<LiveTVBouquet>): n<Boolean>
    fun getBouquetsByIds(ids: List<String>): n<List<LiveTVBouquet>>
    /**
     * Channel ids come first, then the id of the bouquet to update.
     */
    fun updateBouquetChannels(featuredChannelIds: List<String>, id: String): n<Boolean>

    fun getBouquetById(id: String): n<LiveTVBouquet>

    fun getChannelById(id: String): n<ChannelDetails>

    fun getChannelsForBouquet(id: String): n<List<ChannelDetails>>

    /**
     * Keeps the Retrofit Response wrapper rather than the body alone, so callers can check the
     * status code and headers before reading the page.
     */
    fun fetchChannelsPage(headers: HashMap<String, String>, id: String): n<Response<BouquetFullChannelsResponse>>

    fun saveChannelList(channels: List<ChannelDetails>): n<Boolean>

    val channelBouquets: n<List<LiveTVBouquet>>

    /**
     * The observe methods use a different return type from the one-shot calls above.
     */
    fun observeFavoriteChannels(): f_2<List<ChannelGenre>>

    fun observeChannels(): f_2<List<ChannelDetails>>

    fun observeChannelsForBouquet(id: String): f_2<List<ChannelDetails>>

    fun saveFavoriteChannels(channelFavorites: List<ChannelGenre>): n<Boolean>

    fun deleteChannels(ids: List<String>): n<Boolean>
    fun hideChannels(ids: List<String>): n<Boolean>

    val savedBouquets: n<List<LiveTVBouquet>>
}
