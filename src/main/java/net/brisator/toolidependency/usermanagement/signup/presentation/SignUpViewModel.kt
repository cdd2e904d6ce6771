/*
 * Starts phone or email sign-up through the matching use case and publishes the outcome. Both
 * flows build a SignUpBody, run the use case on the IO scheduler, deliver on the main thread and
 * toggle a loading flag around the call. A success becomes the resource's value and a
 * TooliException becomes its error. An IllegalArgumentException is mapped by processException to a
 * string resource id in one of the field error holders. Each subscription is handed to
 * addDisposable.
 */
package net.brisator.toolidependency.usermanagement.signup.presentation

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.sacaps.toolitv.R
import net.brisator.toolidependency.livedata.MutableLiveData
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.usermanagement.FirstNameEmptyException
import net.brisator.toolidependency.usermanagement.InvalidFirstNameException
import net.brisator.toolidependency.usermanagement.InvalidPasswordFormatException
import net.brisator.toolidependency.usermanagement.InvalidSecondNameException
import net.brisator.toolidependency.usermanagement.InvalidUsernameFormatException
import net.brisator.toolidependency.usermanagement.PasswordEmptyException
import net.brisator.toolidependency.usermanagement.SecondNameEmptyException
import net.brisator.toolidependency.usermanagement.UsernameEmptyException
import net.brisator.toolidependency.usermanagement.signup.data.remote.response.SignUpResponse
import net.brisator.toolidependency.usermanagement.signup.domain.SignUpBody
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpEmailUseCase
import net.brisator.toolidependency.usermanagement.signup.usecase.SignUpMobileUseCase

class SignUpViewModel(
    private val phoneSignUpUseCase: SignUpMobileUseCase,
    private val emailSignUpUseCase: SignUpEmailUseCase
) : DisposableViewModel() {

    /**
     * One resource serves both flows, so a phone and an email sign-up running at once write the
     * same value, loading and error.
     */
    private val signUpObservableRes = ObservableResource<SignUpResponse>()
    /**
     * Each error holder carries a string resource id chosen by processException, not a message
     * text.
     */
    private val passwordError = MutableLiveData<Int>()
    private val phoneNumberError = MutableLiveData<Int>()
    private val emailError = MutableLiveData<Int>()
    private val nameError = MutableLiveData<Int>()

    /**
     * Returns the shared resource itself, so observers see value, loading and error from both
     * sign-up flows.
     */
    val connectivitySubject: ObservableResource<SignUpResponse>
        get() = signUpObservableRes


    fun signUpWithPhone(
        firstName: String,
        secondName: String,
        phoneNumber: String,
        password: String,
        profileImageUrl: String?,
        referralCode: String?
    ) {
        // The phone number takes the fourth SignUpBody position and the fifth is left null;
        // signUpWithEmail fills them the other way round. doOnSubscribe sets loading when
        // subscribe is called, and doFinally clears it only after the success or error callback
        // has run, or on disposal.
        val disposable = phoneSignUpUseCase
            .build(
                SignUpBody(
                    firstName,
                    secondName,
                    password,
                    phoneNumber,
                    null,
                    profileImageUrl,
                    referralCode,
                    null
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { signUpObservableRes.loading.value = true }
            .doFinally { signUpObservableRes.loading.value = false }
            .subscribe({ signInResponse ->
                signUpObservableRes.value = signInResponse
            }, { throwable ->
                if (throwable is TooliException) {
                    // This check comes first, so a TooliException always goes here; a throwable of
                    // neither type updates no LiveData, though loading is still cleared.
                    signUpObservableRes.error.value = throwable
                } else if (throwable is IllegalArgumentException) {
                    processException(throwable)
                }
            })
        addDisposable(disposable)
    }

    /**
     * Routes a validation failure to its field. Username, first-name and second-name errors all
     * share nameError, so the last one set wins. An exception type not listed leaves every holder
     * unchanged.
     */
    private fun processException(e: IllegalArgumentException) {
        when (e) {
            is UsernameEmptyException -> nameError.value = R.string.usernameEmpty
            is PasswordEmptyException -> passwordError.value = R.string.passwordEmpty
            is InvalidUsernameFormatException -> nameError.value = R.string.invalidUsername
            is InvalidPasswordFormatException -> passwordError.value = R.string.invalidPassword
            is FirstNameEmptyException -> nameError.value = R.string.firstNameEmpty
            is SecondNameEmptyException -> nameError.value = R.string.secondNameEmpty
            is InvalidFirstNameException -> nameError.value = R.string.invalidFirstName
            is InvalidSecondNameException -> nameError.value = R.string.invalidSecondName
        }
    }


    /**
     * Same pipeline as signUpWithPhone; it differs only in the use case and in email taking the
     * fifth SignUpBody position.
     */
    fun signUpWithEmail(
        firstName: String,
        secondName: String,
        email: String,
        password: String,
        profileImageUrl: String?,
        referralCode: String?
    ) {
        val disposable = emailSignUpUseCase
            .build(
                SignUpBody(
                    firstName,
                    secondName,
                    password,
                    null,
                    email,
                    profileImageUrl,
                    referralCode,
                    null
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { signUpObservableRes.loading.value = true }
            .doFinally { signUpObservableRes.loading.value = false }
            .subscribe({ signInResponse ->
                signUpObservableRes.value = signInResponse
            }, { throwable ->
                if (throwable is TooliException) {
                    signUpObservableRes.error.value = throwable
                } else if (throwable is IllegalArgumentException) {
                    processException(throwable)
                }
            })
        // Disposing this subscription stops delivery and still runs doFinally, which clears
        // loading.
        addDisposable(disposable)
    }


}
