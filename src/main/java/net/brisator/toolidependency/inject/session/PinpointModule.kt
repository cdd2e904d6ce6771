/*
 * Dagger bindings for analytics. With no scope annotation, each PinpointHelper request builds a
 * new helper, although the Pinpoint manager it holds is shared.
 */
package net.brisator.toolidependency.inject.session

import android.app.Application
import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.analytics.impl.PinpointRepositoryImpl
import net.brisator.toolidependency.analytics.repository.AnalyticsRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class PinpointModule {

    @Provides
    fun providePinpointHelper(
        application: Application,
        userPreference: UserPreferences
    ): PinpointHelper {
        return PinpointHelper(application.applicationContext, userPreference)
    }

    /**
     * AnalyticsRepository requests resolve to PinpointRepositoryImpl, which Dagger must be able to
     * construct.
     */
    @Provides
    fun provideAnalyticsRepository(basePinpointRepositoryImpl:PinpointRepositoryImpl): AnalyticsRepository {
        return basePinpointRepositoryImpl
    }
}
