/*
 * Supplies a UserInfoRepository for injection from three inputs: a UserInfoLocalSource, a
 * UserInfoRemoteSource and UserPreferences, all passed to the module's provideUserInfoRepository.
 * It sits at the top of this package's chain. The local and remote inputs are the types produced
 * by UserInfoLocalSourceFactory and UserInfoRepositoryFactory, and UserPreferences is the type
 * UserInfoApiServiceFactory also consumes.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository;
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoLocalSource;
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoRemoteSource;

public final class UserInfoUseCaseFactory implements Factory<UserInfoRepository> {
    private final UserInfoModule module;

    /**
     * Supplies the UserInfoLocalSource argument; get() reads it first.
     */
    private final Provider<UserInfoLocalSource> localSourceProvider;

    /**
     * Supplies the UserInfoRemoteSource argument; get() reads it second.
     */
    private final Provider<UserInfoRemoteSource> repositoryProvider;

    /**
     * Supplies the UserPreferences argument. It is read last, so it is reached only if the local
     * and remote providers returned without throwing.
     */
    private final Provider<UserPreferences> signInSourceProvider;

    public UserInfoUseCaseFactory(UserInfoModule module,
                                  Provider<UserInfoLocalSource> localSourceProvider,
                                  Provider<UserInfoRemoteSource> repositoryProvider,
                                  Provider<UserPreferences> signInSourceProvider) {
        this.module = module;
        this.localSourceProvider = localSourceProvider;
        this.repositoryProvider = repositoryProvider;
        this.signInSourceProvider = signInSourceProvider;
    }

    /**
     * All three providers are read on every call, in argument order, before the module method
     * runs; nothing is cached between calls.
     */
    @Override
    public UserInfoRepository get() {
        return provideUseCase(module, localSourceProvider.get(), repositoryProvider.get(), signInSourceProvider.get());
    }

    public static UserInfoUseCaseFactory create(UserInfoModule module,
                                                Provider<UserInfoLocalSource> localSourceProvider,
                                                Provider<UserInfoRemoteSource> repositoryProvider,
                                                Provider<UserPreferences> signInSourceProvider) {
        return new UserInfoUseCaseFactory(module, localSourceProvider, repositoryProvider, signInSourceProvider);
    }


    /**
     * The three arguments go to the module in local, remote, preferences order. A null return
     * throws NullPointerException via checkNotNull, so a missing repository fails here instead of
     * later at its users.
     */
    public static UserInfoRepository provideUseCase(UserInfoModule instance,
                                                    UserInfoLocalSource localSource,
                                                    UserInfoRemoteSource remoteSource,
                                                    UserPreferences signInSource) {
        return Preconditions.checkNotNull(instance.provideUserInfoRepository(localSource, remoteSource, signInSource));
    }
}
