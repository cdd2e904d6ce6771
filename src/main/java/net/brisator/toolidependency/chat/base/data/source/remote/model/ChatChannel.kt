/*
 * Gson model of a chat channel as the server returns it, with keys like _id, fname, t, u and
 * _updatedAt mapped to properties; the u object becomes a UserRef, while ts and _updatedAt stay
 * raw strings.
 */
package net.brisator.toolidependency.chat.base.data.source.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is private and has no accessor, so other code sees the values only through the
 * generated equals, hashCode, toString and copy.
 */
data class ChatChannel(
        @SerializedName("_id")
        private var id: String,

        @SerializedName("name")
        private var name: String?,

        @SerializedName("fname")
        private var fname: String?,

        @SerializedName("t")
        private var t: String?,

        @SerializedName("usernames")
        private var usernames: List<String>?,

        @SerializedName("msgs")
        private var msgs: Int?,

        @SerializedName("usersCount")
        private var usersCount: Int?,

        @SerializedName("u")
        private var user: UserRef?,

        @SerializedName("broadcast")
        private var broadcast: Boolean?,

        @SerializedName("encrypted")
        private var encrypted: Boolean?,

        @SerializedName("ts")
        private var ts: String?,

        @SerializedName("ro")
        private var ro: Boolean?,

        @SerializedName("sysMes")
        private var sysMes: Boolean?,

        @SerializedName("_updatedAt")
        private var _updatedAt: String?,

        @SerializedName("joinCodeRequired")
        private var joinCodeRequired: Boolean?
) {

}
