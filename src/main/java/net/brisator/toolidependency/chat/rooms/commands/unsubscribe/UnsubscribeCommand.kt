/*
 * Builds the DDP message that ends one room's subscription.
 */
package net.brisator.toolidependency.chat.rooms.commands.unsubscribe

import net.brisator.toolidependency.chat.ddp.message.DdpMessage
import net.brisator.toolidependency.chat.socket.subscription.SubscribeRequest

class UnsubscribeCommand(roomId: String) : DdpMessage() {

    init {
        setMsg("unsub")
        // The id is SubscribeRequest's simple class name, an underscore and the room id, so room
        // abc gives SubscribeRequest_abc.
        setId(SubscribeRequest::class.java.simpleName + "_" + roomId)
    }

}
