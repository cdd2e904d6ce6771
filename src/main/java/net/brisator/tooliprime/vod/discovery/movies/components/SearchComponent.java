/*
 * Declares a Dagger Android subcomponent and Builder for MoviesHomeFragment, the same fragment
 * MoviesComponent also targets.
 */
package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MoviesHomeFragment;

public abstract class SearchComponent {
    public interface Component extends dagger.android.AndroidInjector<MoviesHomeFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<MoviesHomeFragment> {
        }
    }
}
