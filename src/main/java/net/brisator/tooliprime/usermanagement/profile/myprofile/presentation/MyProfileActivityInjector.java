/*
 * Hands five view model factories to a MyProfileActivity by writing each one straight into a field
 * of the given instance. Each static method sets exactly one field and does nothing else, so the
 * methods have no order among themselves. None checks its argument for null, and calling one again
 * overwrites the value it stored before.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.presentation;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.mediaupload.presentation.viewmodel.MediaUploadViewModel;
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel;
import net.brisator.toolidependency.usermanagement.profile.birthdate.viewmodel.BirthDateViewModel;
import net.brisator.toolidependency.usermanagement.profile.gender.viewmodel.GenderViewModel;
import net.brisator.toolidependency.usermanagement.profile.profileimage.presentation.ProfileImageViewModel;

public final class MyProfileActivityInjector {
  /**
   * Must run before the activity reads viewProfileViewModelFactory.
   */
  public static void injectProfilePresenter(final MyProfileActivity instance,
      final ViewModelFactory<ProfileViewModel> profilePresenter) {
    instance.viewProfileViewModelFactory = profilePresenter;
  }

  /**
   * Writes genderViewModelFactory. The injector itself keeps no state, so the activity field is
   * the only place this code keeps the factory.
   */
  public static void injectGenderPresenter(final MyProfileActivity instance,
      final ViewModelFactory<GenderViewModel> genderViewModelFactory) {
    instance.genderViewModelFactory = genderViewModelFactory;
  }

  public static void injectBirthDatePresenter(final MyProfileActivity instance,
      final ViewModelFactory<BirthDateViewModel> birthDateViewModelFactory) {
    instance.birthDateViewModelFactory = birthDateViewModelFactory;
  }

  /**
   * The argument is stored under the field name imageViewModelFactory.
   */
  public static void injectProfileImagePresenter(final MyProfileActivity instance,
      final ViewModelFactory<ProfileImageViewModel> imageViewModelFactory) {
    instance.imageViewModelFactory = imageViewModelFactory;
  }

  public static void injectMediaUploadPresenter(final MyProfileActivity instance,
      final ViewModelFactory<MediaUploadViewModel> mediaViewModelFactory) {
    instance.mediaViewModelFactory = mediaViewModelFactory;
  }
}
