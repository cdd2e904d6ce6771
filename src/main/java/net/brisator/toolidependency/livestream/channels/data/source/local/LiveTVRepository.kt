package net.brisator.toolidependency.livestream.channels.data.source.local

import io.reactivex.Flowable
import io.reactivex.Observable
import net.brisator.toolidependency.livestream.channels.data.source.dao.BouquetDao
import net.brisator.toolidependency.livestream.channels.data.source.dao.ChannelDao
import net.brisator.toolidependency.livestream.channels.data.source.dao.GenreDao
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.data.source.local.query.SimpleQueryBuilder

/**
 * Wraps the three DAOs. The delete and select helpers assemble their SQL text from ids by hand.
 */
class LiveTVRepository(
    private val liveTVBouquetDao: BouquetDao,
    private val liveTVChannelGenresDao: GenreDao,
    private val liveTVChannelDetailsFromBouquetDao: ChannelDao
) {

    fun getBouquets(): Observable<List<LiveTVBouquet>> =
        Observable.fromCallable {
            liveTVBouquetDao.getLiveTVBouquets()
        }

    fun getBouquetById(id: String): Observable<LiveTVBouquet> =
            Observable.fromCallable {
                liveTVBouquetDao.getLiveTVBouquetById(id)
            }

    fun getActiveBouquets(): Observable<List<LiveTVBouquet>> =
        Observable.fromCallable {
            liveTVBouquetDao.getActiveLiveTVBouquets()
        }

    fun cacheBouquets(liveTVBouquets: List<LiveTVBouquet>): Observable<Boolean> =
        Observable.fromCallable { liveTVBouquetDao.cacheLiveTVBouquet(liveTVBouquets); true }

    fun cacheChannelGenres(liveTVBouquets: List<ChannelGenre>): Observable<Boolean> =
        Observable.fromCallable { liveTVChannelGenresDao.cacheLiveTVChannelGenres(liveTVBouquets); true }

    fun getChannelGenres(): Flowable<List<ChannelGenre>> =
            liveTVChannelGenresDao.observeGenres()

    fun cacheChannelDetails(liveTVChannelDetails: List<ChannelDetails>): Observable<Boolean> =
        Observable.fromCallable {
            liveTVChannelDetailsFromBouquetDao.cacheLiveTVChannelsDetails(liveTVChannelDetails); true
        }

    fun deleteInactiveBouquetChannels(activeBouquetsIds: List<String>): Observable<Boolean> =
        Observable.fromCallable {
            // For ids ["a","b"] this yields bouquets NOT LIKE ('%a%') AND bouquets NOT LIKE
            // ('%b%'). A row survives if its bouquets text contains any active id as a substring.
            val queryBuilder = SimpleQueryBuilder("DELETE FROM ChannelDetails WHERE bouquets")
            activeBouquetsIds.forEachIndexed { index, activeBouquet ->
                queryBuilder.add(" NOT LIKE ('%${activeBouquet.replace("'", "''")}%') ")
                // The connector goes only between terms, so the last condition is not followed by
                // a dangling AND.
                if (index != activeBouquetsIds.lastIndex) queryBuilder.add("AND bouquets")
            }
            liveTVChannelDetailsFromBouquetDao.deleteDeactivatedBouquetsChannels(queryBuilder.build())
        }

    fun deleteDeactivatedBouquets(deactivateBouquetsIds: List<String>): Observable<Boolean> =
        Observable.fromCallable {
            val queryBuilder = SimpleQueryBuilder("DELETE FROM LiveTVBouquet WHERE id IN")
            queryBuilder.add(
                deactivateBouquetsIds.joinToString(
                    separator = ",",
                    prefix = "(",
                    postfix = ")"
                ) {
                    "\"${it.replace("\"", "\"\"")}\""
                })
            liveTVBouquetDao.deleteDeactivatedBouquets(queryBuilder.build())
        }

    fun deleteChannelsFromBouquet(removedChannelsIds: List<String>, bouquetId: String): Observable<Boolean> =
        Observable.fromCallable {
            val builder = SimpleQueryBuilder("DELETE FROM ChannelDetails WHERE id IN")
            builder.add(removedChannelsIds.joinToString(",", "(", ")") { "\"${it.replace("\"", "\"\"")}\"" })
            // A listed channel is deleted only when its bouquets text contains bouquetId as a
            // substring.
            builder.add("AND bouquets LIKE ('%${bouquetId.replace("'", "''")}%')")
            liveTVChannelDetailsFromBouquetDao.deleteChannelsIfIncludedInBouquet(builder.build())
        }

    fun getChannelDetails(): Flowable<List<ChannelDetails>> =
        liveTVChannelDetailsFromBouquetDao.observeAllChannels()

    fun getChannel(channelId: String): Observable<ChannelDetails> =
            Observable.fromCallable {
                liveTVChannelDetailsFromBouquetDao.getLiveTVChannel(channelId)
            }

    fun getChannelsByBouquet(bouquetId: String): Observable<List<ChannelDetails>> =
        Observable.fromCallable {
            liveTVChannelDetailsFromBouquetDao.getChannelsByBouquetId(bouquetId)
        }

    fun  getChannelsByGenre(genreId: String): Flowable<List<ChannelDetails>> =
        liveTVChannelDetailsFromBouquetDao.observeChannelsByBouquet(genreId)

    fun getActiveBouquetsByIds(bouquetIds: List<String>): Observable<List<LiveTVBouquet>> =
        Observable.fromCallable { 
            val queryBuilder  = SimpleQueryBuilder("SELECT * FROM LiveTVBouquet WHERE id")
            // The terms are joined with OR, so a bouquet is selected when its id contains any
            // given id as a substring. Results are ordered newest endDate first.
            bouquetIds.forEachIndexed { index, id -> 
                queryBuilder.add(" LIKE ('%${id.replace("'", "''")}%') ")
                if (index != bouquetIds.lastIndex) queryBuilder.add("OR id")
            }
            queryBuilder.add(" order by endDate DESC")
            val result = liveTVBouquetDao.getActiveLiveTVBouquets(queryBuilder.build())
            result
        }

}
