package net.brisator.toolidependency.core.service.provider

import javax.inject.Inject
import net.brisator.toolidependency.core.contract.VersionComparator
import net.brisator.toolidependency.core.store.provider.LocalDataSource

/**
 * VersionComparator whose saveVersionName stores the given version through localDataSource and returns
 * that write's result.
 */
class AppUpdateRepositoryImpl @Inject constructor(
    private val localDataSource: LocalDataSource
) : VersionComparator {
    override fun saveVersionName(versionNum: String): Boolean {
        return localDataSource.saveVersionName(versionNum)
    }
}
