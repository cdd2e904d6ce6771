package net.brisator.tooliprime.vod.discovery.rows.di;

import c.a.b_2;
import net.brisator.tooliprime.vod.discovery.continuewatching.SeriesRowFragment;

public abstract class PresentationContract {

    /**
     * Subscriber and its ChildSubscriber both take SeriesRowFragment; change them together.
     */
    public interface Subscriber extends b_2<SeriesRowFragment> {
        interface ChildSubscriber extends b_2.a_2<SeriesRowFragment> {
        }
    }
}
