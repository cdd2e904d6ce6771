package net.brisator.toolidependency.base.domain.usecase

/**
 * Unlike UseCase, this one takes no parameters.
 */
abstract class ResultUseCase<Type> {


}
