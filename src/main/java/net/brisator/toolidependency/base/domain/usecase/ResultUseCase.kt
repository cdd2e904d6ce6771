/*
 * Base for use cases that return a Single of Type and take no parameters.
 */
package net.brisator.toolidependency.base.domain.usecase

import io.reactivex.Single

abstract class ResultUseCase<Type> {

    abstract fun getUserInfo(): Single<Type>

}
