/*
 * Classifies a throwable from Retrofit, Apollo or the socket layer into a TooliException kind. map
 * tests types in a fixed order. It passes HTTP responses, the IOException fallback and all
 * remaining cases to HttpErrorMapper, and builds timeout, connection and Apollo errors itself with
 * the original throwable attached as cause.
 */
package net.brisator.toolidependency.network.error

import com.apollographql.apollo.exception.ApolloCanceledException
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.apollographql.apollo.exception.ApolloParseException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeoutException
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.domain.exception.TooliException.Kind
import org.apache.http.conn.ConnectTimeoutException
import retrofit2.HttpException

object NetworkErrorMapper {

    /**
     * Accepts any Throwable (Retrofit HttpException, IOException, etc.)
     * and returns a TooliException.
     */
    fun map(e: Throwable?): TooliException {
        // Retrofit HTTP 4xx/5xx responses
        if (e is HttpException) {
            // HttpException is tested first so an HTTP failure keeps its status, error code and
            // body through HttpErrorMapper.fromResponse.
            val resp = e.response()
            return HttpErrorMapper.fromResponse(resp)
        }

        // Timeouts
        if (e is TimeoutException ||
            e is SocketTimeoutException ||
            e is ConnectTimeoutException
        ) {
            // SocketTimeoutException and ConnectException are IOExceptions, so these checks must
            // come before the IOException fallback, or they would be reported as NETWORK.
            return timeoutError(e)
        }

        // Connection refused
        if (e is ConnectException) {
            // A refused connection is classed as SERVER_DOWN rather than NETWORK.
            return connectionError(e)
        }

        // Library-specific exceptions -> map by type instead of inspecting messages
        if (e is ApolloException) {
            return libraryError(e)
        }

        // Generic IOExceptions (network problems)
        return if (e is IOException) {
            HttpErrorMapper.fromIOException(e)
        } else {
            // A null argument is replaced by a bare Throwable, so the result is UNEXPECTED.
            HttpErrorMapper.fromThrowable(e ?: Throwable())
        }
    }

    private fun timeoutError(e: Throwable): TooliException {
        return TooliException(
            Kind.TIME_OUT,
            e.message,
            e
        )
    }

    private fun connectionError(e: Throwable): TooliException {
        return TooliException(
            Kind.SERVER_DOWN,
            e.message,  // message
            e
        )
    }

    private fun libraryError(e: Throwable): TooliException {
        // Only ApolloHttpException reuses the status table, so an Apollo 401 gives UNAUTHORIZED.
        // Apollo network failures give NETWORK, and every other Apollo type gives UNEXPECTED.
        return when (e) {
            is ApolloCanceledException -> TooliException(Kind.UNEXPECTED, e.message, e)
            is ApolloHttpException -> TooliException(HttpErrorMapper.handleGetHttpExceptionKind(e.code()), e.message, e)
            is ApolloNetworkException -> TooliException(Kind.NETWORK, e.message, e)
            is ApolloParseException -> TooliException(Kind.UNEXPECTED, e.message, e)
            else -> TooliException(Kind.UNEXPECTED, e.message, e)
        }
    }
}
