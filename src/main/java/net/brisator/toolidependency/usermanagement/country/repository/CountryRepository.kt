/*
 * Contract for country data: list every country, or find one by phone number or ISO code, with
 * null when nothing matches.
 */
package net.brisator.toolidependency.usermanagement.country.repository

import net.brisator.toolidependency.usermanagement.country.ui.CountryModel

interface CountryRepository {
    fun getAllCountries(): List<CountryModel>
    fun getCountryByPhoneNumber(
        phoneNumber: String
    ): CountryModel?
    fun getCountryByIsoCode(
        isoCode: String?
    ): CountryModel?
}
