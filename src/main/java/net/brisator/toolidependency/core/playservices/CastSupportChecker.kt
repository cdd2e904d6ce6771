/*
 * Checks whether Google Play services report success for a context, offered both as a Context
 * extension and as a plain call that takes the context.
 */
package net.brisator.toolidependency.core.playservices

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object CastSupportChecker {
    /**
     * True only when the availability check returns ConnectionResult.SUCCESS; any other status
     * code, such as services missing or needing an update, gives false.
     */
    fun Context.isPlayServicesAvailable() =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
                    ConnectionResult.SUCCESS

    /**
     * Call form of [isPlayServicesAvailable] that takes the context as its argument.
     */
    @JvmName("isPlayServicesAvailableFor")
    fun isPlayServicesAvailable(context: Context) = context.isPlayServicesAvailable()
}
