/*
 * Holds the server's reply to a code check, which Gson fills from the status, message and result
 * fields, and lets it travel between Android components as a Parcelable. writeToParcel writes one
 * leading int and then three strings. createFromParcel must read them back in exactly that order.
 */
package net.brisator.toolidependency.usermanagement.forgotpassword.verification.data.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class VerifyForgotPasswordResponse(): Parcelable {
    @Expose
    @SerializedName("status")
    var status : String? = null
        /**
         * The setters are private, so values come only from Gson (which sets fields by reflection)
         * or from CREATOR inside this class.
         */
        private set

    @Expose
    @SerializedName("message")
    var message : String? = null
        private set

    @Expose
    @SerializedName("result")
    var result : Result? = null
        private set

    data class Result(
        @SerializedName("resetPasswordToken")
        val resetPasswordToken : String
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
        parcel.writeString(status)
        parcel.writeString(message)
        /**
         * A null result is written as a null string, and createFromParcel turns that back into a
         * null result rather than a Result holding null.
         */
        parcel.writeString(result?.resetPasswordToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up to
     * rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<VerifyForgotPasswordResponse> {
        override fun createFromParcel(parcel: Parcel): VerifyForgotPasswordResponse {
            // Reads the marker int that writeToParcel wrote, so reads stay in step with writes,
            // then the fields in the same order.
            parcel.readInt()
            return VerifyForgotPasswordResponse().apply {
                status = parcel.readString()
                message = parcel.readString()
                result = parcel.readString()?.let { Result(it) }
            }
        }

        override fun newArray(size: Int): Array<VerifyForgotPasswordResponse?> {
            return arrayOfNulls(size)
        }
    }

}
