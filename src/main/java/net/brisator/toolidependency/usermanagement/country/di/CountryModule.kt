package net.brisator.toolidependency.usermanagement.country.di

import com.google.i18n.phonenumbers.PhoneNumberUtil
import net.brisator.toolidependency.usermanagement.country.data.CountryRepositoryImpl
import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository
import net.brisator.toolidependency.usermanagement.country.usecase.CountryCodeUseCase
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel

/**
 * Manual factory chain: PhoneNumberUtil feeds the repository, the repository feeds the use case,
 * and the use case feeds the view model.
 */
class CountryModule {
    fun providePhoneNumberUtil(): PhoneNumberUtil {
        // getInstance returns the library's shared instance, not a new one.
        return PhoneNumberUtil.getInstance()
    }

    fun provideCountryRepository(
        phoneNumberUtil: PhoneNumberUtil,
    ): CountryRepository {
        return CountryRepositoryImpl(phoneNumberUtil)
    }

    fun provideCountryCodeUseCase(
        countryCodeRepository: CountryRepository,
    ): CountryCodeUseCase {
        return CountryCodeUseCase(countryCodeRepository)
    }

    fun provideCountryCodeViewModel(
        countryCodeUseCase: CountryCodeUseCase,
    ): CountryCodeViewModel {
        return CountryCodeViewModel(countryCodeUseCase)
    }
}
