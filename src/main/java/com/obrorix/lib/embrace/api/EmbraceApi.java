/*
 * Builds and caches one Retrofit client for the server API, with JSON handled by a Gson that has
 * custom Date and EventContainer adapters, calls adapted to RxJava 2 types, and an OkHttp client
 * that stamps identifying headers on requests. The first createService call builds everything, and
 * every later call returns that cached interface whatever arguments it gets. The built Retrofit is
 * also kept so that RetrofitException can convert HTTP error bodies with the same converter.
 */
package com.obrorix.lib.embrace.api;

import android.os.Build;

import com.obrorix.lib.datamodel.events.EventContainer;
import com.obrorix.lib.datamodel.events.EventContainerDeserializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Locale;

import okhttp3.Authenticator;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import unnamed.Configuration;
import unnamed.UtcDateAdapter;

public class EmbraceApi {
    /**
     * Cached service interface; null until the first createService call, then never replaced.
     */
    private static EmbraceApiInterface instance = null;
    /**
     * Kept alongside instance so error handling elsewhere can reuse its base URL and response
     * converters.
     */
    private static Retrofit retrofit;

    private static final String HEADER_APP_PLATFORM = "X-EMP-APP-PLATFORM";
    public static final String HEADER_APP_VERSION = "X-EMP-APP-VERSION";
    public static final String HEADER_APP_NAME = "X-EMP-APP-NAME";

    private EmbraceApi() {
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Returns null if createService has not run yet.
     */
    public static EmbraceApiInterface getInstance() {
        return instance;
    }

    public static EmbraceApiInterface createService(Configuration appConfig)
    {
        return EmbraceApi.createService(appConfig, null, null);
    }
    public static EmbraceApiInterface createService(Configuration appConfig, Authenticator authenticator)
    {
        return EmbraceApi.createService(appConfig, authenticator, null);
    }
    public static EmbraceApiInterface createService(Configuration appConfig, Interceptor interceptor)
    {
        return EmbraceApi.createService(appConfig, null, interceptor);
    }

    /**
     * All public overloads end here, with at most one of authenticator and interceptor set; the
     * null check makes a second call return the first client, ignoring its new config.
     */
    private static EmbraceApiInterface createService(Configuration appConfig, Authenticator authenticator, Interceptor interceptor) {
        if (instance == null) {
            String url = appConfig.getBaseUrl();

            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new UtcDateAdapter())
                    .registerTypeAdapter(EventContainer.class, new EventContainerDeserializer())
                    .create();

            // Runs on every request; each header value is recomputed from appConfig per call.
            Interceptor headerInterceptor = chain -> {
                Request.Builder request = chain.request().newBuilder();

                String apiLevel = String.format(Locale.ENGLISH, "Android %s", Build.VERSION.RELEASE);
                String appName = appConfig.getAppName();
                String apiVersion = String.format(Locale.ENGLISH, "%s (%d)", appConfig.getAppVersionName(), appConfig.getAppVersionCode());
                // Example: app name Foo, version name 2.1, code 45, Android release 13 gives "Foo
                // - 2.1 (45) - Android 13".
                String userAgent = String.format(Locale.ENGLISH, "%s - %s - %s", appName, apiVersion, apiLevel);

                // app headers are only sent on login calls
                if((chain.request().url().encodedPath()).contains("/login")){
                    // The path check is a substring match, so a path such as /v1/login/refresh
                    // also gets these headers.
                    request.header(HEADER_APP_NAME, appName);
                    request.header(EmbraceApi.HEADER_APP_VERSION, apiVersion);
                    request.header(HEADER_APP_PLATFORM, apiLevel);
                }

                //common header
                request.header("User-Agent", userAgent);

                return chain.proceed(request.build());
            };


            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .addInterceptor(headerInterceptor);

            // Added after the header interceptor, so this interceptor sees requests that already
            // carry the headers.
            if(interceptor != null)
                builder.addInterceptor(interceptor);

            // With no authenticator given, TokenAuthenticator handles authentication challenges.
            builder.authenticator(authenticator == null ? new TokenAuthenticator() : authenticator);

            OkHttpClient client = builder
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();

            instance = retrofit.create(EmbraceApiInterface.class);
        }

        return instance;
    }
}
