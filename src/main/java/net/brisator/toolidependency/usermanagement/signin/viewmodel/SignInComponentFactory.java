/*
 * Supplies a SignInViewModel by gathering three use cases from providers and passing them to its
 * constructor: a SignInUseCase, a SocialSignInUseCase and a ValidateCredentialsUseCase. No module
 * or null check is involved, so whatever the providers return goes straight into the view model.
 * create only wraps the providers in a new factory; newComponent does the actual construction.
 */
package net.brisator.toolidependency.usermanagement.signin.viewmodel;

import dagger.internal.Factory;

import net.brisator.toolidependency.usermanagement.signin.usecase.SignInUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.SocialSignInUseCase;
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase;

public final class SignInComponentFactory implements Factory {

    /**
     * The fields hold providers rather than use cases, so each getComponent call asks for values
     * at that time.
     */
    private final javax.inject.Provider<SignInUseCase> controllerProvider;
    private final javax.inject.Provider<SocialSignInUseCase> presenterProvider;
    private final javax.inject.Provider<ValidateCredentialsUseCase> interactorProvider;

    @Override
    public Object get() {
        return getComponent();
    }

    public SignInComponentFactory(javax.inject.Provider<SignInUseCase> controllerProvider,
                                  javax.inject.Provider<SocialSignInUseCase> presenterProvider,
                                  javax.inject.Provider<ValidateCredentialsUseCase> interactorProvider) {
        this.controllerProvider = controllerProvider;
        this.presenterProvider = presenterProvider;
        this.interactorProvider = interactorProvider;
    }

    public SignInViewModel getComponent() {
        // The three providers are queried in declaration order, and the results must line up with
        // newComponent's parameter order.
        return newComponent(controllerProvider.get(), presenterProvider.get(), interactorProvider.get());
    }

    public static SignInComponentFactory create(javax.inject.Provider<SignInUseCase> controllerProvider,
                                                javax.inject.Provider<SocialSignInUseCase> presenterProvider,
                                                javax.inject.Provider<ValidateCredentialsUseCase> interactorProvider) {

        return new SignInComponentFactory(controllerProvider, presenterProvider, interactorProvider);
    }

    public static SignInViewModel newComponent(SignInUseCase controller,
                                               SocialSignInUseCase presenter,
                                               ValidateCredentialsUseCase interactor) {

        return new SignInViewModel(controller, presenter, interactor);
    }

}
