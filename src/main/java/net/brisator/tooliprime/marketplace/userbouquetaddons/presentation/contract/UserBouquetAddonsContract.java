package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.contract;

import c.a.b_2;
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.fragment.UserBouquetAddonsFragment;

public abstract class UserBouquetAddonsContract {
    /**
     * Bound to UserBouquetAddonsFragment. The nested builder must use the same fragment type to
     * match.
     */
    public interface UserBouquetAddonsSubcomponent extends b_2<UserBouquetAddonsFragment> {
        interface UserBouquetAddonsSubcomponentBuilder extends b_2.a_2<UserBouquetAddonsFragment> {
        }
    }
}
