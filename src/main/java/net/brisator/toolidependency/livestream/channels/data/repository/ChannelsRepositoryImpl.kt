/*
 * Implements the live TV channel repository by handing every call straight to one of two injected
 * sources, with no logic of its own. Bouquet, genre and channel reads, saves and deletes go to the
 * local store. Bouquet, genre and channel-page fetches go to the remote source. Remote fetches
 * return raw response types, while the save methods take model lists, so turning a response into
 * models and writing them back is up to the caller. Continuous local streams are exposed as
 * Flowable and one-shot results as Observable.
 */
package net.brisator.toolidependency.livestream.channels.data.repository

import io.reactivex.Flowable
import io.reactivex.Observable
import net.brisator.toolidependency.livestream.channels.data.source.local.LiveTVRepository
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.data.source.remote.ChannelsRemoteSource
import net.brisator.toolidependency.livestream.channels.data.source.remote.body.LiveTVChannelGenresBody as ChannelGenresBody
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetFullChannelsResponse as BouquetFullChannelsResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVBouquetResponse as BouquetResponse
import net.brisator.toolidependency.livestream.channels.data.source.remote.response.LiveTVChannelGenreResponse as ChannelGenreResponse
import net.brisator.toolidependency.livestream.channels.repository.LiveTVChannelsRepository
import retrofit2.Response
import javax.inject.Inject

class ChannelsRepositoryImpl @Inject constructor(
    private val localDataSource: LiveTVRepository,
    private val remoteDataSource: ChannelsRemoteSource
) : LiveTVChannelsRepository {

    /**
     * Because this is a custom getter, each read calls the local source again and returns a new
     * Observable rather than a cached one.
     */
    override val channelBouquets: Observable<List<LiveTVBouquet>> get() =
        localDataSource.getBouquets()

    /**
     * Reads only the active bouquets, while channelBouquets reads all of them.
     */
    override val savedBouquets: Observable<List<LiveTVBouquet>> get() =
        localDataSource.getActiveBouquets()

    override fun getBouquetById(id: String): Observable<LiveTVBouquet> =
        localDataSource.getBouquetById(id)

    /**
     * The header and query maps are passed to the remote source unchanged, and nothing is cached
     * here.
     */
    override fun fetchBouquets(
        headers: HashMap<String, String>,
        queryFields: HashMap<String, String>
    ): Observable<BouquetResponse> =
        remoteDataSource.fetchBouquets(headers, queryFields)

    override fun saveBouquets(liveTVBouquets: List<LiveTVBouquet>): Observable<Boolean> =
        localDataSource.cacheBouquets(liveTVBouquets)

    override fun fetchGenres(
        headers: HashMap<String, String>,
        bouquets: ChannelGenresBody,
        queryFields: HashMap<String, String>
    ): Observable<ChannelGenreResponse> =
        remoteDataSource.fetchGenres(headers, bouquets, queryFields)

    override fun saveChannelGenres(channelGenres: List<ChannelGenre>): Observable<Boolean> =
        localDataSource.cacheChannelGenres(channelGenres)

    override fun observeChannelGenres(): Flowable<List<ChannelGenre>> =
        localDataSource.getChannelGenres()

    override fun saveChannelList(channelDetailsList: List<ChannelDetails>): Observable<Boolean> =
        localDataSource.cacheChannelDetails(channelDetailsList)

    /**
     * The result stays wrapped in a Retrofit Response, so callers can read the HTTP status and
     * headers as well as the body.
     */
    override fun fetchChannelsPage(
        headers: HashMap<String, String>,
        bouquetId: String
    ): Observable<Response<BouquetFullChannelsResponse>> =
        remoteDataSource.fetchChannelsFromBouquet(headers, bouquetId)

    /**
     * The list holds the ids of the bouquets to keep. The local method, going by its name, clears
     * channels belonging to bouquets outside that list.
     */
    override fun deleteChannels(activeBouquetsIds: List<String>): Observable<Boolean> =
        localDataSource.deleteInactiveBouquetChannels(activeBouquetsIds)

    /**
     * Unlike deleteChannels, this list names the deactivated bouquets that are to be removed.
     */
    override fun deleteBouquets(deactiveBouquetsIds: List<String>): Observable<Boolean> =
        localDataSource.deleteDeactivatedBouquets(deactiveBouquetsIds)

    override fun observeChannels(): Flowable<List<ChannelDetails>> =
        localDataSource.getChannelDetails()

    override fun getChannelById(channelId: String): Observable<ChannelDetails> =
        localDataSource.getChannel(channelId)

    override fun getChannelsForBouquet(bouquetId: String): Observable<List<ChannelDetails>> =
        localDataSource.getChannelsByBouquet(bouquetId)

    /**
     * The id is passed to the local genre lookup, so results are filtered by genre.
     */
    override fun observeChannelsForBouquet(genreId: String): Flowable<List<ChannelDetails>> =
        localDataSource.getChannelsByGenre(genreId)

    /**
     * Removes only the listed channel ids from the one bouquet given. Nothing is fetched or
     * re-saved here.
     */
    override fun updateBouquetChannels(
        removedChannelsIds: List<String>,
        bouquetId: String
    ): Observable<Boolean> =
        localDataSource.deleteChannelsFromBouquet(removedChannelsIds, bouquetId)

    /**
     * Only active bouquets whose ids are in the list are returned.
     */
    override fun getBouquetsByIds(bouquetIds: List<String>): Observable<List<LiveTVBouquet>> =
        localDataSource.getActiveBouquetsByIds(bouquetIds)
}
