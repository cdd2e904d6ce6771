package net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper

import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordUseCaseParams

/**
 * The language and the new password of the use case params go into the request body.
 */
internal fun CreatePasswordUseCaseParams.toBody() = CreatePasswordBody(language, password)
