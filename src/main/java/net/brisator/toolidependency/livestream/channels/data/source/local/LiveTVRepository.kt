/*
 * Wraps the bouquet, genre and channel DAOs for reactive callers. One-shot reads and writes are
 * deferred in Observable.fromCallable, so the DAO call runs only on subscription, on the thread
 * where it is subscribed, and runs again for each new subscription. Observe-style reads pass the
 * DAO's Flowable straight through. The delete and filtered-select methods build raw SQL text with
 * SqlQueryBuilder, escaping each quoted id by doubling its quote character, and hand the support
 * query to a DAO method. Write methods emit true once the DAO call returns, and a thrown exception
 * reaches the subscriber as onError instead.
 */
package net.brisator.toolidependency.livestream.channels.data.source.local

import io.reactivex.Flowable
import io.reactivex.Observable
import net.brisator.toolidependency.livestream.channels.data.source.dao.BouquetDao
import net.brisator.toolidependency.livestream.channels.data.source.dao.ChannelDao
import net.brisator.toolidependency.livestream.channels.data.source.dao.GenreDao
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelDetails
import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.livestream.channels.data.source.model.LiveTVBouquet
import net.brisator.toolidependency.livestream.channels.data.source.query.SqlQueryBuilder as SimpleQueryBuilder

class LiveTVRepository(
    private val liveTVBouquetDao: BouquetDao,
    private val liveTVChannelGenresDao: GenreDao,
    private val liveTVChannelDetailsFromBouquetDao: ChannelDao
) {

    fun getBouquets(): Observable<List<LiveTVBouquet>> =
        Observable.fromCallable {
            liveTVBouquetDao.getBouquets()
        }

    fun getBouquetById(id: String): Observable<LiveTVBouquet> =
            Observable.fromCallable {
                liveTVBouquetDao.getBouquetById(id)
            }

    fun getActiveBouquets(): Observable<List<LiveTVBouquet>> =
        Observable.fromCallable {
            liveTVBouquetDao.getCachedBouquets()
        }

    fun cacheBouquets(liveTVBouquets: List<LiveTVBouquet>): Observable<Boolean> =
        Observable.fromCallable { liveTVBouquetDao.replaceBouquets(liveTVBouquets); true }

    fun cacheChannelGenres(channelGenres: List<ChannelGenre>): Observable<Boolean> =
        Observable.fromCallable { liveTVChannelGenresDao.replaceGenres(channelGenres); true }

    /**
     * This stream is not wrapped: the DAO's Flowable is returned as is, so its emission behaviour
     * comes from the DAO.
     */
    fun getChannelGenres(): Flowable<List<ChannelGenre>> =
            liveTVChannelGenresDao.observeGenres()

    fun cacheChannelDetails(liveTVChannelDetails: List<ChannelDetails>): Observable<Boolean> =
        Observable.fromCallable {
            liveTVChannelDetailsFromBouquetDao.insertAllChannels(liveTVChannelDetails); true
        }

    fun deleteInactiveBouquetChannels(activeBouquetsIds: List<String>): Observable<Boolean> =
        Observable.fromCallable {
            // With ids [a, b] the text reads like DELETE FROM ChannelDetails WHERE bouquets NOT
            // LIKE ('%a%') AND bouquets NOT LIKE ('%b%'). Only rows whose bouquets value contains
            // at least one active id are kept.
            val queryBuilder = SimpleQueryBuilder("DELETE FROM ChannelDetails WHERE bouquets")
            activeBouquetsIds.forEachIndexed { index, activeBouquet ->
                queryBuilder.appendPart(" NOT LIKE ('%${activeBouquet.replace("'", "''")}%') ")
                // The AND joiner is skipped after the last id so the statement does not end on a
                // dangling column name.
                if (index != activeBouquetsIds.lastIndex) queryBuilder.appendPart("AND bouquets")
            }
            liveTVChannelDetailsFromBouquetDao.hasChannelsMatching(queryBuilder.toSupportQuery())
        }

    fun deleteDeactivatedBouquets(deactivateBouquetsIds: List<String>): Observable<Boolean> =
        Observable.fromCallable {
            val queryBuilder = SimpleQueryBuilder("DELETE FROM LiveTVBouquet WHERE id IN")
            // Each id is wrapped in double quotes, with any inner double quotes doubled, so [x,
            // y"z] becomes ("x","y""z").
            queryBuilder.appendPart(
                deactivateBouquetsIds.joinToString(
                    separator = ",",
                    prefix = "(",
                    postfix = ")"
                ) {
                    "\"${it.replace("\"", "\"\"")}\""
                })
            liveTVBouquetDao.hasBouquetsByQuery(queryBuilder.toSupportQuery())
        }

    fun deleteChannelsFromBouquet(removedChannelsIds: List<String>, bouquetId: String): Observable<Boolean> =
        Observable.fromCallable {
            val builder = SimpleQueryBuilder("DELETE FROM ChannelDetails WHERE id IN")
            builder.appendPart(removedChannelsIds.joinToString(",", "(", ")") { "\"${it.replace("\"", "\"\"")}\"" })
            // Limits the delete to rows whose bouquets value contains bouquetId as a substring, so
            // rows with the same channel ids that do not mention this bouquet are kept.
            builder.appendPart("AND bouquets LIKE ('%${bouquetId.replace("'", "''")}%')")
            liveTVChannelDetailsFromBouquetDao.hasChannelsMatchingSnapshot(builder.toSupportQuery())
        }

    fun getChannelDetails(): Flowable<List<ChannelDetails>> =
        liveTVChannelDetailsFromBouquetDao.observeAllChannels()

    fun getChannel(channelId: String): Observable<ChannelDetails> =
            Observable.fromCallable {
                liveTVChannelDetailsFromBouquetDao.getChannelById(channelId)
            }

    fun getChannelsByBouquet(bouquetId: String): Observable<List<ChannelDetails>> =
        Observable.fromCallable {
            liveTVChannelDetailsFromBouquetDao.getChannelsByBouquet(bouquetId)
        }

    fun  getChannelsByGenre(genreId: String): Flowable<List<ChannelDetails>> =
        liveTVChannelDetailsFromBouquetDao.observeChannelsByBouquet(genreId)

    fun getActiveBouquetsByIds(bouquetIds: List<String>): Observable<List<LiveTVBouquet>> =
        Observable.fromCallable { 
            val queryBuilder  = SimpleQueryBuilder("SELECT * FROM LiveTVBouquet WHERE id")
            // Each id adds a LIKE substring test joined by OR, so [a, b] selects rows whose id
            // contains a or contains b.
            bouquetIds.forEachIndexed { index, id -> 
                queryBuilder.appendPart(" LIKE ('%${id.replace("'", "''")}%') ")
                if (index != bouquetIds.lastIndex) queryBuilder.appendPart("OR id")
            }
            // Appended after the loop so the ordering, newest endDate first, applies to the whole
            // OR chain.
            queryBuilder.appendPart(" order by endDate DESC")
            liveTVBouquetDao.getBouquetsByQuery(queryBuilder.toSupportQuery())
        }

}
