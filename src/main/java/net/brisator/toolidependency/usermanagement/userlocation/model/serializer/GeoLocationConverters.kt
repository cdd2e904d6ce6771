/*
 * Gson helpers that turn a GeoLocation into JSON and back, passing null through unchanged in both
 * directions.
 */
package net.brisator.toolidependency.usermanagement.userlocation.model.serializer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation

fun toJson(geoLocation: GeoLocation?): String? {
  if (geoLocation == null) {
    return null
  }

  // A fresh Gson instance is built on each call, and the anonymous TypeToken captures the
  // GeoLocation type.
  val type = object : TypeToken<GeoLocation>() {

  }.type
  return Gson().toJson(geoLocation, type)
}

fun fromJson(s: String?): GeoLocation? {
  if (s == null) {
    return null
  }

  val type = object : TypeToken<GeoLocation>() {

  }.type
  return Gson().fromJson(s, type)
}
