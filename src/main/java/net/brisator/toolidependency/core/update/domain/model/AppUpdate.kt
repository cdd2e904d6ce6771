/*
 * Update result with per-platform what's-new text, made Parcelable by hand; the read and write
 * orders must match.
 */
package net.brisator.toolidependency.core.update.domain.model

import android.os.Parcel
import android.os.Parcelable

data class AppUpdate(
    val androidWhatsNew: String,
    val tvWhatsNew: String,
    val type: UpdateType,
    val versionName: String
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AppUpdate> {
        /**
         * Reads fields in write order; UpdateType.valueOf throws on a name it doesn't know.
         */
        override fun createFromParcel(parcel: Parcel) = AppUpdate(
            parcel.readString()!!,
            parcel.readString()!!,
            UpdateType.valueOf(parcel.readString()!!),
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<AppUpdate?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes the four fields in constructor order; type goes as its enum name.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(androidWhatsNew)
        .also { out.writeString(tvWhatsNew) }
        .also { out.writeString(type.name) }
        .also { out.writeString(versionName) }
}
