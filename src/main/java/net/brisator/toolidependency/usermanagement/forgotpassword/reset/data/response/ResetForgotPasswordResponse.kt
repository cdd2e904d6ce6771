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

    // Only a marker is written; status and message are not parcelled
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResetForgotPasswordResponse> {
            override fun createFromParcel(parcel: Parcel): ResetForgotPasswordResponse {
                // Consumes the one int written by writeToParcel so reads stay in step with writes;
                // the new object keeps status and message null.
                parcel.readInt()
                return ResetForgotPasswordResponse()
            }

            override fun newArray(size: Int): Array<ResetForgotPasswordResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
