/*
 * Declares the domain-side contract for fetching app configurations from header and
 * query-parameter maps, yielding the response as an Observable.
 */
package net.brisator.toolidependency.appconfigurations.domain.repository

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.appconfigurations.data.source.remote.model.AppConfigurationsResponse

interface AppConfigurationsRepository {
    fun fetchAppConfigurations(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Observable<AppConfigurationsResponse>

}
