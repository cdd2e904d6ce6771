/*
 * Request body holding an optional room id, serialized under the key roomId.
 */
package net.brisator.toolidependency.chat.roomrequest

import com.google.gson.annotations.SerializedName

open class RoomIdBody{
    @SerializedName("roomId")
    var roomId : String?  = null

}
