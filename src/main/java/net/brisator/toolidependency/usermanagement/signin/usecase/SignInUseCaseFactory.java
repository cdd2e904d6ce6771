/*
 * Supplies a ValidateEmailOrPhoneUseCase by combining an email validator and a phone validator
 * from two providers. They are passed directly to its constructor, without a module or a null
 * check.
 */
package net.brisator.toolidependency.usermanagement.signin.usecase;

public final class SignInUseCaseFactory implements dagger.internal.Factory {

    private final javax.inject.Provider<ValidateEmailUseCase> localSourceProvider;
    private final javax.inject.Provider<ValidatePhoneUseCase> tokenStoreProvider;

    @Override
    public Object get() {
        return getUseCase();
    }

    public SignInUseCaseFactory(javax.inject.Provider<ValidateEmailUseCase> localSourceProvider, javax.inject.Provider<ValidatePhoneUseCase> tokenStoreProvider) {
        this.localSourceProvider = localSourceProvider;
        this.tokenStoreProvider = tokenStoreProvider;
    }

    public ValidateEmailOrPhoneUseCase getUseCase() {
        // The email validator is fetched first and the phone validator second, both again on every
        // call; the order matches newUseCase's parameters.
        return newUseCase(localSourceProvider.get(), tokenStoreProvider.get());
    }

    public static SignInUseCaseFactory create(javax.inject.Provider<ValidateEmailUseCase> localSourceProvider, javax.inject.Provider<ValidatePhoneUseCase> tokenStoreProvider) {
        // Builds a factory only; the providers are not touched until get or getUseCase is called.
        return new SignInUseCaseFactory(localSourceProvider, tokenStoreProvider);
    }

    public static ValidateEmailOrPhoneUseCase newUseCase(ValidateEmailUseCase localSource, ValidatePhoneUseCase tokenStore) {
        return new ValidateEmailOrPhoneUseCase(localSource, tokenStore);
    }
}
