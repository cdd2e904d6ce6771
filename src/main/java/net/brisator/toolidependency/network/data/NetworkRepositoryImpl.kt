/*
 * Serves NetworkRepository by asking NetworkStateMonitor about the application on every call, so
 * each answer reflects the current connection.
 */
package net.brisator.toolidependency.network.data

import android.app.Application
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.network.domain.repository.NetworkRepository

class NetworkRepositoryImpl(private val application: Application) : NetworkRepository {

    override fun getNetworkType(): Int? = NetworkStateMonitor.getConnectionType(application)
}
