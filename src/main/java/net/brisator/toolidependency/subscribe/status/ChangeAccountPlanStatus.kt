/*
 * Outcomes of a plan change request, each turned into a matching ResultState by the view model.
 */
package net.brisator.toolidependency.subscribe.status

sealed class ChangeAccountPlanStatus{
    class Success(val message: String): ChangeAccountPlanStatus()
    class ErrorStatus(val status: String, val message: String): ChangeAccountPlanStatus()
    class Error(val throwable: Throwable): ChangeAccountPlanStatus()
}
