/*
 * Implements the analytics repository by forwarding each call to an injected PinpointWrapper. User
 * attributes, language, location and push token go straight to its update methods. Events take two
 * routes: a string map with a nullable name goes to handleNotification, whose Boolean is returned,
 * while a named event with attributes and metrics is built by createEvent, filled in, then given
 * to submitEvent.
 */
package net.brisator.toolidependency.analytics.impl

import javax.inject.Inject
import net.brisator.toolidependency.pinpoint.wrapper.PinpointWrapper
import net.brisator.toolidependency.analytics.model.AddUserAttributesParams
import net.brisator.toolidependency.analytics.model.LocationAttributesParams
import net.brisator.toolidependency.analytics.repository.AnalyticsRepository

class PinpointRepositoryImpl @Inject constructor(private val basePinpointDataSource: PinpointWrapper) : AnalyticsRepository {

    override fun setUserAttributes(addUserAttributesParams: AddUserAttributesParams) {
        basePinpointDataSource.addUserAttributes(addUserAttributesParams)
    }

    override fun setLanguage(language: String) {
        basePinpointDataSource.updateAppLanguage(language)
    }

    override fun setUserLocation(locationAttributesParams: LocationAttributesParams) {
        basePinpointDataSource.updateLocation(locationAttributesParams)
    }

    /**
     * Not an override, so only callers holding the concrete type can reach it.
     */
    fun recordEvent(
        eventName: String,
        attributes: HashMap<String, String>,
        metrics: HashMap<String, Double>
    ) {
        var event = basePinpointDataSource.createEvent(eventName)
        // The safe calls skip every attribute and metric when createEvent returned null; that
        // event is still passed to submitEvent as is.
        attributes.entries.forEach { entry ->
            event?.addAttribute(entry.key, entry.value)
        }
        metrics.entries.forEach { entry ->
            event?.addMetric(entry.key, entry.value)
        }
        basePinpointDataSource.submitEvent(event)
    }


    override fun recordEvent(
        eventName: String?,
        data: Map<String, String>
    ): Boolean {
        return basePinpointDataSource.handleNotification(eventName, data)
    }

    override fun setPushToken(token: String) {
        basePinpointDataSource.updateDeviceToken(token)
    }
}
