package net.brisator.toolidependency.base.domain.usecase

import io.reactivex.Single

/**
 * Params is contravariant, so a use case that takes a supertype can serve where a subtype is
 * passed.
 */
abstract class UseCase<in Params, Type> {

    /**
     * The Single that does the work for params; nothing runs until it is subscribed.
     */
    abstract fun build(params: Params): Single<Type>

}
