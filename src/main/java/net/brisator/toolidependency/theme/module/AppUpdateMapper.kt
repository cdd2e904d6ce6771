/*
 * Decides which kind of update to show by comparing the installed version with the versions in the
 * app config, and wraps the single result in an Observable. checkAppUpdate tests the cases in a
 * fixed order: force, then a match with the repository's latestVersion, then optional, and
 * otherwise up to date. The helpers pick the Android or Android TV field from the version holders,
 * and compareVersions orders dotted numeric strings.
 */
package net.brisator.toolidependency.theme.module

import io.reactivex.Observable

import net.brisator.toolidependency.core.update.domain.model.AppUpdate
import net.brisator.toolidependency.core.update.domain.model.DeviceType
import net.brisator.toolidependency.core.update.domain.model.GetAppUpdateStatusUseCaseParams as GetAppUpdateStatusParams
import net.brisator.toolidependency.core.update.domain.model.LatestVersion
import net.brisator.toolidependency.core.update.domain.model.MinSupportedVersion
import net.brisator.toolidependency.core.update.domain.model.UpdateType
import net.brisator.toolidependency.update.domain.repository.FirebaseDatabaseRepository

fun AppUpdateUseCase.checkAppUpdate(
    params: GetAppUpdateStatusParams,
    firebaseDatabaseRepository: FirebaseDatabaseRepository
): Observable<AppUpdate> {
    // The first true branch wins, so the order matters. If the config's latest version equals the
    // repository's latestVersion, an outdated install gets CANCELED, not OPTIONAL. Example:
    // current 1.0, minimum 1.0, config latest 1.2, repository 1.2; the force check fails on equal
    // versions, and the match check then returns CANCELED.
    val result = when {
        isForceUpdate(params) -> AppUpdate(
            androidWhatsNew = params.appConfig.whatsNew?.android.orEmpty(),
            tvWhatsNew = params.appConfig.whatsNew?.androidTv.orEmpty(),
            type = UpdateType.FORCE,
            versionName = getVersionForPlatform(
                params.appConfig.latestVersion,
                params.deviceType
            )
        )

        isVersionMatch(params, firebaseDatabaseRepository) -> AppUpdate(
            androidWhatsNew = params.appConfig.whatsNew?.android.orEmpty(),
            tvWhatsNew = params.appConfig.whatsNew?.androidTv.orEmpty(),
            type = UpdateType.CANCELED,
            versionName = getVersionForPlatform(
                params.appConfig.latestVersion,
                params.deviceType
            )
        )

        isOptionalUpdate(params) -> AppUpdate(
            androidWhatsNew = params.appConfig.whatsNew?.android.orEmpty(),
            tvWhatsNew = params.appConfig.whatsNew?.androidTv.orEmpty(),
            type = UpdateType.OPTIONAL,
            versionName = getVersionForPlatform(
                params.appConfig.latestVersion,
                params.deviceType
            )
        )

        else -> AppUpdate(
            androidWhatsNew = params.appConfig.whatsNew?.android.orEmpty(),
            tvWhatsNew = params.appConfig.whatsNew?.androidTv.orEmpty(),
            type = UpdateType.UP_TO_DATE,
            versionName = params.currentVersionName
        )
    }
    // The type is already computed when this line runs, so the Observable emits that one value and
    // completes.
    return Observable.just(result)
}

/**
 * True only when the config's latest version for this device compares equal to the repository's
 * latestVersion.
 */
private fun isVersionMatch(
    params: GetAppUpdateStatusParams,
    firebaseDatabaseRepository: FirebaseDatabaseRepository
): Boolean {
    return compareVersions(
        getVersionForPlatform(params.appConfig.latestVersion, params.deviceType),
        firebaseDatabaseRepository.latestVersion
    ) == 0
}

/**
 * True when the installed version sorts strictly below the latest version for this device.
 */
private fun isOptionalUpdate(params: GetAppUpdateStatusParams): Boolean {
    val getVersionForPlatform = getVersionForPlatform(params.appConfig.latestVersion, params.deviceType)
    return compareVersions(params.currentVersionName, getVersionForPlatform) == -1
}

/**
 * Reads the minimum supported version. An install strictly below that minimum gets a forced
 * update, and an install equal to it does not.
 */
private fun isForceUpdate(params: GetAppUpdateStatusParams): Boolean {
    val getVersionForPlatform = getUrlForPlatform(params.appConfig.minSupportedVersion, params.deviceType)
    return compareVersions(params.currentVersionName, getVersionForPlatform) == -1
}

// Compares dot-separated numeric versions part by part; returns -1, 0 or 1.
private fun compareVersions(oldVersion: String, newVersion: String): Int {
    // Dropping trailing empty parts makes a trailing dot harmless: "1.2." splits to ["1","2"].
    val oldVersionPartStr = oldVersion.split(".").dropLastWhile { it.isEmpty() }
    val newVersionPartStr = newVersion.split(".").dropLastWhile { it.isEmpty() }
    var result = 0

    val minLength = minOf(oldVersionPartStr.size, newVersionPartStr.size)
    // Only the shared prefix is compared, and the first part that differs decides. Example:
    // "1.2.10" against "1.3" gives 2 < 3 at index 1, so the result is -1.
    for (i in 0 until minLength) {
        // toInt throws NumberFormatException on a part that is not a plain integer, such as
        // "2-beta", and that exception leaves checkAppUpdate.
        val oldVersionPart = oldVersionPartStr[i].toInt()
        val newVersionPart = newVersionPartStr[i].toInt()
        if (oldVersionPart < newVersionPart) {
            result = -1
            break
        } else if (oldVersionPart > newVersionPart) {
            result = 1
            break
        }
    }

    // When the shared prefix is equal, the longer version counts as newer. So "1.2.0" against
    // "1.2" returns 1, even though the extra part is zero.
    if (result == 0 && oldVersionPartStr.size != newVersionPartStr.size) {
        result = if (oldVersionPartStr.size > newVersionPartStr.size) 1 else -1
    }

    return result
}

/**
 * A null holder or a null field gives "" through orEmpty.
 */
private fun getVersionForPlatform(latestVersion: LatestVersion?, deviceType: DeviceType) = when (deviceType) {
    DeviceType.ANDROID -> latestVersion?.android.orEmpty()
    DeviceType.ANDROID_TV -> latestVersion?.androidTv.orEmpty()
}

/**
 * Selects the minimum supported version for the device in the same way as getVersionForPlatform.
 */
private fun getUrlForPlatform(minSupportedVersion: MinSupportedVersion?, deviceType: DeviceType) = when (deviceType) {
    DeviceType.ANDROID -> minSupportedVersion?.android.orEmpty()
    DeviceType.ANDROID_TV -> minSupportedVersion?.androidTv.orEmpty()
}
