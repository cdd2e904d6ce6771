/*
 * Base Serializable Gson model of a chat message: text under msg, type under t, channel under rid,
 * sender under u, plus attachments and two ids. Subclasses add a ts timestamp. getDate and setDate
 * are open so that a subclass can say where the date is kept.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date
import net.brisator.toolidependency.chat.base.data.source.remote.messagetype.MessageType

open class Message : Serializable {

    /**
     * Marked transient, so Gson and java.io serialization both skip it; a deserialized plain
     * Message starts with null here.
     */
    @Transient
    private var date : Date? = null

    fun setText(value: String) { text = value }

    @SerializedName("attachments")
    private var attachments: ArrayList<Attachment>? = null

    fun getText() : String { return text }

    /**
     * Two ids coexist: the JSON key id maps here, while _id maps to documentId.
     */
    @SerializedName("id")
    private var messageId: String? = null

    @SerializedName("msg")
    private var text: String = ""

    @SerializedName("t")
    private var type: String = ""

    @SerializedName("rid")
    private var channelId: String? = null

    open fun getDate() : Date? {
        return date
    }

    open fun setDate(value: Date?) { date = value }

    fun setUser(value: UserRef?) { user = value }

    @SerializedName("u")
    private var user: UserRef? = null

    fun getUser() : UserRef? { return user }

    fun setAttachments(value: ArrayList<Attachment>?) { attachments = value }

    fun getAttachments() : ArrayList<Attachment>? { return attachments }

    @SerializedName("_id")
    private var documentId: String? = null

    fun getDocumentId() : String? { return documentId }

    /**
     * The message id ("_id") under the name the chat screens use; a local message carries its
     * generated id here until the server confirms it.
     */
    val id: String? get() = documentId

    fun getMessageId() : String? { return messageId }

    fun getType() : String { return type }

    constructor()  {
        text = ""
        type = MessageType.TEXT.value
    }

    constructor(msg: String, channelId: String?,  date: Date?, user: UserRef?, documentId: String?) {
        text = ""
        type = MessageType.TEXT.value
        text = msg
        this.channelId = channelId
        // Calls the open setDate rather than assigning date, so an override decides where the
        // value is stored.
        setDate(date)
        this.user = user
        this.documentId = documentId
    }
}
