/*
 * Holds the user status string that SystemInfoViewModel sets and publishes.
 */
package net.brisator.toolidependency.system.model

class SystemStatus {

    var userStatus = ""
    val description = ""

}
