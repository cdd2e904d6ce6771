/*
 * Memberless Executor; AppModule returns a new instance for each request.
 */
package net.brisator.toolidependency.base.domain.executor

class ThreadExecutor :Executor {

}
