/*
 * Holder for device details, with every field starting empty except osName.
 */
package net.brisator.toolidependency.system.data.model

class DeviceInfo {
    var appVersion: String = ""
    var deviceToken: String = ""
    var osVersion: String = ""
    var deviceModel: String = ""
    /**
     * This is a val fixed at "Android", so callers cannot change it.
     */
    val osName = "Android"
    var deviceBrand: String = ""

}
