/*
 * Wraps a Pinpoint manager from PinpointHelper to update the current endpoint's user attributes,
 * language and location, create and send analytics events, handle incoming push payloads and
 * register device tokens. The constructor initializes the helper if it is not yet initialized.
 * After that, each method fetches the manager again and quietly skips its work when the manager or
 * the client it needs is null. The profile methods share one sequence: read currentEndpoint,
 * change it in memory, then pass it to updateEndpointProfile.
 */
package net.brisator.toolidependency.pinpoint.wrapper

import com.amazonaws.mobileconnectors.pinpoint.analytics.AnalyticsEvent
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileUser
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationClient
import com.amazonaws.mobileconnectors.pinpoint.targeting.notification.NotificationDetails
import javax.inject.Inject
import net.brisator.toolidependency.pinpoint.location.LocationProfileMapper
import net.brisator.toolidependency.analytics.model.AddUserAttributesParams
import net.brisator.toolidependency.analytics.model.LocationAttributesParams
import net.brisator.toolidependency.analytics.model.UserAttributeKey
import net.brisator.toolidependency.deeplink.model.DeepLink
import net.brisator.toolidependency.firebase.environment.Environment
import net.brisator.toolidependency.inject.session.PinpointHelper
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class PinpointWrapper @Inject constructor(
    private val pinpointProvider: PinpointHelper,
    private val userPreferences: UserPreferences
) {
    init {
        // Runs once per wrapper before any method can be called, so getPinpointManager is only
        // asked for after initialization has been attempted.
        if (!pinpointProvider.isInitialized()) pinpointProvider.initialize()
    }

    fun addUserAttributes(addUserAttributesParams: AddUserAttributesParams) {
        // client is null when the manager or targeting client is missing; every ?. step then does
        // nothing and updateEndpointProfile gets null.
        val client = pinpointProvider.getPinpointManager()?.targetingClient?.currentEndpoint()
        // A new EndpointProfileUser is set on the endpoint even when id is null, so in that case
        // the endpoint's user carries no id.
        val endpointProfileUser = EndpointProfileUser()

        addUserAttributesParams.id?.let { userId ->
            endpointProfileUser.setUserId(userId)
            // Attribute keys are the enum constant names lowercased, e.g. EMAIL_VERIFIED becomes
            // "email_verified"; each value is sent as a one-element list.
            client?.addAttribute(UserAttributeKey.ID.name.toLowerCase(), listOf(userId))
        }

        client?.setUser(endpointProfileUser)

        addUserAttributesParams.birthdate?.let { birthdate ->
            client?.addAttribute(UserAttributeKey.BIRTHDATE.name.toLowerCase(), listOf(birthdate))
        }

        addUserAttributesParams.email?.let { email ->
            client?.addAttribute(UserAttributeKey.EMAIL.name.toLowerCase(), listOf(email))
        }

        // Booleans are stored as their string form, "true" or "false".
        addUserAttributesParams.emailVerified?.let { emailVerified ->
            client?.addAttribute(
                UserAttributeKey.EMAIL_VERIFIED.name.toLowerCase(),
                listOf(emailVerified.toString())
            )
        }

        addUserAttributesParams.mobile?.let { mobile ->
            client?.addAttribute(UserAttributeKey.MOBILE.name.toLowerCase(), listOf(mobile))
        }

        addUserAttributesParams.mobileVerified?.let { mobileVerified ->
            client?.addAttribute(
                UserAttributeKey.MOBILE_VERIFIED.name.toLowerCase(),
                listOf(mobileVerified.toString())
            )
        }

        // registerWay and gender send their name property rather than the object itself.
        addUserAttributesParams.registerWay?.let { registerWay ->
            client?.addAttribute(
                UserAttributeKey.REGISTER_WAY.name.toLowerCase(),
                listOf(registerWay.name)
            )
        }

        addUserAttributesParams.language?.let { language ->
            client?.addAttribute(
                UserAttributeKey.APP_LANGUAGE.name.toLowerCase(),
                listOf(language)
            )
        }

        addUserAttributesParams.gender?.let { gender ->
            client?.addAttribute(UserAttributeKey.GENDER.name.toLowerCase(), listOf(gender.name))
        }

        // Location changes only when params are given; if the manager or its pinpointContext is
        // null, the endpoint's location is set to null.
        addUserAttributesParams.locationAttributesParams?.let { locationAttributesParams ->
            client?.location = pinpointProvider.getPinpointManager()?.pinpointContext?.let {
                LocationProfileMapper.toEndpointLocation(
                    locationAttributesParams, it
                )
            }
        }

        val demographic = client?.demographic
        // The platform is assigned only when the param is set.
        addUserAttributesParams.platform?.let { demographic?.platform = it }

        // All the changes above reach Pinpoint together in this single update, after every field
        // has been set.
        pinpointProvider.getPinpointManager()?.targetingClient?.updateEndpointProfile(client)
    }

    /**
     * Same read, change and update sequence as addUserAttributes, but only the app language
     * attribute is written.
     */
    fun updateAppLanguage(language: String) {
        val client = pinpointProvider.getPinpointManager()?.targetingClient?.currentEndpoint()

        client?.addAttribute(
            UserAttributeKey.APP_LANGUAGE.name.toLowerCase(),
            listOf(language)
        )

        pinpointProvider.getPinpointManager()?.targetingClient?.updateEndpointProfile(client)
    }

    /**
     * Unlike addUserAttributes, location is always assigned here, and it becomes null when no
     * pinpointContext is available.
     */
    fun updateLocation(locationAttributesParams: LocationAttributesParams) {
        val client = pinpointProvider.getPinpointManager()?.targetingClient?.currentEndpoint()

        client?.location =
            pinpointProvider.getPinpointManager()?.pinpointContext?.let {
                LocationProfileMapper.toEndpointLocation(
                    locationAttributesParams, it
                )
            }

        pinpointProvider.getPinpointManager()?.targetingClient?.updateEndpointProfile(client)
    }

    /**
     * Returns null without a manager; the event is only built here and is not recorded until it is
     * passed to submitEvent.
     */
    fun createEvent(eventName: String) =
        pinpointProvider.getPinpointManager()?.analyticsClient?.createEvent(eventName)

    fun submitEvent(event: AnalyticsEvent?) {
        // The event is recorded first so that the following submitEvents call sends it along with
        // any other queued events.
        pinpointProvider.getPinpointManager()?.analyticsClient?.recordEvent(event)
        pinpointProvider.getPinpointManager()?.analyticsClient?.submitEvents()
    }

    /**
     * Returns true only when the push client reports APP_IN_FOREGROUND; any other result, or null
     * when there is no notification client, gives false.
     */
    fun handleNotification(channelId: String?, data: Map<String, String>): Boolean {
        val result: NotificationClient.PushResult?

        val notificationClient = pinpointProvider.getPinpointManager()?.notificationClient

        val payloadBuilder = NotificationDetails.builder().from(channelId)

        val mapData = data.toMutableMap()

        // Fill in the small icon and deep link when the payload doesn't carry them
        if (!mapData.containsKey("pinpoint.notification.icon")) {
            // Defaults are added only for missing keys, so values already in the payload are kept.
            mapData["pinpoint.notification.icon"] = "pn_small_icon"
        }

        if (!mapData.containsKey("pinpoint.deeplink")) {
            // The default deep link points to the notifications page built from the current
            // environment's website URL.
            mapData["pinpoint.deeplink"] = deepLinkUrl(userPreferences.environment)
        }

        val payload = payloadBuilder
            .mapData(mapData)
            .intentAction("com.amazonaws.intent.fcm.NOTIFICATION_OPEN")
            .build()

        result = notificationClient?.handleNotificationReceived(payload)

        return NotificationClient.PushResult.NOT_HANDLED != result && NotificationClient.PushResult.APP_IN_FOREGROUND == result
    }

    private fun deepLinkUrl(environment: Environment) =
        DeepLink.Notifications.buildUrl(environment.getWebSiteUrl())

    fun updateDeviceToken(token: String) {
        if (pinpointProvider.isInitialized()) {
            if (pinpointProvider.getPinpointManager()?.notificationClient?.deviceToken != token) {
                pinpointProvider.getPinpointManager()?.notificationClient?.registerDeviceToken(token)
            }
        }
    }


    companion object {}

}
