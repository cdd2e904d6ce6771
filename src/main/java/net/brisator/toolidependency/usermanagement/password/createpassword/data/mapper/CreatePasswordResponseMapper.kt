/*
 * Copies a create-password reply's status and message, in that order, into a domain
 * CreatePasswordResult.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper

import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordResult

fun CreatePasswordResponse.mapToCreatePasswordResult(): CreatePasswordResult =
    CreatePasswordResult(status, message)
