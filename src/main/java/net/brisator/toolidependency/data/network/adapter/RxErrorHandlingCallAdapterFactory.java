/*
 * Wraps Retrofit's RxJava 2 call adapter factory so that failed network calls surface as
 * TooliException instead of raw exceptions. get() asks the RxJava factory for an adapter and, if
 * it supplies one, wraps it in ErrorHandlingCallAdapter. That adapter lets the delegate turn the
 * Call into a reactive type, then attaches a handler that converts any failure with toAppError and
 * re-emits it as an error of the same type.
 */
package net.brisator.toolidependency.data.network.adapter;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

import net.brisator.toolidependency.base.domain.exception.TooliException;
import net.brisator.toolidependency.network.error.HttpErrorMapper;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rxFactory;

    /**
     * Private, so instances come only from create(); the RxJava factory is built once here and
     * reused for every get().
     */
    private RxErrorHandlingCallAdapterFactory() {
        rxFactory = RxJava2CallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> delegate = rxFactory.get(type, annotations, retrofit);
        // A null delegate means the RxJava factory cannot adapt this return type; returning null
        // lets Retrofit try its other registered factories.
        if (delegate == null) {
            return null;
        }
        // The unchecked cast widens the delegate's type parameters so one wrapper class can serve
        // any response type.
        return new ErrorHandlingCallAdapter<>((CallAdapter<Object, Object>) delegate);
    }

    private static class ErrorHandlingCallAdapter<R> implements CallAdapter<R, Object> {
        private final CallAdapter<R, Object> delegate;

        ErrorHandlingCallAdapter(CallAdapter<R, Object> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            // Only Single, Flowable, Observable and Completable get error mapping below; any other
            // adapted type is returned unchanged.
            Object adapted = delegate.adapt(call);
            if (adapted instanceof Single) {
                return ((Single) adapted).onErrorResumeNext(this::toSingleError);
            }
            if (adapted instanceof Flowable) {
                // The cast selects the Function overload of onErrorResumeNext rather than the one
                // that takes a fallback source.
                return ((Flowable) adapted).onErrorResumeNext((io.reactivex.functions.Function<Object, Object>) this::toFlowableError);
            }
            if (adapted instanceof Observable) {
                return ((Observable) adapted).onErrorResumeNext((io.reactivex.functions.Function<Object, Object>) this::toObservableError);
            }
            if (adapted instanceof Completable) {
                adapted = ((Completable) adapted).onErrorResumeNext(this::toCompletableError);
            }

            return adapted;
        }

        /**
         * The raw-typed stream hands the error over as Object, so it is cast back to Throwable
         * here.
         */
        private Object toSingleError(Object throwable) throws Exception {
            return Single.error(toAppError((Throwable) throwable));
        }

        private Object toFlowableError(Object throwable) throws Exception {
            return Flowable.error(toAppError((Throwable) throwable));
        }

        private Object toObservableError(Object throwable) throws Exception {
            return Observable.error(toAppError((Throwable) throwable));
        }

        private CompletableSource toCompletableError(Throwable throwable) throws Exception {
            return Completable.error(toAppError(throwable));
        }

        // Maps HTTP, timeout and connection failures to the app's exception type.
        private TooliException toAppError(Throwable throwable) {

            // Order matters: SocketTimeoutException, ConnectTimeoutException and ConnectException
            // are all IOException subclasses, so checking IOException first would send them to
            // fromIOException. For example, a SocketTimeoutException stops at the timeout branch
            // and becomes a TIME_OUT TooliException carrying its message and itself as cause.
            if (throwable instanceof HttpException) {
                Response response = ((HttpException) throwable).response();
                return HttpErrorMapper.INSTANCE.fromResponse(response);
            }

            if (throwable instanceof TimeoutException
                    || throwable instanceof SocketTimeoutException
                    || throwable instanceof ConnectTimeoutException) {
                return timeoutError(throwable);
            }
            if (throwable instanceof ConnectException) {
                return serverDownError(throwable);
            }

            if (throwable instanceof IOException) {
                return HttpErrorMapper.INSTANCE.fromIOException((IOException) throwable);
            }

            // Anything that is neither an HttpException nor an IOException, apart from
            // java.util.concurrent.TimeoutException, falls through to fromThrowable.
            return HttpErrorMapper.INSTANCE.fromThrowable(throwable);
        }

        private TooliException serverDownError(Throwable throwable) {
            return new TooliException(TooliException.Kind.SERVER_DOWN, throwable.getMessage(), throwable);
        }

        private TooliException timeoutError(Throwable throwable) {
            return new TooliException(TooliException.Kind.TIME_OUT, throwable.getMessage(), throwable);
        }
    }
}
