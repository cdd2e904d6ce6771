package net.brisator.tooliprime.vod.discovery.genre.list.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.genre.list.view.GenresFragment;

public abstract class VodDiscoveryContract {

    /**
     * Subscriber and its ChildSubscriber both take GenresFragment; change them together.
     */
    public interface Subscriber extends b_2<GenresFragment> {
        interface ChildSubscriber extends b_2.a_2<GenresFragment> {
        }
    }
}
