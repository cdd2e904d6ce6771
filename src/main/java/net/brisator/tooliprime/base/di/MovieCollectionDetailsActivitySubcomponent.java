/*
 * Declares an injector type for MovieCollectionDetailsActivity as Builder, with a nested Factory
 * whose create returns such an injector.
 */
package net.brisator.tooliprime.base.di;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.vod.discovery.movies.presentation.view.activity.MovieCollectionDetailsActivity;

public abstract class MovieCollectionDetailsActivitySubcomponent {

    public interface Builder extends AndroidInjector<MovieCollectionDetailsActivity> {

        interface Factory extends AndroidInjector.Factory<MovieCollectionDetailsActivity> {
        }
    }
}
