/*
 * Gson model of a socket login call with a fixed method name and request id. Only params can
 * change, and by default it holds one AuthTokenParams with its default resume.
 */
package net.brisator.toolidependency.chat.base.login.params

import com.google.gson.annotations.SerializedName

internal class LoginWithAuthTokenRequest {

    @SerializedName("msg")
    private var message = "method"

    @SerializedName("method")
    private var method = "login"

    @SerializedName("id")
    val requestId = "LoginWithAuthTokenParams"

    @SerializedName("params")
    private var params: Array<AuthTokenParams> = arrayOf(AuthTokenParams())

    fun setParams(params: Array<AuthTokenParams>) {
        this.params = params
    }
}
