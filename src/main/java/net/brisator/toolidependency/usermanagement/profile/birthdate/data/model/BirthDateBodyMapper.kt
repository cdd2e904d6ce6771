/*
 * Converts domain birth-date parameters into the request body for the profile-edit endpoint.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.model

import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateParams

fun BirthDateParams.mapToBirthDateBody() = BirthDateBody(birthDate)
