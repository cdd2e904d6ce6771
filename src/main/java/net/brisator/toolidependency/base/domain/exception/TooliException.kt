package net.brisator.toolidependency.base.domain.exception

/**
 * The one error type that view models and screens handle. The kind tells a screen which error
 * state to show; HTTP failures also carry the server's error code, the status code and the
 * error data (see HttpErrorMapper).
 *
 * AppException is the same type: files that use that name import this class as AppException.
 */
class TooliException @JvmOverloads constructor(
    val kind: Kind = Kind.UNEXPECTED,
    message: String? = null,
    cause: Throwable? = null
) : RuntimeException(message, cause) {

    constructor(kind: Kind, cause: Throwable) : this(kind, cause.message, cause)

    var errorCode: Int = 0
        private set

    var statusCode: Int = 0
        private set

    var data: String? = null
        private set

    /**
     * Only the kinds that a retry once the connection is back can mend have an error type; the
     * others give null.
     */
    val errorType: ErrorType?
        get() = when (kind) {
            Kind.NETWORK -> ErrorType.NETWORK
            Kind.TIME_OUT -> ErrorType.TIME_OUT
            Kind.SERVER_DOWN -> ErrorType.SERVER_DOWN
            else -> null
        }

    fun setErrorCode(errorCode: Int): TooliException = apply { this.errorCode = errorCode }

    fun setStatusCode(statusCode: Int): TooliException = apply { this.statusCode = statusCode }

    fun setData(data: String?): TooliException = apply { this.data = data }

    enum class Kind {
        NETWORK,
        HTTP,
        TIME_OUT,
        SERVER_DOWN,
        UNAUTHORIZED,
        NOT_MODIFIED,
        UNEXPECTED
    }

    enum class ErrorType {
        NETWORK,
        TIME_OUT,
        SERVER_DOWN
    }
}
