/*
 * Declares the injector for NewsFeedFragment, whose nested Builder extends the factory type that
 * creates an injector for a given fragment instance.
 */
package net.brisator.tooliprime.newsfeed.injection;

import dagger.android.AndroidInjector;

import net.brisator.tooliprime.newsfeed.members.NewsFeedFragment;

public abstract class NewsfeedInjectionModule {
    /**
     * Injector for {@link NewsFeedFragment}.
     */
    public interface Injector extends AndroidInjector<NewsFeedFragment> {
        interface Builder extends AndroidInjector.Factory<NewsFeedFragment> {
        }
    }
}
