/*
 * Builds the country list from the JVM's available locales that have a country, plus four extra
 * regions. Each one becomes a CountryModel with a name, an ISO code, a dialing code and a flag.
 * Dialing codes come from the fixed override map first, and otherwise from PhoneNumberUtil.
 * Entries that fail to build, have no name or get code 0 are dropped; the rest are de-duplicated
 * and sorted by name. Both lookups rebuild this whole list and scan it.
 */
package net.brisator.toolidependency.usermanagement.country.data

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import net.brisator.toolidependency.usermanagement.country.ui.CountryModel
import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository
import java.util.Locale

class CountryRepositoryImpl(
    private val phoneNumberUtil: PhoneNumberUtil
): CountryRepository {

    // Dialing codes used instead of the phone number library's lookup for these regions
    private val prefixCodes = hashMapOf(
        "XK" to 383,
        "AQ" to 672,
        "PN" to 64,
        "VA" to 379,
    )

    override fun getAllCountries(): List<CountryModel> {
        val countries = Locale.getAvailableLocales()
            .filter { locale -> locale.country.isNotBlank() }

        // The extra regions are appended before the filters run, so they pass the same name, code
        // and duplicate checks as real locales.
        val locales = countries + getCustomLocales()
        // PhoneNumberUtil returns 0 for regions it does not know, such as a numeric region like
        // "419", so the code != 0 filter removes them. distinct then merges locales like en_US and
        // es_US, which give equal models.
        return locales.mapNotNull { locale: Locale ->
            try {
                CountryModel(
                    displayName = locale.displayCountry,
                    country = locale.country,
                    code = getDialingCode(locale.country),
                    flag = getFlagEmoji(locale.country),
                )
            } catch (e: Exception) {
                // A country value shorter than two characters makes getFlagEmoji throw. Only that
                // entry is skipped, and the rest of the list is still built.
                return@mapNotNull null
            }
        }.filter { countryModel ->
            countryModel.displayName.isNotBlank()
        }.filter { countryModel ->
            countryModel.code != 0
        }.distinct().sortedBy { countryModel ->
            countryModel.displayName
        }
    }

    override fun getCountryByPhoneNumber(phoneNumber: String): CountryModel? {
        // With no default region, the number must be in international "+" form, or no country is found.
        val countryIsoCode = try {
            phoneNumberUtil.getRegionCodeForNumber(phoneNumberUtil.parse(phoneNumber, ""))
        } catch (e: NumberParseException) {
            // Unparseable input gives a null ISO code, so the lookup below returns null.
            null
        }
        return getCountryByIsoCode(countryIsoCode?.uppercase(Locale.getDefault()))
    }

    /**
     * Rebuilds and sorts the full list on every call. A null isoCode matches nothing, because each
     * country value comes from a non-null Locale.country.
     */
    override fun getCountryByIsoCode(isoCode: String?): CountryModel? = getAllCountries().firstOrNull { countryModel ->
        countryModel.country == isoCode
    }

    // Regions added on top of the available locales
    private fun getCustomLocales(): List<Locale> {
        return listOf("XK", "AQ", "MV", "TM").map { isoCode ->
            Locale("", isoCode)
        }
    }

    // Maps each letter 'A'..'Z' to its regional indicator symbol
    private fun getFlagEmoji(country: String): CharSequence {
        val countryCodeCharacterOffset = 0x1F1A5
        // 'U' is 0x55; adding 0x1F1A5 gives 0x1F1FA, the regional indicator U. Paired with the one
        // for 'S', the two render as one flag.
        val firstLetter = Character.codePointAt(country, 0) + countryCodeCharacterOffset
        val secondLetter = Character.codePointAt(country, 1) + countryCodeCharacterOffset
        return (
                String(Character.toChars(firstLetter)) +
                        String(Character.toChars(secondLetter))
                )
    }

    private fun getDialingCode(country: String): Int {
        // An entry in the override map wins even when the library also has a code for that region.
        return if (prefixCodes.contains(country)) {
            prefixCodes.getValue(country)
        } else {
            phoneNumberUtil.getCountryCodeForRegion(country)
        }
    }
}
