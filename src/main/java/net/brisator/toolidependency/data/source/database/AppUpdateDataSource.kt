/*
 * Contract for the locally stored version name and a stream of database config snapshots.
 */
package net.brisator.toolidependency.data.source.database

import io.reactivex.Observable
import net.brisator.toolidependency.core.update.local.entity.AppConfigEntity

interface AppUpdateDataSource {

    fun getStoredVersion(): String

    fun observeUpdates(): Observable<AppConfigEntity>
}
