/*
 * Dagger module that builds the password-change API service and binds the repository interface to
 * ChangePasswordRepositoryImpl, with both depending on UserPreferences.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.viewmodel.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.password.changepassword.domain.repository.ChangePasswordRepository
import net.brisator.toolidependency.usermanagement.password.changepassword.data.repository.ChangePasswordRepositoryImpl
import net.brisator.toolidependency.usermanagement.password.changepassword.data.remote.ChangePasswordAPIService
import net.brisator.toolidependency.usermanagement.password.changepassword.data.remote.ChangePasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class ChangePasswordModule {

	@Provides
	fun provideChangePasswordApi(pref: UserPreferences): ChangePasswordAPIService {
		// A new ServiceFactory is created on each provision, and the service targets the
		// middleware base URL of the environment read from the preferences at that moment.
		val factory = ServiceFactory()
		return factory.createService(ChangePasswordAPIService::class.java, pref.environment.middlewareBaseURL)
	}

	@Provides
	fun provideChangePasswordRepository(remoteDataSource: ChangePasswordRemoteDataSource, userPreference: UserPreferences): ChangePasswordRepository {
		return ChangePasswordRepositoryImpl(remoteDataSource, userPreference)
	}

}
