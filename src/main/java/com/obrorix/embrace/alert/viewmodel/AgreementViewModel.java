/*
 * Posts the user's acceptance of one agreement and then refreshes the agreements kept on the
 * session user, driving a ConfirmableView through its show, hide, cancel and retry callbacks.
 * postAgreements chains a GET of the "alert" agreements after the POST, runs both on the io
 * scheduler and delivers results on the Android main thread. A successful response replaces the
 * user's agreements in SessionStore and closes the view. On failure, transient HTTP errors make
 * the view retry, error code 1011 starts a separate reload through reloadAgreements, and other
 * failures only hide the view. The request carries the stored agreementId, so setAgreementId has
 * to run before postAgreements, or 0 is sent.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.request.UserAgreementRequest;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.UserAgreementResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import javax.inject.Inject;

import unnamed.SessionStore;
import unnamed.ErrorResponses;
import unnamed.Logger2;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import unnamed.TokenManager;
import unnamed.ConfirmableView;

public class AgreementViewModel extends BaseViewModel<ConfirmableView> {

    private final EmbraceApiInterface embraceApi;
    private final TokenManager authStore;

    /**
     * Id placed in the UserAgreementRequest; it stays 0 until setAgreementId is called.
     */
    private long agreementId;

    @Inject
    public AgreementViewModel(TokenManager sessionStore, EmbraceApiInterface embraceApi) {
        this.embraceApi = embraceApi;
        this.authStore = sessionStore;
    }

    public void dismiss(Object o) {
        // The argument is ignored; dismissing asks the view to retry rather than hide it.
        if (getData() != null) getData().onRetry();
    }

    public void postAgreements(Object o) {
        // Nothing is posted or shown while the view reports no network (it shows the dialog).
        if(!getData().isNetworkAvailable())
            return;

        String token = authStore.getToken();
        long userId = SessionStore.getInstance().getUserId();

        // The view is shown before any request starts; the handlers later hide it on every path
        // except a transient error, which calls onRetry instead.
        getData().onShow();

        // the agreements are reloaded once the post has completed
        Observable<UserAgreementResponse> agreements1 = embraceApi.getUserAgreements(token, userId,
            "alert");

        // flatMap subscribes to the GET built above only after the POST emits, so the reloaded
        // list includes the accepted agreement; the POST's own response is dropped by
        // wrapAgreements.
        embraceApi.postUserAgreements(token, userId, new UserAgreementRequest(agreementId))
            .flatMap(o2 -> wrapAgreements(agreements1, o2))
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handlePostResponse,
            this::handlePostError);
    }

    /**
     * Receives the GET result, not the POST result, because of the flatMap in postAgreements.
     */
    private void handlePostResponse(UserAgreementResponse userAgreementResponse) throws Exception {
        User user = SessionStore.getInstance().getUser();
        user.setAgreements(userAgreementResponse.getPayload());
        SessionStore.getInstance().setUser(user);

        if(getData() != null) {
            getData().onHide();
            getData().onCancel();
        }
    }

    /**
     * Only HTTP errors have their body decoded; if decoding or logging throws, a warning is logged
     * and control falls through to onHide, the same as for a non-HTTP failure.
     */
    private void handlePostError(Throwable throwable) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(throwable);
        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse =
                    error.convertErrorBody(ErrorResponse.class);
                Logger2.logResponseError("POST",
                    error.getUrl().replace(error.getRetrofit().baseUrl().url().toString(), "/"),
                    errorResponse);

                if (ErrorResponses.isTransientError(errorResponse)) {
                    if(getData() != null)
                        getData().onRetry();
                    return;
                } else if (errorResponse.getErrorCode() == 1011) {
                    // Code 1011 does not hide the view here; hiding or retrying is left to the
                    // reload's own handlers.
                    reloadAgreements();
                    return;
                }
            } catch (Exception e) {
                Logger2.logWarning("AgreementViewModel - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("AgreementViewModel - error - " + error.getMessage());
        }
        if(getData() != null)
            getData().onHide();
    }

    /**
     * Fetches the agreements alone, without a POST, reading a fresh token and user id at call
     * time.
     */
    private void reloadAgreements() {
        String token = authStore.getToken();
        long userId = SessionStore.getInstance().getUserId();

        embraceApi.getUserAgreements(token, userId, "alert")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleLoadResponse,
            this::handleLoadError);
    }

    private void handleLoadResponse(UserAgreementResponse userAgreementResponse) throws Exception {
        User user = SessionStore.getInstance().getUser();
        user.setAgreements(userAgreementResponse.getPayload());
        SessionStore.getInstance().setUser(user);

        if(getData() != null) {
            getData().onHide();
            getData().onCancel();
        }
    }

    /**
     * Same handling as handlePostError, without the 1011 branch, so a non-transient GET error only
     * hides the view.
     */
    private void handleLoadError(Throwable throwable) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(throwable);
        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse =
                    error.convertErrorBody(ErrorResponse.class);
                Logger2.logResponseError("GET",
                    error.getUrl().replace(error.getRetrofit().baseUrl().url().toString(), "/"),
                    errorResponse);

                if (ErrorResponses.isTransientError(errorResponse)) {
                    if(getData() != null)
                        getData().onRetry();
                    return;
                }
            } catch (Exception e) {
                Logger2.logWarning("AgreementViewModel - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("AgreementViewModel - error - " + error.getMessage());
        }
        if(getData() != null)
            getData().onHide();
    }

    public void showError() {
        if(getData() != null)
            getData().onRetry();
    }

    public long getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(long agreementId) {
        this.agreementId = agreementId;
    }

    /**
     * Ignores the result of the post and continues with the given agreements request.
     */

    private static <T> ObservableSource<T> wrapAgreements(Observable<T> bMain, Object o) throws Exception {
        // The same Observable is returned for each emission, so every POST emission subscribes to
        // the GET again.
        return bMain;
    }

}
