package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.DetailsFragment;

/**
 * Abstract holder for the DetailsFragment Component and its matching Builder.
 */
public abstract class DetailsComponent {
    public interface Component extends dagger.android.AndroidInjector<DetailsFragment> {
        interface Builder extends dagger.android.AndroidInjector.Factory<DetailsFragment> {
        }
    }
}
