/*
 * Response body of the language call: the BaseResponse fields plus a language that Gson reads from
 * the "result" key, which stays null when the key is absent.
 */
package net.brisator.toolidependency.system.languagesettings.data.remote.model

import com.google.gson.annotations.SerializedName
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.core.common.Language

class LanguageResponse : BaseResponse() {

    @SerializedName("result")
    var result : Language? = null
}
