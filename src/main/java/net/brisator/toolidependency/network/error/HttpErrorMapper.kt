/*
 * Turns a Retrofit error response, or an IO or other throwable, into a TooliException with a kind,
 * message, server error code, HTTP status and data. The kind always comes from the status table,
 * which NetworkErrorMapper also uses for Apollo HTTP errors.
 */
package net.brisator.toolidependency.network.error

import com.google.gson.Gson
import java.io.IOException
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.domain.exception.TooliException.Kind
import net.brisator.toolidependency.base.data.remote.api.model.ApiError
import retrofit2.Response

object HttpErrorMapper {

    fun fromResponse(response: Response<*>?): TooliException {
        // A null response gives status 0, which the kind table maps to UNEXPECTED.
        val statusCode = response?.code() ?: 0

        // Pull server fields (if available)
        var message: String? = null
        var errorCode: Int = 0
        var responseBody: String? = null

        if (response != null) {
            // string() consumes the error body, so this is its only read; the raw text stays as
            // data if parsing fails.
            responseBody = response.errorBody()?.string() // <-- raw server JSON text
            // Parse the error body as ApiError
            try {
                val err = Gson().fromJson(responseBody, ApiError::class.java)
                if (err != null) {
                    message = err.message
                    // After a successful parse, data becomes the ApiError data field, replacing
                    // the raw text even when that field is null.
                    responseBody = err.data
                    err.code?.let {
                        errorCode = it
                    }
                }
            } catch (e: Exception) {
                // ignore parsing problems
            }
        }

        val kind = handleGetHttpExceptionKind(statusCode)

        return TooliException(kind, message ?: "")
            .setErrorCode(errorCode)
            .setStatusCode(statusCode)
            .setData(responseBody)
    }

    fun fromThrowable(cause: Throwable): TooliException =
        TooliException(Kind.UNEXPECTED, cause)

    fun fromIOException(cause: IOException): TooliException =
        TooliException(Kind.NETWORK, cause)

    /**
     * Example: 503 falls in 500..599 and gives SERVER_DOWN, while 404 has no case and gives
     * UNEXPECTED.
     */
    fun handleGetHttpExceptionKind(code: Int): Kind = when (code) {
        304 -> Kind.NOT_MODIFIED
        401 -> Kind.UNAUTHORIZED
        408 -> Kind.TIME_OUT
        in 500..599 -> Kind.SERVER_DOWN
        else -> Kind.UNEXPECTED
    }
}
