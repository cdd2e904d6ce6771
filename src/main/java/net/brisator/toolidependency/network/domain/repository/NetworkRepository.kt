package net.brisator.toolidependency.network.domain.repository

interface NetworkRepository {

    /**
     * ConnectivityManager TYPE_ constant of the active network (1 Wi-Fi, 0 cellular); null when
     * there is no active network.
     */
    fun getNetworkType(): Int?
}
