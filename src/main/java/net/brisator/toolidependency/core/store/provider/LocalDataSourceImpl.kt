/*
 * LocalDataSource backed by VersionPreferences; it returns the preferences commit result, true
 * when the write succeeded.
 */
package net.brisator.toolidependency.core.store.provider

import javax.inject.Inject

class LocalDataSourceImpl @Inject constructor(
    private val appUpdatePreferences: VersionPreferences
): LocalDataSource {
    override fun saveVersionName(versionNum: String): Boolean {
        return appUpdatePreferences.saveVersionName(versionNum)
    }
}
