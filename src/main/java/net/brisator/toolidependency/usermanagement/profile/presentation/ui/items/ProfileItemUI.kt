/*
 * Immutable profile row holding a display value, its kind and a verified flag, written to and read
 * from a Parcel by hand. Equality and hashing use all three fields. writeToParcel and CREATOR must
 * keep the same field order, or rows read back get the wrong fields.
 */
package net.brisator.toolidependency.usermanagement.profile.presentation.ui.items

import android.os.Parcel
import android.os.Parcelable

class ProfileItemUI(
    val value: String,
    val type: ProfileItemType,
    val isVerifed: Boolean) : Parcelable {
    /**
     * Correctly spelled alias that returns the isVerifed constructor value.
     */
    val isVerified: Boolean
        get() = isVerifed


    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileItemUI) return false

        if (value != other.value) return false
        if (type != other.type) return false
        if (isVerifed != other.isVerifed) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + type.hashCode()
        // Example: after multiplying by 31, a verified row adds 1 and an unverified row adds 0, so
        // the flag changes the hash.
        result = 31 * result + (if (isVerifed) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProfileItemUI(value=$value, type=$type, isVerifed=$isVerifed)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
        // The enum is written as its name, so createFromParcel rebuilds it with valueOf.
        out.writeString(type.name)
        out.writeInt(if (isVerifed) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<ProfileItemUI> {
        override fun createFromParcel(parcel: Parcel): ProfileItemUI {
            val value = parcel.readString()!!
            // valueOf throws IllegalArgumentException for an unknown name, and !! throws if a null
            // string was read.
            val type = ProfileItemType.valueOf(parcel.readString()!!)
            val isVerifed = parcel.readInt() != 0
            return ProfileItemUI(value, type, isVerifed)
        }

        override fun newArray(size: Int): Array<ProfileItemUI?> {
            return arrayOfNulls(size)
        }
    }
}
