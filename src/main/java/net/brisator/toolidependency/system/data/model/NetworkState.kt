/*
 * Network status holder with preset default strings.
 */
package net.brisator.toolidependency.system.data.model

class NetworkState {

    var networkType = "None"
    var connectionMedium = "Wifi"
    var connectionStatus = "Connected"

}
