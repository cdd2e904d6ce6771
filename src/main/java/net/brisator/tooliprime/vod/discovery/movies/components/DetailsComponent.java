package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.DetailsFragment;

/**
 * Abstract holder for the DetailsFragment Component and its matching Builder.
 */
public abstract class DetailsComponent {
    public interface Component extends c.a.b_2<DetailsFragment> {
        interface Builder extends c.a.b_2.a_2<DetailsFragment> {
        }
    }
}
