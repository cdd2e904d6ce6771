/*
 * Runs credential sign-in and social sign-in as RxJava chains on the io scheduler and delivers
 * results on the main thread. Loading flags, the TokenResult and errors are published through
 * ObservableResource fields. Credential sign-in runs the validation use case first and calls the
 * sign-in use case only after validation emits, while social sign-in has no validation step.
 * processException turns HTTP errors into TooliException and sends validation exceptions to
 * per-field flags. Each subscription is added to the inherited disposables.
 */
package net.brisator.toolidependency.usermanagement.signin.viewmodel

import javax.inject.Inject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.InvalidPasswordFormatException
import net.brisator.toolidependency.usermanagement.InvalidUsernameFormatException
import net.brisator.toolidependency.usermanagement.PasswordEmptyException
import net.brisator.toolidependency.usermanagement.UsernameEmptyException
import net.brisator.toolidependency.usermanagement.signin.model.SignInParam
import net.brisator.toolidependency.usermanagement.signin.model.SocialSignInParam
import net.brisator.toolidependency.usermanagement.signin.model.TokenResult
import net.brisator.toolidependency.usermanagement.signin.usecase.SignInUseCase
import net.brisator.toolidependency.usermanagement.signin.usecase.SocialSignInUseCase
import net.brisator.toolidependency.usermanagement.signin.usecase.ValidateCredentialsUseCase
import retrofit2.HttpException

class SignInViewModel @Inject constructor(private val signInUseCase: SignInUseCase,
                      private val socialSignInUseCase: SocialSignInUseCase,
                      private val validateLoginInputsUseCase: ValidateCredentialsUseCase
) : DisposableViewModel() {
    /**
     * The constant names are the tokenType strings sent for social sign-in; only FACEBOOK and
     * GOOGLE have entry points here.
     */
    enum class Provider {
        FACEBOOK,
        INSTAGRAM,
        GOOGLE
    }

    var connectivitySubject: Boolean = false
    val connectedSubject = ObservableResource<Int>()
    val phoneError = ObservableResource<Int>()
    private val userNameError = ObservableResource<Int>()
    private val passwordError = ObservableResource<Int>()
    /**
     * Carries the sign-in outcome: its loading flag, the TokenResult as value, and a
     * TooliException in error.
     */
    val loginObservableResource = ObservableResource<TokenResult>()


    fun signIn(userName: String, password: String) {

        // flatMap starts the network call only after validation emits, so a validation failure
        // ends the chain before any request is made. doOnSubscribe sits above subscribeOn and
        // therefore runs on the io thread, which is why it uses postValue.
        val disposable = validateLoginInputsUseCase.build(Pair(userName, password))
                .flatMap { _ -> signInUseCase.build(SignInParam(userName, password)) }
                .doOnSubscribe { loginObservableResource.loading.postValue(true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            // Assigning value directly works because observeOn delivers this
                            // callback on the main thread.
                            loginObservableResource.loading.value = false
                            loginObservableResource.value = it
                        },
                        {
                            loginObservableResource.loading.value = false

                            // combined failures are reported by their first cause
                            if (it is CompositeException) {
                                processException(it.exceptions[0])
                            } else {
                                processException(it)
                            }
                        })

        // Each call adds a separate subscription, and an earlier one is not cancelled, so repeated
        // calls run side by side until the base class disposes them.
        disposable.addTo(disposables)
    }


    fun signInWithFacebook(token: String) {
        socialSignIn(token, Provider.FACEBOOK)
    }


    fun signInWithGoogle(token: String) {
        socialSignIn(token, Provider.GOOGLE)
    }


    /**
     * tokenType is sent as the enum constant's name, for example GOOGLE from signInWithGoogle.
     */
    private fun socialSignIn(token: String, tokenType: Provider) {
        // Unlike signIn, this chain clears loading in doAfterTerminate for both success and
        // failure. That step sits before observeOn and may run off the main thread, so it uses
        // postValue.
        val disposable = socialSignInUseCase.build(SocialSignInParam(token, tokenType.name))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { loginObservableResource.loading.postValue(true) }
                .doAfterTerminate { loginObservableResource.loading.postValue(false) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            loginObservableResource.value = it
                        },
                        { throwable ->
                            if (throwable is TooliException) {
                                loginObservableResource.error.value = throwable
                            } else if (throwable is HttpException) {
                                // HTTP errors become an UNEXPECTED TooliException carrying the
                                // HTTP message.
                                processException(throwable)
                            } else {
                                // Any other throwable is wrapped as UNEXPECTED, with an empty
                                // message when it has none. An IllegalArgumentException also lands
                                // here, not in the field handlers.
                                loginObservableResource.error.value = TooliException(TooliException.Kind.UNEXPECTED, throwable.message ?: "", throwable)
                            }
                        })

        disposable.addTo(disposables)
    }


    /**
     * Only TooliException, HttpException and IllegalArgumentException change state. Any other
     * throwable is only printed, so loading stays false and no error is set.
     */
    private fun processException(e: Throwable) {
        when (e) {
            is TooliException -> {
                loginObservableResource.error.value = e
            }
            is HttpException -> {
                loginObservableResource.error.value = TooliException(TooliException.Kind.UNEXPECTED, e.message(), e)
            }
            is IllegalArgumentException -> {
                handleValidationError(e)
            }
        }

        e.printStackTrace()
    }

    /**
     * Each match sets its resource to 1 as a flag, and an IllegalArgumentException of none of
     * these four types changes nothing. Username format errors go to connectedSubject and password
     * format errors go to phoneError.
     */
    private fun handleValidationError(e: IllegalArgumentException) {
        when (e) {
            is UsernameEmptyException -> {
                userNameError.value = 1
            }
            is PasswordEmptyException -> {
                passwordError.value = 1
            }
            is InvalidUsernameFormatException -> {
                connectedSubject.value = 1
            }
            is InvalidPasswordFormatException -> {
                phoneError.value = 1
            }
        }
    }
}
