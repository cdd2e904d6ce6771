/*
 * Data-layer rental repository that forwards each call straight to the Retrofit API, changing none
 * of the headers, query values, body or result.
 */
package net.brisator.toolidependency.vod.rent.renttitle.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.rent.renttitle.model.RentTitleParams
import net.brisator.toolidependency.vod.rent.renttitle.domain.repository.RentTitleRepository
import net.brisator.toolidependency.vod.rent.renttitle.data.model.RentTitleResponse
import net.brisator.toolidependency.vod.rent.renttitle.data.source.remote.RentTitleAPI
import javax.inject.Inject

class RentTitleRepositoryImpl @Inject constructor(private val rentTitleAPI: RentTitleAPI) : RentTitleRepository {
    /**
     * Returns the API's Single unchanged, so the request runs only when subscribed and any network
     * error reaches the subscriber as it is.
     */
    override fun rentTitle(
        headers: HashMap<String, String>, queryParams: HashMap<String, String>, rentTitleParams: RentTitleParams
    ): Single<RentTitleResponse> = rentTitleAPI.rentTitle(headers, queryParams, rentTitleParams)
}
