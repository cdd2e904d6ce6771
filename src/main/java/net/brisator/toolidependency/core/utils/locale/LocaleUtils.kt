package net.brisator.toolidependency.core.utils.locale

import android.content.Context
import android.os.Build
import java.util.Locale
import net.brisator.toolidependency.core.common.NetworkUtils

/**
 * The locale that this context's resources are configured with, which the app's language setting
 * decides (see LocaleHelper), not necessarily the device default.
 */
fun Context.contextLocale(): Locale {
    val configuration = resources.configuration
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        configuration.locales[0]
    } else {
        @Suppress("DEPRECATION")
        configuration.locale
    }
}

object LocaleUtils {

    fun getLocale(context: Context): Locale = context.contextLocale()

    /**
     * A network that is still connecting counts as available, as in NetworkUtils.
     */
    fun isNetworkAvailable(context: Context): Boolean = NetworkUtils.isConnectedOrConnecting(context)

    fun isConnected(context: Context): Boolean = NetworkUtils.isConnectedOrConnecting(context)
}
