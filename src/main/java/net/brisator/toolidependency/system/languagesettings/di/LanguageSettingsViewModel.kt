/*
 * Backs the language screen. Reads of the current language are synchronous through the use case.
 * changeLanguage runs the server update on an IO thread and reports loading, the result and errors
 * through one lazily created ObservableResource that the screen observes. saveLanguageLocally
 * writes to the device only.
 */
package net.brisator.toolidependency.system.languagesettings.di

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.errors.asTooliException
import net.brisator.toolidependency.system.languagesettings.source.di.GetApplicationLanguageUseCase
import net.brisator.toolidependency.system.languagesettings.source.di.SetApplicationLanguageUseCase
import net.brisator.toolidependency.system.languagesettings.source.di.SetLanguageLocallyUseCase
import javax.inject.Inject

class LanguageSettingsViewModel @Inject constructor(
    private val applicationLanguageUseCase: GetApplicationLanguageUseCase,
    private val setApplicationLanguageUseCase: SetApplicationLanguageUseCase,
    private val setLanguageLocallyUseCase: SetLanguageLocallyUseCase)
    : DisposableViewModel() {

    companion object {
        /**
         * Held in the companion object, so it is shared by every instance and outlives each one.
         * It is written only by setCurrentLanguage.
         */
        private var currentLanguage: Language? = null
    }

    /**
     * The resource is created on first access, and getConnectivitySubject is the only way to reach
     * it.
     */
    private val languageSubject: Lazy<ObservableResource<Language>> = lazy { ObservableResource<Language>() }

    fun getConnectivitySubject(): ObservableResource<Language> {
        return languageSubject.value
    }

    /**
     * Changed by setLoading and cleared in changeLanguage's error path. It is separate from the
     * resource's own loading LiveData.
     */
    private var loading: Boolean = false

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    /**
     * Returns the stored language, which is English when nothing valid is saved.
     */
    fun getConnectedSubject() : Language{
        return applicationLanguageUseCase.getLanguage()
    }

    /**
     * doOnSubscribe turns loading on, and doFinally turns it off after success, error or disposal.
     * postValue lets these run from any thread.
     */
    fun changeLanguage (language: Language) {
        setApplicationLanguageUseCase.setLanguage(language)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { getConnectivitySubject().loading.postValue(true) }
            .doFinally { getConnectivitySubject().loading.postValue(false) }
            .subscribe(
                {
                    val response = it
                    // On an "OK" status the posted result is the requested language, because the
                    // repository rewrites it. Any other status is posted as an UNEXPECTED error
                    // carrying the response message.
                    if (response.status.equals("OK")) {
                        getConnectivitySubject().postValue(response.result)
                    } else {
                        getConnectivitySubject().error
                            .postValue(TooliException(TooliException.Kind.UNEXPECTED, it.message))
                    }
                },
                {
                    // Errors other than TooliException are mapped to one, so the screen's observer
                    // of their kind (no internet, server down) gets them
                    val error : TooliException = it.asTooliException()

                    getConnectivitySubject().error.postValue(error)
                    setLoading(false)
                }
            )
    }

    fun setCurrentLanguage(language: Language) {
        currentLanguage = language
    }

    fun saveLanguageLocally(language: Language) {
        setLanguageLocallyUseCase.setLanguage(language)
    }
}
