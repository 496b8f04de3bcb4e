package app.remote.subscriber;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import core.common.app.mvp.base.component.BaseView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.GeneralSecurityException;

/**
 * Observer for remote calls; tells the view (may be null) of start, stop and errors.
 */
public class ApiSubscriber<T> implements Observer<T> {
    public static final int ERROR_UNKNOWN = 1000;
    public static final int ERROR_PARSE = 1001;
    public static final int ERROR_NETWORK = 1002;
    public static final int ERROR_TIMEOUT = 1003;

    private final BaseView view;

    public ApiSubscriber(BaseView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (view != null) {
            view.onStartLoad();
        }
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            ApiException ex = parseException(e);
            view.onStopLoad();
            view.onError(ex.getCode(), ex.getMessage());
        }
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.onStopLoad();
        }
    }

    /**
     * Network, HTTP and parse failures become an ApiException with a short message; an HTTP
     * failure keeps its status code.
     */
    public static ApiException parseException(Throwable e) {
        // MalformedJsonException is an IOException, so parse failures are checked first.
        if (e instanceof JsonParseException || e instanceof MalformedJsonException || e instanceof GeneralSecurityException) {
            return new ApiException(ERROR_PARSE, "数据解析错误", e);
        }
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            return new ApiException(code, "服务器错误(" + code + ")", e);
        }
        if (e instanceof SocketTimeoutException) {
            return new ApiException(ERROR_TIMEOUT, "网络连接超时", e);
        }
        // ConnectException, UnknownHostException and other I/O failures.
        if (e instanceof IOException) {
            return new ApiException(ERROR_NETWORK, "网络连接失败，请检查网络", e);
        }
        return new ApiException(ERROR_UNKNOWN, "未知错误", e);
    }

    public static class ApiException extends Exception {
        private final int code;

        public ApiException(int code, String message, Throwable cause) {
            super(message, cause);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
