/*
 * Base for DDP messages that Gson maps to the JSON keys msg, method, id and name; subclasses add
 * their own fields and fill msg, id and name through the setters.
 */
package net.brisator.toolidependency.chat.ddp.message

import com.google.gson.annotations.SerializedName

open class DdpMessage {
    @SerializedName("msg")
    private var msg: String? = null

    @SerializedName("method")
    private var method: String? = null

    @SerializedName("id")
    private var id: String? = null

    @SerializedName("name")
    private var name: String? = null

    fun setMsg(msg: String?) {
        this.msg = msg
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun setName(name: String?) {
        this.name = name
    }
}
