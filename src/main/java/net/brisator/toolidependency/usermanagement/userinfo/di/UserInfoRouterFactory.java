/*
 * Supplies a UserInfoViewModel for injection by passing a UserInfoLocalSource from its provider to
 * the module's provideGetUserInfoUseCase. The local source type is what UserInfoLocalSourceFactory
 * produces. Together these factories form a chain: TooliDatabase, then UserInfoRepositoryImpl,
 * then local source, then view model.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoLocalSource;
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel;

public final class UserInfoRouterFactory implements Factory<UserInfoViewModel> {
    private final UserInfoModule module;

    private final Provider<UserInfoLocalSource> localSourceProvider;

    public UserInfoRouterFactory(UserInfoModule module, Provider<UserInfoLocalSource> localSourceProvider) {
        this.module = module;
        this.localSourceProvider = localSourceProvider;
    }

    /**
     * Each call runs the module method again; whether a new view model results depends on the
     * module and the provider.
     */
    @Override
    public UserInfoViewModel get() {
        return provideRouter(module, localSourceProvider.get());
    }

    public static UserInfoRouterFactory create(UserInfoModule module, Provider<UserInfoLocalSource> localSourceProvider) {
        return new UserInfoRouterFactory(module, localSourceProvider);
    }


    /**
     * A null from the module becomes a NullPointerException here rather than at the injection
     * site.
     */
    public static UserInfoViewModel provideRouter(UserInfoModule instance, UserInfoLocalSource localSource) {
        return Preconditions.checkNotNull(instance.provideGetUserInfoUseCase(localSource));
    }
}
