/*
 * DRM details read from JSON by Gson through the SerializedName keys. The class is Parcelable so
 * it can cross an Android Parcel.
 */
package net.brisator.toolidependency.tooliplayer.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoDRMInfo(
    @SerializedName("token") val token: String,
    @SerializedName("licenseUrl") val licenseUrl: String,
    @SerializedName("certificateUrl") private val certificateUrl: String
) : Parcelable {
    /**
     * Reads the three strings in the order writeToParcel writes them; a null string throws through
     * !!.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    /**
     * The order must match the parcel constructor: token, then licenseUrl, then certificateUrl.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(licenseUrl)
        parcel.writeString(certificateUrl)
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR because Android's Parcelable contract looks the creator up under that name.
     */
    companion object CREATOR : Parcelable.Creator<VideoDRMInfo> {
        override fun createFromParcel(parcel: Parcel): VideoDRMInfo {
            return VideoDRMInfo(parcel)
        }

        override fun newArray(size: Int): Array<VideoDRMInfo?> {
            return arrayOfNulls(size)
        }
    }
}
