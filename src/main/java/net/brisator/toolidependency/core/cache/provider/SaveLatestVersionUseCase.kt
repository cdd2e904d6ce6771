/*
 * Saves a version name lazily: the write runs on each subscription to the returned Completable.
 */
package net.brisator.toolidependency.core.cache.provider

import io.reactivex.Completable
import javax.inject.Inject
import net.brisator.toolidependency.core.contract.VersionComparator

class SaveLatestVersionUseCase @Inject constructor(
    private val appUpdateRepository: VersionComparator
) {
    fun execute(latestVersionName: String): Completable {
        // Completes even when the save returns false.
        return Completable.fromAction {
            appUpdateRepository.saveVersionName(latestVersionName)
        }
    }
}
