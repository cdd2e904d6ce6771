package net.brisator.tooliprime.newsfeed.injection;

import c.a.b_2;

import net.brisator.tooliprime.newsfeed.members.NewsFeedFragment;

/**
 * Declares only the injector and builder types for NewsFeedFragment; it holds no state.
 */
public abstract class NewsfeedInjectionModule {
    /**
     * Injector for {@link NewsFeedFragment}.
     */
    public interface Injector extends b_2<NewsFeedFragment> {
        interface Builder extends b_2.a_2<NewsFeedFragment> {
        }
    }
}
