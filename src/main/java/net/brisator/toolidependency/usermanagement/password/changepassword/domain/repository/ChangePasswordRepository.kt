/*
 * Domain contract for the password change: one call sends the request with caller-built headers
 * and a parameter map, and another stores the returned token.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.domain.repository

import io.reactivex.Completable
import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordParams
import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordResult
import net.brisator.toolidependency.usermanagement.password.changepassword.model.TokenResult

interface ChangePasswordRepository {

	/**
	 * Accepts a nullable token, matching the possibly null token that the response mapper yields.
	 */
	fun saveToken(tokenResult: TokenResult?): Completable
	fun changePassword(headers: HashMap<String,String>, parameters: HashMap<String, String>, changePasswordParams: ChangePasswordParams): Single<ChangePasswordResult>
}
