/*
 * Supplies SetLanguageLocallyUseCase instances by reading a LanguageSettingsRepository from its
 * provider and passing it to the use case constructor. Its shape matches
 * LanguageSettingsLocalSourceFactory apart from the product type. Both depend only on the
 * repository.
 */
package net.brisator.toolidependency.system.languagesettings.source.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.system.languagesettings.repository.LanguageSettingsRepository;

public final class LanguageSettingsPresenterFactory implements Factory<SetLanguageLocallyUseCase> {

    private final Provider<LanguageSettingsRepository> localSourceProvider;

    public LanguageSettingsPresenterFactory(Provider<LanguageSettingsRepository> localSourceProvider) {
        this.localSourceProvider = localSourceProvider;
    }

    @Override
    public SetLanguageLocallyUseCase get() {
        return provide();
    }

    public SetLanguageLocallyUseCase provide() {
        // The provider is read on each call, so no repository reference is kept between calls. A
        // new use case is returned every time.
        return create(localSourceProvider.get());
    }

    public static LanguageSettingsPresenterFactory create(Provider<LanguageSettingsRepository> localSourceProvider) {
        return new LanguageSettingsPresenterFactory(localSourceProvider);
    }

    public static SetLanguageLocallyUseCase create(LanguageSettingsRepository languageSettingsRepository) {
        return new SetLanguageLocallyUseCase(languageSettingsRepository);
    }
}
