/*
 * Contract for the analytics backend: user and location attributes, events, push token and
 * language.
 */
package net.brisator.toolidependency.analytics.repository

import net.brisator.toolidependency.analytics.model.AddUserAttributesParams
import net.brisator.toolidependency.analytics.model.LocationAttributesParams

interface AnalyticsRepository {
    fun setUserAttributes(addAnalyticsUserAttributesParams: AddUserAttributesParams)
    fun setUserLocation(locationAttributesParams: LocationAttributesParams)
    /**
     * The Boolean is whatever the implementation reports for this event.
     */
    fun recordEvent(eventName:String?,data:Map<String,String>): Boolean
    fun setPushToken(token: String)
    fun setLanguage(language:String)
}
