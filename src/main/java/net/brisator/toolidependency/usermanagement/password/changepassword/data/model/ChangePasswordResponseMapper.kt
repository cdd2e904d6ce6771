/*
 * Converts the Gson reply into domain types and reduces the nested result to its access token and
 * token type.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.model

import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordResult
import net.brisator.toolidependency.usermanagement.password.changepassword.model.TokenResult

fun Result.toAuthToken() = TokenResult(
    access_token, token_type
)

fun ChangePasswordResponse.toResult(): ChangePasswordResult {
    // The safe call leaves the token null when the result is absent, and expires_in is dropped.
    val token = result?.toAuthToken()
    return ChangePasswordResult(status, message, token)
}
