/*
 * Dagger factory that builds the CoachMarkStorage from SharedPreferences by calling
 * ChannelInfoModule.provideInfoScreenPreferences; that storage is one of the inputs
 * ChannelInfoUseCaseFactory takes.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channelinfo.data.source.local.CoachMarkStorage;

public final class ChannelInfoPreferencesFactory implements Factory<CoachMarkStorage> {
    private final ChannelInfoModule module;
    /**
     * SharedPreferences source, read on each get() call.
     */
    private final Provider<SharedPreferences> preferencesProvider;

    public ChannelInfoPreferencesFactory(ChannelInfoModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CoachMarkStorage get() {
        return providePreferences(module, preferencesProvider.get());
    }

    public static ChannelInfoPreferencesFactory create(ChannelInfoModule module, Provider<SharedPreferences> preferencesProvider) {
        return new ChannelInfoPreferencesFactory(module, preferencesProvider);
    }

    /**
     * The non-null check turns a null module result into NullPointerException instead of injecting
     * null.
     */
    public static CoachMarkStorage providePreferences(ChannelInfoModule instance, SharedPreferences preferences) {
        return Preconditions.checkNotNullFromProvides(instance.provideInfoScreenPreferences(preferences));
    }
}
