/*
 * DDP handshake message: msg "connect", version "1", support list ["1"], and the class's simple
 * name as its id.
 */
package net.brisator.toolidependency.chat.ddp.message

import com.google.gson.annotations.SerializedName

class ConnectMessage : DdpMessage() {
    @SerializedName("version")
    private var version: String = "1"

    @SerializedName("support")
    private var support: Array<String?>? = null

    init {
        support = Array(1) { "1" }
        setMsg("connect")
        setId(ConnectMessage::class.java.simpleName)
    }
}
