package net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Response body of the verify-code call. Gson fills these fields, and a key missing from the JSON
 * leaves its field null.
 */
class VerifyForgotPasswordResponse(): Parcelable {
    @Expose
    @SerializedName("status")
    val status : String? = null

    @Expose
    @SerializedName("message")
    val message : String? = null

    @Expose
    @SerializedName("result")
    val result : Result? = null

    data class Result(
        @SerializedName("resetPasswordToken")
        val resetPasswordToken : String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VerifyForgotPasswordResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyForgotPasswordResponse {
            // Reads the single int that writeToParcel wrote, so reads stay in step with writes.
            // Field values are not in the parcel.
            parcel.readInt()
            return VerifyForgotPasswordResponse()
        }

        override fun newArray(size: Int): Array<VerifyForgotPasswordResponse?> {
            return arrayOfNulls(size)
        }
    }

}
