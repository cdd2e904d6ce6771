/*
 * Domain contract for fetching EPG data: the caller supplies two header maps and a channel
 * parameter and gets a single EpgResponse, or an error.
 */
package net.brisator.toolidependency.livestream.epg.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.livestream.epg.data.source.remote.model.EpgResponse
import net.brisator.toolidependency.livestream.epg.domain.model.params.GetEpgParam

interface EpgRepository {
    fun fetchEpg(headers: HashMap<String, String>, languageHeader: HashMap<String, String>, getEpgParam: GetEpgParam): Single<EpgResponse>
}
