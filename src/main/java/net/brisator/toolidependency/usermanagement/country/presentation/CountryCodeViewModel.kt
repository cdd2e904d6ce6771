/*
 * Keeps the country lists and the picked country for the country-code screen, and looks countries
 * up through the use case, mapping each found model to a UI model. State lives in plain fields
 * that the screen fills. The alias properties and the get/set pairs read and write those same
 * fields, so a change made through one is seen through the other. Lookups go straight to the use
 * case and store nothing here.
 */
package net.brisator.toolidependency.usermanagement.country.presentation

import androidx.lifecycle.MutableLiveData
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.country.usecase.CountryCodeUseCase
import net.brisator.toolidependency.usermanagement.country.presentation.model.CountryUIModel as CountryUiModel
import net.brisator.toolidependency.usermanagement.country.mapper.toCountryCodeItem
import net.brisator.toolidependency.usermanagement.country.mapper.toCountryCodeItems

class CountryCodeViewModel(
    private val countryCodeUseCase: CountryCodeUseCase
) : DisposableViewModel() {

    /**
     * Nullable and starts as an empty list; setCountryCodes stores the reference it is given, so
     * later changes the caller makes to that list show here too.
     */
    private var countryCodes: ArrayList<CountryUiModel?>? = ArrayList()
    private var displayedCountryCodes: List<CountryUiModel?> = ArrayList()

    /**
     * Nothing in this class sets a value on it. selectedCountryModelCode and
     * getCountryCodeLiveData both return this one instance.
     */
    private val countryCodeLiveData: MutableLiveData<CountryUiModel> = MutableLiveData()
    /**
     * Plain field rather than the LiveData above, so setting it notifies no observer.
     */
    private var selectedCountryCode: CountryUiModel? = null

    fun setCountryCodes(countryCodes: ArrayList<CountryUiModel?>?) {
        this.countryCodes = countryCodes
    }

    fun getCountryCodes(): ArrayList<CountryUiModel?>? {
        return countryCodes
    }

    fun setDisplayedCountryCodes(displayedCountryCodes: List<CountryUiModel?>) {
        this.displayedCountryCodes = displayedCountryCodes
    }

    fun getDisplayedCountryCodes(): List<CountryUiModel?> {
        return displayedCountryCodes
    }
    /**
     * The list the screen shows: countries under their letter headers, as the screen built it.
     */
    val connectivitySubject: ArrayList<CountryUiModel?>?
        get() = countryCodes

    /**
     * Every country, without headers; the screen filters this one.
     */
    val connectedSubject: List<CountryUiModel?>
        get() = displayedCountryCodes
    /**
     * The picked country, as the screens that show it watch it.
     */
    val selectedCountryModelCode: MutableLiveData<CountryUiModel>
        get() = countryCodeLiveData

    /**
     * Another name for selectedCountryCode, shared with setSelectedCountryCode and
     * getSelectedCountryCode.
     */
    var selectedCountryModelCodeModel: CountryUiModel?
        get() = selectedCountryCode
        set(value) {
            selectedCountryCode = value
        }

    /**
     * Takes an ISO code and gives the same result as findCountryCode.
     */
    fun getCountryByItsCountryName(isoCode: String?): CountryUiModel? = findCountryCode(isoCode)



    fun getCountryCodeLiveData(): MutableLiveData<CountryUiModel> {
        return countryCodeLiveData
    }

    fun setSelectedCountryCode(countryCode: CountryUiModel?) {
        this.selectedCountryCode = countryCode
    }

    fun getSelectedCountryCode(): CountryUiModel? {
        return selectedCountryCode
    }

    /**
     * The mapped list is only returned; to keep it, the caller must pass it to setCountryCodes or
     * setDisplayedCountryCodes.
     */
    fun fetchCountryCodes(): List<CountryUiModel?> = countryCodeUseCase.getAllCountries().toCountryCodeItems()

    /**
     * Returns null when the use case finds no country for the code.
     */
    fun findCountryCode(isoCode: String?): CountryUiModel? = countryCodeUseCase.getCountryByIsoCode(isoCode)?.toCountryCodeItem()

    fun findCountryCodeByPhone(phoneNumber: String): CountryUiModel? = countryCodeUseCase.getCountryByPhoneNumber(phoneNumber)?.toCountryCodeItem()
}
