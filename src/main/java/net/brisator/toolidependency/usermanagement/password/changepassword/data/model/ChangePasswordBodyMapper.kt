/*
 * Copies both passwords from the domain parameters into the Gson request body, keeping their
 * order.
 */
package net.brisator.toolidependency.usermanagement.password.changepassword.data.model

import net.brisator.toolidependency.usermanagement.password.changepassword.model.ChangePasswordParams

fun ChangePasswordParams.toBody() = ChangePasswordBody(
    oldPassword,
    newPassword
)
