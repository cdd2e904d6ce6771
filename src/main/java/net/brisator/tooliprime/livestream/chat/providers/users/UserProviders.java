/*
 * Declares a dagger.android AndroidInjector for FullImagePreviewFragment and its nested Factory,
 * which makes one from a fragment instance.
 */
package net.brisator.tooliprime.livestream.chat.providers.users;

import net.brisator.tooliprime.livestream.chat.preview.FullImagePreviewFragment;

/**
 * Injector declarations for {@link FullImagePreviewFragment}.
 */
public abstract class UserProviders {

    public interface UserProvider extends dagger.android.AndroidInjector<FullImagePreviewFragment> {

        interface UserProviderFactory extends dagger.android.AndroidInjector.Factory<FullImagePreviewFragment> {
        }
    }
}
