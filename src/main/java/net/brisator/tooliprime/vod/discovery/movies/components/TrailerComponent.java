package net.brisator.tooliprime.vod.discovery.movies.components;

import net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections.MyVodsFragment;

/**
 * Component and Builder here target MyVodsFragment; keep their type arguments equal.
 */
public abstract class TrailerComponent {
    public interface Component extends c.a.b_2<MyVodsFragment> {
        interface Builder extends c.a.b_2.a_2<MyVodsFragment> {
        }
    }
}
