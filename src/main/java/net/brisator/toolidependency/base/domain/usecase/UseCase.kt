package net.brisator.toolidependency.base.domain.usecase

/**
 * Params is contravariant, so a use case that takes a supertype can serve where a subtype is
 * passed.
 */
abstract class UseCase<in Params, Type> {


}
