/*
 * Saves the latest version name through a use case on an IO thread and logs success or failure on
 * the main thread. The caller gets nothing back.
 */
package net.brisator.toolidependency.core.store.remote

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import net.brisator.toolidependency.core.cache.provider.SaveLatestVersionUseCase
import net.brisator.toolidependency.base.DisposableViewModel

class LatestVersionSaver @Inject constructor(private val saveLatestVersionNameUseCase: SaveLatestVersionUseCase) : DisposableViewModel() {

    /**
     * subscribeOn puts the use case's work on the IO scheduler wherever it stands in the chain,
     * while observeOn moves both callbacks to the main thread; a failure is only logged.
     */
    fun saveLatestVersionName(latestVersionName: String) {
        saveLatestVersionNameUseCase.execute(
            latestVersionName
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                { onSaveSuccess() },
                { e -> onSaveError(e) }
            )
    }

    private fun onSaveSuccess() {
        Log.d("saveLatestVersionName", "saveLatestVersionName  successfully")
    }

    private fun onSaveError(e: Throwable) {
        Log.e("saveLatestVersionName", "saveLatestVersionName  failed", e)
    }
}
