/*
 * Single static setter that places the AppConfigurationsViewModel into OnboardingFragment's
 * matching field; a null argument leaves it null.
 */
package net.brisator.tooliprime.injection.model.member;

import net.brisator.toolidependency.appconfigurations.presenters.AppConfigurationsViewModel;

public final class ModelMemberInjectors {

    public static void injectMember(OnboardingFragment fragment, AppConfigurationsViewModel appConfigurationsViewModel) {
        fragment.appConfigurationsViewModel = appConfigurationsViewModel;
    }
}
