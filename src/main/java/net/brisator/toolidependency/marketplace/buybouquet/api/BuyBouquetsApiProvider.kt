/*
 * Dagger module that supplies the buy-bouquet Retrofit service, built by ServiceFactory against
 * the middleware base URL of the environment held in the user preferences.
 */
package net.brisator.toolidependency.marketplace.buybouquet.api

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.api.BuyBouquetsAPi
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class BuyBouquetsApiProvider {
	@Provides
	fun provideApi(userPreference: UserPreferences): BuyBouquetsAPi {
		return ServiceFactory()
			.createService(
				serviceClass = BuyBouquetsAPi::class.java,
				baseURL = userPreference.environment.middlewareBaseURL
			)
	}
}
