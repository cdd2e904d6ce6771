package net.brisator.toolidependency.usermanagement.forgotpassword.reset.data.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so the private setters keep them read-only to other code
 * without blocking deserialization.
 */
class ResetForgotPasswordResponse : Parcelable {

    @field:Expose
    @SerializedName(value = "status")
    var status: String? = null
        private set

    @field:Expose
    @SerializedName(value = "message")
    var message: String? = null
        private set

    override fun describeContents(): Int = 0

    // A marker is written first, followed by status and message
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
        out.writeString(status)
        out.writeString(message)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResetForgotPasswordResponse> {
            override fun createFromParcel(parcel: Parcel): ResetForgotPasswordResponse {
                // Consumes the marker int written by writeToParcel so reads stay in step with writes,
                // then restores status and message in the same order.
                parcel.readInt()
                return ResetForgotPasswordResponse().apply {
                    status = parcel.readString()
                    message = parcel.readString()
                }
            }

            override fun newArray(size: Int): Array<ResetForgotPasswordResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
