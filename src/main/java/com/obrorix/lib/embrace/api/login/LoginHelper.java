/*
 * Sends a login request and turns the reply into either a stored session or an error callback. The
 * request runs on the I/O scheduler and both outcomes are delivered on the Android main thread. On
 * success, the bearer-formatted tokens and the user are written to SessionStore before the
 * callback fires. Any failure reaches onError, with a parsed ErrorResponse only for HTTP errors
 * whose body converts.
 */
package com.obrorix.lib.embrace.api.login;

import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.request.LoginRequest;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import io.reactivex.schedulers.Schedulers;
import unnamed.LogToken;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.SessionStore;
import unnamed.TokenUtils;

public class LoginHelper {
    private LoginHelper()
    {}

    /**
     * back may be null; every callback call is guarded, so a null back still stores the session.
     */
    public static void doLogin(EmbraceApiInterface eai, String username, String password, LoginCallBack back)
    {
        eai.postLogin(new LoginRequest(username, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responsePayloadResponse -> {
                    // Each of these checks, for no response, a status other than ok, no payload or
                    // no user, ends with onError(null) and leaves the session untouched.
                    if (responsePayloadResponse == null) {
                        if (back != null) back.onError(null);
                        return;
                    }

                    if(!"ok".equals(responsePayloadResponse.getStatus().toLowerCase())) {
                        if (back != null) back.onError(null);
                        return;
                    }

                    if(responsePayloadResponse.getPayload() == null) {
                        if (back != null) back.onError(null);
                        return;
                    }

                    User user = responsePayloadResponse.getPayload().getUser();
                    if(user == null) {
                        if (back != null) back.onError(null);
                        return;
                    }

                    // Both tokens are stored in bearer header form, and that same form is passed
                    // to onLogin.
                    String token = TokenUtils.toBearerHeader(responsePayloadResponse.getPayload().getToken());
                    String refreshToken = TokenUtils.toBearerHeader(responsePayloadResponse.getPayload().getRefreshToken());

                    // The session is written before onLogin, so the callback can already read the
                    // new token and user from SessionStore.
                    SessionStore.getInstance().setJwtToken(token);
                    SessionStore.getInstance().setRefreshToken(refreshToken);

                    SessionStore.getInstance().setUser(user);

                    Logger2.logInfoEntry(new LogToken("emp-login", "refreshed", null, null));

                    if(back != null)
                    {
                        back.onLogin(token, user);
                    }
                }, throwable -> {
                    // Only HTTP failures carry a response body worth parsing; network and
                    // unexpected errors fall to the else branch.
                    RetrofitException exception = RetrofitException.fromThrowable(throwable);
                    if(exception.getKind() == RetrofitException.ErrorKind.HTTP){
                        try {
                            ErrorResponse errorResponse = exception.convertErrorBody(ErrorResponse.class);
                            String url = exception.getUrl();
                            String root = exception.getRetrofit().baseUrl().url().toString();

                            // Strips the base URL to get a relative path for the log, e.g. base
                            // ending in /api/ and request to that base plus login gives /login.
                            String path = url.replace(root, "/");
                            Logger2.logResponseError("POST", path, errorResponse);
                            if(back != null) back.onError(errorResponse);
                        } catch (Exception e) {
                            Logger2.logWarning("Login error - error - " + exception.getMessage());
                            if(back != null) back.onError(null);
                        }
                    }
                    else{
                        Logger2.logWarning("Login error - error - " + exception.getMessage());

                        if(back != null) back.onError(null);
                    }
                });
    }
}
