/*
 * Declares the injector type for EditVerificationFragment; its nested factory is named Factory
 * rather than Builder, so references to it must use that name.
 */
package net.brisator.tooliprime.usermanagement.profile.verifyfactory;

import dagger.android.AndroidInjector;
import net.brisator.tooliprime.usermanagement.profile.verification.EditVerificationFragment;

public abstract class VerifySubcomponents {

    public interface VerifySubcomponent extends AndroidInjector<EditVerificationFragment> {

// factory interface that creates the injector
        interface Factory extends AndroidInjector.Factory<EditVerificationFragment> {}
    }

}
