/*
 * Declares the Dagger Android subcomponent that injects MoviesRowFragment, with a nested Builder
 * whose type argument must match.
 */
package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesRowFragment;

public abstract class FilterComponent {
    public interface Component extends dagger.android.AndroidInjector<MoviesRowFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MoviesRowFragment> {
        }
    }
}
