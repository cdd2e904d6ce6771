/*
 * Converts the parsed birth-date reply into the domain result, replacing a null message with an
 * empty string.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.model

import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateResult

fun BirthDateResponse.mapToBirthDateResult() = BirthDateResult(
    status,
    message ?:"",
    result
)
