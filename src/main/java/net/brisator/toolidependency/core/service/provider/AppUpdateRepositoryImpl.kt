package net.brisator.toolidependency.core.service.provider

import net.brisator.toolidependency.core.contract.VersionComparator
import net.brisator.toolidependency.core.store.provider.LocalDataSource

/**
 * VersionComparator whose isNewer stores the given version through localDataSource and returns
 * that write's result.
 */
class AppUpdateRepositoryImpl(
    private val localDataSource: LocalDataSource
) : VersionComparator {
    override fun isNewer(versionNum: String): Boolean {
        return localDataSource.saveVersionName(versionNum)
    }
}
