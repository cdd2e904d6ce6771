package net.brisator.toolidependency.pinpoint.location

import com.amazonaws.mobileconnectors.pinpoint.internal.core.PinpointContext
import com.amazonaws.mobileconnectors.pinpoint.targeting.endpointProfile.EndpointProfileLocation
import net.brisator.toolidependency.analytics.model.LocationAttributesParams

/**
 * Delegates to the two-argument form, so both call styles build the same profile.
 */
internal fun LocationAttributesParams.toEndpointLocation(context: PinpointContext): EndpointProfileLocation {
    return toEndpointLocation(context, this)
}

internal fun toEndpointLocation(
    context: PinpointContext,
    locationAttributesParams: LocationAttributesParams
): EndpointProfileLocation {
    // Each of the six fields is copied straight across, with no checks or defaults.
    val location = EndpointProfileLocation(context)
    location.run {
        latitude = locationAttributesParams.latitude
        longitude = locationAttributesParams.longitude
        city = locationAttributesParams.city
        region = locationAttributesParams.region
        postalCode = locationAttributesParams.postalCode
        country = locationAttributesParams.country
    }

    return location
}
