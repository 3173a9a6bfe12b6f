/*
 * Collapses any failure from a Retrofit call into one runtime exception tagged with a kind: HTTP,
 * network or unexpected. For HTTP failures it keeps the request URL, the response and the shared
 * Retrofit from EmbraceApi, so callers can convert the error body with the same converters used
 * for normal replies. Other kinds keep only the message and the original throwable as cause.
 */
package com.obrorix.lib.retrofit;

import com.obrorix.lib.embrace.api.EmbraceApi;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {
    /**
     * Checked in order: HttpException first, then IOException, and anything else is unexpected.
     */
    public static RetrofitException fromThrowable(Throwable throwable) {
        if (throwable instanceof HttpException) {
            Response response = ((HttpException) throwable).response();
            String url = response.raw().request().url().toString();
            // Reads the Retrofit that EmbraceApi built, so convertErrorBody only works after
            // createService has run.
            return RetrofitException.fromHttp(url, response, EmbraceApi.getRetrofit());
        }

        if (throwable instanceof IOException) {
            return RetrofitException.fromIOException((IOException) throwable);
        }

        return RetrofitException.fromUnexpected(throwable);
    }

    private static RetrofitException fromHttp(String url, Response response, Retrofit retrofit) {
        // Example: a 404 with reason Not Found gives the message "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, ErrorKind.HTTP, null, retrofit);
    }

    private static RetrofitException fromIOException(IOException exception) {
        // Network and unexpected kinds have null url, response and retrofit.
        return new RetrofitException(exception.getMessage(), null, null, ErrorKind.NETWORK, exception, null);
    }

    private static RetrofitException fromUnexpected(Throwable throwable) {
        return new RetrofitException(throwable.getMessage(), null, null, ErrorKind.UNEXPECTED, throwable, null);
    }

    private final String url;
    private final Response response;
    private final ErrorKind kind;
    private final Retrofit retrofit;

    private RetrofitException(String message, String url, Response response, ErrorKind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public String getUrl()
    {
        return  url;
    }

    public ErrorKind getKind() {
        return kind;
    }

    public Retrofit getRetrofit()
    {
        return  retrofit;
    }

    /**
     * Returns null when there is no response, as for non-HTTP kinds, or no error body; conversion
     * errors propagate to the caller.
     */
    public <T> T convertErrorBody(Class<T> errorType) throws Exception {
        if(response == null || response.errorBody() == null)
            return  null;

        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(errorType, new Annotation[0]);
        return converter.convert(response.errorBody());
    }

    public enum ErrorKind {
        NETWORK,
        HTTP,
        UNEXPECTED
    }
}
