/*
 * Exception that carries a geolocation response status alongside its message; the status is stored
 * privately and not exposed.
 */
package net.brisator.toolidependency.usermanagement.userlocation.exception

import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.model.GeoLocationResponse

class GeoLocationResponseException(message: String, statusCode: GeoLocationResponse.Status) : Exception(message) {
  private var status: GeoLocationResponse.Status = GeoLocationResponse.Status.UNKNOWN

  init {
    this.status = statusCode
  }
}
