/*
 * Contract for loading bouquet data remotely: a paged bouquet list, one bouquet's details and one
 * bouquet's channels, each delivered as an RxJava Single.
 */
package net.brisator.toolidependency.marketplace.bouquets.domain.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetChannelsParams
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetPageParams
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetChannelsResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetDetailsAddOnResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsAddOnResponse

interface BouquetsRepository {
    /**
     * Each method takes two header maps, general and language, which the use cases rebuild from
     * UserPreferences before every call.
     */
    fun getBouquets(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        pageParams: BouquetPageParams
    ): Single<BouquetsAddOnResponse>

    /**
     * Takes the bouquet id as a plain non-null string, with no paging.
     */
    fun getBouquetDetail(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        bouquetID: String
    ): Single<BouquetDetailsAddOnResponse>

    /**
     * Channel paging and the optional bouquet id travel inside the params object, not as separate
     * arguments.
     */
    fun getBouquetChannels(
        headers: HashMap<String, String>,
        languageHeaders: HashMap<String, String>,
        channelsParams: BouquetChannelsParams
    ): Single<BouquetChannelsResponse>
}
