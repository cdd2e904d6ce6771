/*
 * Exposes a FullNameRepository by taking a FullNameRepositoryImpl from its provider and passing it
 * to MyProfileModule.provideFullNameRepository, whose result is returned under the
 * FullNameRepository type. Unlike the email and add-mobile repositories, it is not built here from
 * a remote data source; the implementation arrives ready-made from its provider.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.fullname.data.repository.FullNameRepositoryImpl;
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.repository.FullNameRepository;

public final class FullNameRepositoryFactory implements Factory<FullNameRepository> {
  private final MyProfileModule module;

  /**
   * Supplies the concrete implementation; how that object is built lies outside this class.
   */
  private final Provider<FullNameRepositoryImpl> repositoryImplProvider;

  public FullNameRepositoryFactory(MyProfileModule module,
      Provider<FullNameRepositoryImpl> repositoryImplProvider) {
    this.module = module;
    this.repositoryImplProvider = repositoryImplProvider;
  }

  @Override
  public FullNameRepository get() {
    return provideFullNameRepository(module, repositoryImplProvider.get());
  }

  public static FullNameRepositoryFactory create(MyProfileModule module,
      Provider<FullNameRepositoryImpl> repositoryImplProvider) {
    return new FullNameRepositoryFactory(module, repositoryImplProvider);
  }

  public static FullNameRepository provideFullNameRepository(MyProfileModule module,
      FullNameRepositoryImpl repositoryImpl) {
    // A null from the module raises a NullPointerException in checkNotNullFromProvides.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideFullNameRepository(repositoryImpl));
  }
}
