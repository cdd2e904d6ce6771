/*
 * Declares the dagger.android subcomponent that injects a UserBouquetAddonsFragment; its nested
 * AndroidInjector.Factory builds that subcomponent from the fragment instance passed to create.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.contract;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.view.fragment.UserBouquetAddonsFragment;

public abstract class UserBouquetAddonsContract {
    public interface UserBouquetAddonsSubcomponent extends AndroidInjector<UserBouquetAddonsFragment> {
        interface UserBouquetAddonsSubcomponentBuilder extends AndroidInjector.Factory<UserBouquetAddonsFragment> {
        }
    }
}
