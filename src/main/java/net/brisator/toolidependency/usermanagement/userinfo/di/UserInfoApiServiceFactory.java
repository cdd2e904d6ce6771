/*
 * Builds a UserInfoApiService for injection by taking UserPreferences from a Provider and passing
 * it to the module's provideUserInfoApiService. Both get() and the static create() path end in the
 * static provideApiService, which rejects a null result.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.network.UserInfoApiService;

public final class UserInfoApiServiceFactory implements Factory<UserInfoApiService> {
    private final UserInfoModule module;

    private final Provider<UserPreferences> signInSourceProvider;

    public UserInfoApiServiceFactory(UserInfoModule module, Provider<UserPreferences> signInSourceProvider) {
        this.module = module;
        this.signInSourceProvider = signInSourceProvider;
    }

    /**
     * Each call asks the provider again and runs the module method again. Nothing is cached here,
     * so any reuse depends on how the provider and module are scoped.
     */
    @Override
    public UserInfoApiService get() {
        return provideApiService(module, signInSourceProvider.get());
    }

    public static UserInfoApiServiceFactory create(UserInfoModule module,
                                                   Provider<UserPreferences> signInSourceProvider) {
        return new UserInfoApiServiceFactory(module, signInSourceProvider);
    }

    /**
     * Callers that hold a module and preferences can use this static method without a factory
     * instance. Preconditions.checkNotNull throws NullPointerException if the module returns null,
     * so null never reaches an injection site.
     */
    public static UserInfoApiService provideApiService(UserInfoModule instance, UserPreferences signInSource) {
        return Preconditions.checkNotNull(instance.provideUserInfoApiService(signInSource));
    }
}
