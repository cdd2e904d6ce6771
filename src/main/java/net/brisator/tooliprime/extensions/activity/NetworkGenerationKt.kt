package net.brisator.tooliprime.extensions.activity

import android.app.Activity
import com.an.deviceinfo.device.model.Network

/**
 * The generation of the cellular network the device is on ("2G" to "5G"); null on Wi-Fi, without a
 * network, or when the generation cannot be read.
 */
fun Activity.getNetworkGeneration(): String? =
    Network(this).networkClass.takeIf { it != "Unknown" }
