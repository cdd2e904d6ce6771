/*
 * Contract for live TV channel data. It combines remote fetches of bouquets, genres and bouquet
 * channel pages with saving, reading and deleting bouquets, channels and genres. One-shot reads
 * and writes return Observables, and each write reports a Boolean; the observe methods return
 * Flowables instead. Bouquets and channels are looked up by string id, singly or as lists.
 */
package net.brisator.toolidependency.livestream.channels.repository

import io.reactivex.Flowable
import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelGenresBody as ChannelGenresBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetFullChannelsResponse as BouquetFullChannelsResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetResponse as BouquetResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGenreResponse as ChannelGenreResponse

import retrofit2.Response

interface LiveTVChannelsRepository {
    fun fetchBouquets(headers: HashMap<String, String>, params: HashMap<String, String>): Observable<BouquetResponse>
    /**
     * This is the only fetch that sends a request body, the genres body, in addition to headers
     * and params.
     */
    fun fetchGenres(headers: HashMap<String, String>, body: ChannelGenresBody, params: HashMap<String, String>): Observable<ChannelGenreResponse>
    fun saveBouquets(bouquetsList: List<LiveTVBouquet>): Observable<Boolean>
    fun getBouquetsByIds(ids: List<String>): Observable<List<LiveTVBouquet>>
    /**
     * The bouquet's channel id list comes first and the bouquet's own id second, the reverse of
     * most id-first methods here.
     */
    fun updateBouquetChannels(featuredChannelIds: List<String>, id: String): Observable<Boolean>

    fun getBouquetById(id: String): Observable<LiveTVBouquet>

    fun getChannelById(id: String): Observable<ChannelDetails>

    fun getChannelsForBouquet(id: String): Observable<List<ChannelDetails>>

    /**
     * Takes no params and wraps the result in a retrofit2 Response, so callers can check the HTTP
     * status and headers before reading the full channels body. Callers must also handle a missing
     * or error body themselves.
     */
    fun fetchChannelsPage(headers: HashMap<String, String>, id: String): Observable<Response<BouquetFullChannelsResponse>>

    fun saveChannelList(channels: List<ChannelDetails>): Observable<Boolean>

    val channelBouquets: Observable<List<LiveTVBouquet>>

    fun observeChannelGenres(): Flowable<List<ChannelGenre>>

    fun observeChannels(): Flowable<List<ChannelDetails>>

    fun observeChannelsForBouquet(id: String): Flowable<List<ChannelDetails>>

    fun saveChannelGenres(channelGenres: List<ChannelGenre>): Observable<Boolean>

    fun deleteChannels(ids: List<String>): Observable<Boolean>
    fun deleteBouquets(ids: List<String>): Observable<Boolean>

    val savedBouquets: Observable<List<LiveTVBouquet>>
}
