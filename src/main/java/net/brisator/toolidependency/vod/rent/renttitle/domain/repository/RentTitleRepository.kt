/*
 * Domain contract for renting a title, implemented by RentTitleRepositoryImpl and handed to the
 * rental use case.
 */
package net.brisator.toolidependency.vod.rent.renttitle.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.vod.rent.renttitle.model.RentTitleParams
import net.brisator.toolidependency.vod.rent.renttitle.data.model.RentTitleResponse

interface RentTitleRepository {
    fun rentTitle(headers: HashMap<String, String>, queryParams: HashMap<String, String>, rentTitleParams: RentTitleParams): Single<RentTitleResponse>
}
