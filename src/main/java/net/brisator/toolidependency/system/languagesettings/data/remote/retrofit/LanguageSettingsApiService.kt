/*
 * Declares the Retrofit endpoint that posts the user's chosen language to mobile/user/setLanguage
 * and returns the parsed LanguageResponse as an RxJava Single.
 */
package net.brisator.toolidependency.system.languagesettings.data.remote.retrofit

import io.reactivex.Single
import net.brisator.toolidependency.system.languagesettings.data.remote.model.LanguageResponse
import net.brisator.toolidependency.system.languagesettings.data.remote.model.LanguageSettingsRequest
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap
import java.util.HashMap

interface LanguageSettingsApiService {
    /**
     * Set app's language to be used
     *
     * @return language response
     */
    @POST("mobile/user/setLanguage")
    fun setLanguage(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap params: HashMap<String, String>,
        @Body languageSettingsRequest: LanguageSettingsRequest
    ): Single<LanguageResponse>
}
