/*
 * Converts the app's location attributes into Pinpoint's endpoint location type.
 */
package net.brisator.toolidependency.pinpoint.location

import com.amazonaws.mobileconnectors.pinpoint.internal.core.PinpointContext
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileLocation
import net.brisator.toolidependency.analytics.model.LocationAttributesParams

/**
 * Builds the Pinpoint endpoint location from the user's location attributes.
 */
object LocationProfileMapper {

    /**
     * Copies six fields one to one into a location bound to the given context.
     * AnalyticsUserEventHandler passes no postalCode, so it gets the params' default there.
     */
    fun toEndpointLocation(
        locationAttributesParams: LocationAttributesParams,
        pinpointContext: PinpointContext
    ): EndpointProfileLocation = EndpointProfileLocation(pinpointContext).apply {
        latitude = locationAttributesParams.latitude
        longitude = locationAttributesParams.longitude
        postalCode = locationAttributesParams.postalCode
        city = locationAttributesParams.city
        region = locationAttributesParams.region
        country = locationAttributesParams.country
    }
}
