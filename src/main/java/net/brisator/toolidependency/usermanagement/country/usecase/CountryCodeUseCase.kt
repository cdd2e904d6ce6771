/*
 * Passes each call straight to the repository, with no caching or changes. Results and null cases
 * are therefore the repository's own.
 */
package net.brisator.toolidependency.usermanagement.country.usecase

import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository

class CountryCodeUseCase(
    private val repository: CountryRepository
) {
    fun getAllCountries() = repository.getAllCountries()
    fun getCountryByIsoCode(
        isoCode: String?
    ) = repository.getCountryByIsoCode(isoCode)

    fun getCountryByPhoneNumber(
        phoneNumber: String
    ) = repository.getCountryByPhoneNumber(phoneNumber)
}
