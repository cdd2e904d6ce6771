/*
 * Tells Dagger how to supply the referral-code API and repository. It creates the Retrofit service
 * for the middleware base URL and exposes ReferralCodeRepositoryImpl under the
 * SubmitReferralCodeRepository interface.
 */
package net.brisator.toolidependency.promotion.referralcode.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.promotion.referralcode.data.remote.ReferralCodeApi
import net.brisator.toolidependency.promotion.referralcode.data.repository.ReferralCodeRepositoryImpl
import net.brisator.toolidependency.promotion.referralcode.domain.repository.SubmitReferralCodeRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Dagger module class that provides functionalities for Referral Code feature.
 */
@Module
class ReferralCodeModule {

    /**
     * The method has no scope annotation, so Dagger calls it again for every injection.
     */
    @Provides
    fun provideReferralCodeApi(userPreference: UserPreferences): ReferralCodeApi {
        // Each call creates a fresh ServiceFactory and reads the base URL from the environment set
        // in the preferences at that moment.
        return ServiceFactory().createService(ReferralCodeApi::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideReferralCodeRepository(referralCodeRepositoryImpl: ReferralCodeRepositoryImpl): SubmitReferralCodeRepository {
        // Returns the implementation so that consumers depend only on the interface.
        return referralCodeRepositoryImpl
    }
}
