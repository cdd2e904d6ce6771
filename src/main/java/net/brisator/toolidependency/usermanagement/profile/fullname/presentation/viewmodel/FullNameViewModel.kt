/*
 * Drives the full-name edit flow. updateFullName checks both names, reports the first failing
 * Field through nameEvents, and otherwise sends the update through UpdateFullNameUseCase on the io
 * scheduler. When the server answers OK, refreshUserInfo loads the stored user, writes the new
 * names into it and saves it through refreshUser. Both steps publish loading, result and error to
 * two ObservableResource holders, and each subscription is handed to addDisposable.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.presentation.viewmodel

import android.util.Log

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import net.brisator.toolidependency.core.text.isValidLength
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.usecase.UpdateFullNameUseCase
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model.FullNameResponse
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository

class FullNameViewModel(private val useCase: UpdateFullNameUseCase,private val getUserInfoUseCase: UserInfoRepository) : DisposableViewModel() {
    val editProfileObservable by lazy { ObservableResource<Boolean>() }
    val fullNameResponseObservable by lazy { ObservableResource<FullNameResponse>() }
    /**
     * Returns the same instance as fullNameResponseObservable, so observers of either see the same
     * updates.
     */
    val connectedSubject: ObservableResource<FullNameResponse>
        get() = fullNameResponseObservable

    private val nameEvents = SingleLiveEvent<Field>()

    private val until by lazy { ObservableResource<Any>() }
    fun updateFullName(firstName: String, lastName: String){
        // The return here keeps the first-name check below from firing and setting FIRST_NAME
        // right after FULL_NAME.
        if (!firstName.isValidLength() && !lastName.isValidLength()){

            nameEvents.value = Field.FULL_NAME
            return
        }

        // Reached only when at least one name is valid, so each call emits at most one Field.
        if (!firstName.isValidLength()){

            nameEvents.value = Field.FIRST_NAME
            return
        }

        if (!lastName.isValidLength()){

            nameEvents.value = Field.LAST_NAME
            return
        }
        // For example Ann and Lee give the body firstName=Ann, lastName=Lee.
        val map = buildBody(arrayOf("firstName", "lastName"), arrayOf(firstName, lastName))
        // Loading is raised before the chain is built; doOnSubscribe sets it again once
        // subscription starts.
        editProfileObservable.loading.value=true
        fullNameResponseObservable.loading.value=true
        val disposable = useCase.build(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                editProfileObservable.loading.value=true
                fullNameResponseObservable.loading.value=true
            }
            .doOnError {

                // Clears loading on a failed request; the error itself is published by the error
                // callback below.
                editProfileObservable.loading.value=false
                fullNameResponseObservable.loading.value=false
            }

            .subscribe({
                // The comparison is exact and case-sensitive, so any other status takes the else
                // branch. Loading stays true on the OK path because refreshUserInfo clears it when
                // its own chain ends.
                if (it.status.equals("OK")) {
                    refreshUserInfo(firstName,lastName,it)

                } else {
                    editProfileObservable.loading.value=false
                    fullNameResponseObservable.loading.value=false
                    editProfileObservable.error.value = TooliException(TooliException.Kind.UNEXPECTED,it.message)
                    fullNameResponseObservable.error.value = TooliException(TooliException.Kind.UNEXPECTED,it.message)
                }

              Log.i("tag",it.toString())

            }, {

                // An existing TooliException is passed on as is; any other Throwable is wrapped as
                // UNEXPECTED with itself as cause, and only a wrapper gets its stack trace
                // printed.
                editProfileObservable.error.value = it as? TooliException ?: TooliException(TooliException.Kind.UNEXPECTED, it.message, it).also { e -> e.printStackTrace() }
                fullNameResponseObservable.error.value = it as? TooliException ?: TooliException(TooliException.Kind.UNEXPECTED, it.message, it).also { e -> e.printStackTrace() }

            })
        addDisposable(disposable)

    }

    /**
     * Runs only after a successful name update; response is kept so it is published only once the
     * stored user is saved.
     */
    private fun refreshUserInfo(firstName: String, lastName: String, response: FullNameResponse) {
        val disposable = getUserInfoUseCase.getUser()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                editProfileObservable.loading.value=true
                fullNameResponseObservable.loading.value=true
            }
            .flatMap {
                // Mutates the loaded user object, so the record passed to refreshUser carries the
                // new names.
                it.firstName=firstName
                it.lastName=lastName

                // Because flatMap runs after observeOn, the inner Single emits on io, which is why
                // the callbacks below use postValue.
                return@flatMap getUserInfoUseCase.refreshUser(it).subscribeOn(Schedulers.io())
            }
            .doAfterTerminate {

                // Runs after success or failure, so loading is cleared on both paths.
                editProfileObservable.loading.postValue(false)
                fullNameResponseObservable.loading.postValue(false)
            }
            .subscribe({
                // The profile holder receives refreshUser's Boolean result, and only now does the
                // name holder get the update response.
                editProfileObservable.postValue(it)
                fullNameResponseObservable.postValue(response)
                Log.i("tag",it.toString())

            }, {
                // On failure the profile holder gets false as its value, while the name holder
                // gets an UNEXPECTED error wrapping the cause.
                editProfileObservable.postValue(false)
                fullNameResponseObservable.error.postValue(
                    TooliException(
                        TooliException.Kind.UNEXPECTED,
                        it.message,
                        it
                    )
                )
            })
        addDisposable(disposable)
    }

    // Pairs each key with the value at the same index.
    private fun buildBody(keys: Array<String>, values: Array<String>): HashMap<String, String> {
        val map = HashMap<String, String>()
        // Values must be at least as long as keys; extra values are ignored and a repeated key
        // keeps its last value.
        for (i in keys.indices) {
            map[keys[i]] = values[i]
        }
        return map
    }

    /**
     * FULL_NAME is emitted when both names fail the length check; each of the other two is emitted
     * when only that name fails.
     */
    enum class Field {
        FIRST_NAME,LAST_NAME,FULL_NAME
    }

}
