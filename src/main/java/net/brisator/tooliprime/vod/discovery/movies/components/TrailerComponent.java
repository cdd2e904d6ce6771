/*
 * Declares the Dagger Android subcomponent that injects MyVodsFragment, with a nested Builder
 * using the same type argument.
 */
package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MyVodsFragment;

public abstract class TrailerComponent {
    public interface Component extends dagger.android.AndroidInjector<MyVodsFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MyVodsFragment> {
        }
    }
}
