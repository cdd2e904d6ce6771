/*
 * Dagger wiring that chains PhoneNumberUtil into the repository, the repository into the use case,
 * and the use case into the view model. The providers carry no scope annotation, so each injection
 * builds a new repository, use case and view model. PhoneNumberUtil.getInstance returns the
 * library's shared instance.
 */
package net.brisator.toolidependency.usermanagement.country.di

import dagger.Module
import dagger.Provides
import com.google.i18n.phonenumbers.PhoneNumberUtil
import net.brisator.toolidependency.usermanagement.country.data.CountryRepositoryImpl
import net.brisator.toolidependency.usermanagement.country.repository.CountryRepository
import net.brisator.toolidependency.usermanagement.country.usecase.CountryCodeUseCase
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel

@Module
class CountryModule {
    @Provides
    fun providePhoneNumberUtil(): PhoneNumberUtil {
        return PhoneNumberUtil.getInstance()
    }

    @Provides
    fun provideCountryRepository(
        phoneNumberUtil: PhoneNumberUtil,
    ): CountryRepository {
        return CountryRepositoryImpl(phoneNumberUtil)
    }

    @Provides
    fun provideCountryCodeUseCase(
        countryCodeRepository: CountryRepository,
    ): CountryCodeUseCase {
        return CountryCodeUseCase(countryCodeRepository)
    }

    @Provides
    fun provideCountryCodeViewModel(
        countryCodeUseCase: CountryCodeUseCase,
    ): CountryCodeViewModel {
        return CountryCodeViewModel(countryCodeUseCase)
    }
}
