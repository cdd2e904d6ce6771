/*
 * Sets the media-upload and sign-up view-model factories of a SignUpDetailsActivity by writing its
 * fields directly. Each call replaces the earlier value, with no null check.
 */
package net.brisator.tooliprime.usermanagement.signup.presentation.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel;
import net.brisator.toolidependency.usermanagement.signup.presentation.SignUpViewModel;

public final class SignUpDetailsActivityInjector {

    public static void injectMediaUpload(
            SignUpDetailsActivity instance, ViewModelFactory<MediaUploadViewModel> mediaViewModelFactory) {
        instance.mediaViewModelFactory = mediaViewModelFactory;
    }

    public static void injectDetails(
            SignUpDetailsActivity instance, ViewModelFactory<SignUpViewModel> signUpViewModelFactory) {
        // This SignUpViewModel comes from the toolidependency signup presentation package.
        instance.signUpViewModelFactory = signUpViewModelFactory;
    }
}
