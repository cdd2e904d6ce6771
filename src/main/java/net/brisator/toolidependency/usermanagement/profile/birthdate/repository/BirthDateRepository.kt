/*
 * Contract for sending a birthdate update; implementations receive ready-made header and query
 * maps from BirthDateUseCase and return the server reply as a Single.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateParams
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateResult

interface BirthDateRepository {

    fun updateBirthDate(headers: HashMap<String, String>,
                        birthDateParams: BirthDateParams,
                        queryMap: HashMap<String, String>) : Single<BirthDateResult>

}
