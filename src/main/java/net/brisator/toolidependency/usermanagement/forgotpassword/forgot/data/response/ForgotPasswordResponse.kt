package net.brisator.toolidependency.usermanagement.forgotpassword.forgot.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the status and message keys onto these fields; a missing key leaves the field null.
 */
class ForgotPasswordResponse() : Parcelable {

    @Expose
    @SerializedName("status")
    var status: String? = null
    @Expose
    @SerializedName("message")
    var message: String? = null

    override fun describeContents(): Int = 0

    // A marker is written first, followed by the fields
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
        dest.writeString(status)
        dest.writeString(message)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ForgotPasswordResponse> = ResponseCreator()

        private class ResponseCreator : Parcelable.Creator<ForgotPasswordResponse> {
            override fun createFromParcel(parcel: Parcel): ForgotPasswordResponse {
                // Reads back the marker int so the parcel position matches what writeToParcel
                // wrote, then the fields in the same order.
                parcel.readInt()
                return ForgotPasswordResponse().apply {
                    status = parcel.readString()
                    message = parcel.readString()
                }
            }

            override fun newArray(size: Int): kotlin.Array<ForgotPasswordResponse?> =
                arrayOfNulls(size)
        }
    }
}
