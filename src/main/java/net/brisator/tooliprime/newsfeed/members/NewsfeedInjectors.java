package net.brisator.tooliprime.newsfeed.members;

import androidx.recyclerview.widget.LinearLayoutManager;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.newsfeed.viewmodel.NewsFeedViewModel;

public final class NewsfeedInjectors {

    /**
     * Injector for the {@link NewsFeedViewModel} factory.
     *
     * @param fragment the {@link NewsFeedFragment} to inject into.
     * @param viewModelFactory the factory of {@link NewsFeedViewModel} to set.
     */
    public static void injectNewsfeedProvider(NewsFeedFragment fragment,
                                              ViewModelFactory<NewsFeedViewModel> viewModelFactory) {
        // This assigns the field directly, so newsFeedModelFactory on NewsFeedFragment must stay
        // visible to this package.
        fragment.newsFeedModelFactory = viewModelFactory;
    }

    /**
     * Injector for {@link LinearLayoutManager}.
     *
     * @param fragment the {@link NewsFeedFragment} to inject into.
     * @param linearLayoutManager the {@link LinearLayoutManager} to set.
     */
    public static void injectLayoutManager(NewsFeedFragment fragment, LinearLayoutManager linearLayoutManager) {
        // The argument is stored as given, null included, and replaces any earlier layout manager.
        fragment.linearLayoutManager = linearLayoutManager;
    }
}
