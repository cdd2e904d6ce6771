package net.brisator.tooliprime.base.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import net.brisator.toolidependency.base.app.module.AppModule
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity
import net.brisator.toolidependency.promotion.referralcode.di.ReferralCodeModule
import net.brisator.toolidependency.usermanagement.country.di.CountryModule
import net.brisator.toolidependency.usermanagement.forgotpassword.forgot.di.ForgotPasswordModule
import net.brisator.toolidependency.usermanagement.forgotpassword.reset.di.ResetForgotPasswordModule
import net.brisator.toolidependency.usermanagement.forgotpassword.verification.di.VerifyForgotPasswordModule
import net.brisator.toolidependency.usermanagement.password.changepassword.viewmodel.di.ChangePasswordModule
import net.brisator.toolidependency.usermanagement.password.createpassword.viewmodel.di.CreatePasswordModule
import net.brisator.toolidependency.usermanagement.signin.di.SignInModule
import net.brisator.toolidependency.usermanagement.signup.userexistence.factory.CheckUserExistenceModule
import net.brisator.toolidependency.usermanagement.signup.verification.di.SignUpVerificationModule
import net.brisator.toolidependency.usermanagement.userlocation.di.UserLocationModule
import net.brisator.tooliprime.usermanagement.activation.UserActivationFragment
import net.brisator.tooliprime.usermanagement.countrycode.view.CountryCodeFragment
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.forgot.ForgotPasswordActivity
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.reset.ResetForgotPasswordActivity
import net.brisator.tooliprime.usermanagement.forgotpassword.presentation.verification.ForgotPasswordVerificationActivity
import net.brisator.tooliprime.usermanagement.password.change.injection.ChangePasswordFragment
import net.brisator.tooliprime.usermanagement.password.create.injection.CreatePasswordFragment
import net.brisator.tooliprime.usermanagement.password.presentation.factory.PasswordViewModelFactory
import net.brisator.tooliprime.usermanagement.password.presentation.view.activities.PasswordActivity
import net.brisator.tooliprime.usermanagement.profile.addmobileinjection.EditMobileFragment
import net.brisator.tooliprime.usermanagement.profile.emailinjection.EditEmailFragment
import net.brisator.tooliprime.usermanagement.profile.fullname.view.EditFullNameFragment
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.EditMyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.presentation.MyProfileActivity
import net.brisator.tooliprime.usermanagement.profile.myprofile.provider.MyProfileModule
import net.brisator.tooliprime.usermanagement.profile.myprofile.provider.ProfileFieldsModule
import net.brisator.tooliprime.usermanagement.profile.verification.EditVerificationFragment
import net.brisator.tooliprime.usermanagement.signin.presentation.fragment.SignInFragment
import net.brisator.tooliprime.usermanagement.signup.factory.MediaUploadModule
import net.brisator.tooliprime.usermanagement.signup.factory.SignUpModule
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpActivity
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpDetailsActivity
import net.brisator.tooliprime.usermanagement.signup.presentation.activity.SignUpVerificationActivity

/**
 * The application's framework bindings (context, shared preferences, database, executor, fonts,
 * the connectivity and volume monitors: AppModule) and the injectors of the activities in the
 * build.
 */
@Module(includes = [AppModule::class])
abstract class AndroidModule {

    @ContributesAndroidInjector
    abstract fun appUpdateActivity(): AppUpdateActivity

    @ContributesAndroidInjector(modules = [SignInModule::class])
    abstract fun signInFragment(): SignInFragment

    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class])
    abstract fun forgotPasswordActivity(): ForgotPasswordActivity

    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class, VerifyForgotPasswordModule::class])
    abstract fun forgotPasswordVerificationActivity(): ForgotPasswordVerificationActivity

    @ContributesAndroidInjector(modules = [ResetForgotPasswordModule::class])
    abstract fun resetForgotPasswordActivity(): ResetForgotPasswordActivity

    @ContributesAndroidInjector(modules = [CountryModule::class, CheckUserExistenceModule::class, ReferralCodeModule::class])
    abstract fun signUpActivity(): SignUpActivity

    @ContributesAndroidInjector(modules = [SignUpModule::class, MediaUploadModule::class])
    abstract fun signUpDetailsActivity(): SignUpDetailsActivity

    @ContributesAndroidInjector(modules = [SignUpVerificationModule::class])
    abstract fun signUpVerificationActivity(): SignUpVerificationActivity

    @ContributesAndroidInjector(modules = [CountryModule::class])
    abstract fun countryCodeFragment(): CountryCodeFragment

    @ContributesAndroidInjector(modules = [PasswordViewModelFactory::class])
    abstract fun passwordActivity(): PasswordActivity

    @ContributesAndroidInjector(modules = [ChangePasswordModule::class])
    abstract fun changePasswordFragment(): ChangePasswordFragment

    @ContributesAndroidInjector(modules = [CreatePasswordModule::class])
    abstract fun createPasswordFragment(): CreatePasswordFragment

    @ContributesAndroidInjector(modules = [ProfileFieldsModule::class, MediaUploadModule::class])
    abstract fun myProfileActivity(): MyProfileActivity

    @ContributesAndroidInjector
    abstract fun editMyProfileActivity(): EditMyProfileActivity

    @ContributesAndroidInjector(modules = [MyProfileModule::class])
    abstract fun editEmailFragment(): EditEmailFragment

    @ContributesAndroidInjector(modules = [MyProfileModule::class])
    abstract fun editFullNameFragment(): EditFullNameFragment

    @ContributesAndroidInjector(modules = [MyProfileModule::class, CountryModule::class, UserLocationModule::class])
    abstract fun editMobileFragment(): EditMobileFragment

    @ContributesAndroidInjector(modules = [MyProfileModule::class])
    abstract fun editVerificationFragment(): EditVerificationFragment

    @ContributesAndroidInjector
    abstract fun userActivationFragment(): UserActivationFragment
}
