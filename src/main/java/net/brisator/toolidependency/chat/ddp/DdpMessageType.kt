package net.brisator.toolidependency.chat.ddp

/**
 * DDP message types, each with the value it has in the "msg" field.
 */
enum class DdpMessageType(val value: String) {
    /**
     * Compare the lowercase value, not the constant name, against the msg field.
     */
    CONNECTED("connected"),
    NOSUB("nosub"),
    PING("ping"),
    RESULT("result"),
    ERROR("error"),
    CHANGED("changed"),
    READY("ready");
}
