/*
 * Produces a SignUpEmailUseCase by passing the SignUpUseCase from its provider to
 * SignUpModule.provideSignUpEmailUseCase. A SignUpRepositoryFactory fits as that provider, since
 * it implements Factory<SignUpUseCase>. get() forwards to the instance provide(), and the static
 * provide calls the module and rejects null.
 */
package net.brisator.tooliprime.usermanagement.signup.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpEmailUseCase;
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpUseCase;

public final class SignUpCoordinatorFactory implements Factory<SignUpEmailUseCase> {

  private final SignUpModule module;

  private final Provider<SignUpUseCase> signUpProvider;

  public SignUpCoordinatorFactory(final SignUpModule module, final Provider<SignUpUseCase> signUpProvider) {
    this.module = module;
    this.signUpProvider = signUpProvider;
  }

  @Override
  public SignUpEmailUseCase get() {
    return provide();
  }

  public SignUpEmailUseCase provide() {
    // The SignUpUseCase is resolved anew on each call, and the factory stores nothing in between.
    return provide(module, signUpProvider.get());
  }

  public static SignUpCoordinatorFactory create(final SignUpModule module, final Provider<SignUpUseCase> signUpProvider) {
    return new SignUpCoordinatorFactory(module, signUpProvider);
  }

  public static SignUpEmailUseCase provide(final SignUpModule module, final SignUpUseCase signUpUseCase) {
    return Preconditions.checkNotNullFromProvides(module.provideSignUpEmailUseCase(signUpUseCase));
  }
}
