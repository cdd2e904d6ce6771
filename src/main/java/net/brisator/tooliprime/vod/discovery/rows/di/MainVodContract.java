package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.continuewatching.MyVodsFragment;

public abstract class MainVodContract {

    /**
     * Subscriber and its ChildSubscriber both take MyVodsFragment; change them together.
     */
    public interface Subscriber extends b_2<MyVodsFragment> {
        interface ChildSubscriber extends b_2.a_2<MyVodsFragment> {
        }
    }
}
