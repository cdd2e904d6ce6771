/*
 * Contract for fetching the update source of one platform as an Observable.
 */
package net.brisator.toolidependency.data.source.remote

import io.reactivex.Observable
import net.brisator.toolidependency.core.common.DeviceType as Platform
import net.brisator.toolidependency.update.model.UpdateSource

interface RemoteConfigDataSource {

    fun fetchUpdate(platform: Platform): Observable<UpdateSource>
}
