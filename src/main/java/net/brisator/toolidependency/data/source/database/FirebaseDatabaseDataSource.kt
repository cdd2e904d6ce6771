/*
 * Supplies the update config from the Firebase Realtime Database node config/ and the stored
 * version name from VersionPreferences. observeUpdates builds one Observable lazily and reuses it.
 * Every subscription registers its own value listener, which turns each snapshot into an
 * AppConfigEntity through the private snapshot mappers and emits it. Disposing a subscription
 * removes that listener, and a cancelled read ends the stream with an error.
 */
package net.brisator.toolidependency.data.source.database

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.core.update.local.entity.AppConfigEntity
import net.brisator.toolidependency.core.update.local.entity.LatestVersionEntity
import net.brisator.toolidependency.core.update.local.entity.MinSupportedVersionEntity
import net.brisator.toolidependency.core.update.local.entity.WhatsNewEntity
import net.brisator.toolidependency.core.store.provider.VersionPreferences
import net.brisator.toolidependency.base.domain.exception.TooliException as AppException

class FirebaseDatabaseDataSource @Inject constructor(
    private val appUpdatePreferences: VersionPreferences
): AppUpdateDataSource {

    /**
     * Kept across calls so repeated observeUpdates calls return the same cold Observable rather
     * than building a new one.
     */
    private var updatesObservable: Observable<AppConfigEntity>? = null

    override fun getStoredVersion(): String {
        return appUpdatePreferences.loadVersionName()
    }

    override fun observeUpdates(): Observable<AppConfigEntity> {
        // Evaluated on every call, but only the reference from the call that builds the cached
        // Observable is captured and used.
        val reference = FirebaseDatabase
            .getInstance()
            .getReference("config/")
        var observable = updatesObservable
        if (observable == null) {
            // Created once and cached; emits the config on every change under config/
            observable = Observable.create<AppConfigEntity> { emitter ->
                val listener = object : ValueEventListener {
                    override fun onCancelled(databaseError: DatabaseError) {
                        // Emitting an error ends this subscription, and the cancellable set below
                        // then removes the listener.
                        emitter.onError(
                            AppException(AppException.Kind.UNEXPECTED, databaseError.message)
                        )
                    }

                    override fun onDataChange(dataSnapshot: DataSnapshot) {
                        val update = dataSnapshot.toUpdateModel()
                        emitter.onNext(update)
                    }
                }
                // Set before the listener is added so that disposal detaches it; without it the
                // listener would keep delivering changes after unsubscribing.
                emitter.setCancellable { reference.removeEventListener(listener) }
                // Firebase calls onDataChange once with the current data and again after each
                // change, so a subscriber gets an immediate value followed by updates.
                reference.addValueEventListener(listener)
            }
            updatesObservable = observable
        }
        return observable
    }

    companion object

    /**
     * Missing child nodes still give empty snapshots, so each section entity is built every time,
     * with null fields where values are absent.
     */
    private fun DataSnapshot.toUpdateModel(): AppConfigEntity {
        val whatsNew = child("whatsNew").mapWhatsNew()
        val latestVersion = child("latestVersion").mapLatestVersion()
        val minSupportedVersion = child("minSupportedVersion").mapMinSupportedVersion()
        return AppConfigEntity(
            latestVersionEntity = latestVersion,
            minSupportedVersionEntity = minSupportedVersion,
            whatsNewEntity = whatsNew
        )
    }

    /**
     * Platform values come from the keys android and android_tv; getValue returns null for a
     * missing key.
     */
    private fun DataSnapshot.mapLatestVersion(): LatestVersionEntity {
        val mobileVersion = child("android")
            .getValue(String::class.java)
        val tvVersion = child("android_tv")
            .getValue(String::class.java)
        return LatestVersionEntity(
            android = mobileVersion,
            androidTv = tvVersion
        )
    }

    private fun DataSnapshot.mapMinSupportedVersion(): MinSupportedVersionEntity {
        val mobileVersion = child("android")
            .getValue(String::class.java)
        val tvVersion = child("android_tv")
            .getValue(String::class.java)
        return MinSupportedVersionEntity(
            android = mobileVersion,
            androidTv = tvVersion
        )
    }

    private fun DataSnapshot.mapWhatsNew(): WhatsNewEntity {
        val mobileContent = child("android")
            .getValue(String::class.java)
        val tvContent = child("android_tv")
            .getValue(String::class.java)
        return WhatsNewEntity(
            android = mobileContent,
            androidTv = tvContent
        )
    }


}
