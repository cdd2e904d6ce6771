package net.brisator.tooliprime.injection;

import c.a.b_2;

import net.brisator.tooliprime.injection.members.LoadingFragment;

/**
 * Declares the injector for LoadingFragment and its builder; it has no members of its own.
 */
public abstract class InjectionModule {
    /**
     * Injector for {@link LoadingFragment}.
     */
    public interface Injector extends b_2<LoadingFragment> {
        interface Builder extends b_2.a_2<LoadingFragment> {
        }
    }
}
