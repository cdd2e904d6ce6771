package net.brisator.toolidependency.notifications.data.source.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse

/**
 * Extends BaseResponse; the notification list is read from the JSON key result.
 */
data class UserNotificationsResponse(

    @SerializedName("result")
    var notificationResult: List<Notification>

) : BaseResponse() {

    /**
     * The same list as notificationResult, under the name the view model reads.
     */
    val notifications: List<Notification>
        get() = notificationResult


    companion object

}
