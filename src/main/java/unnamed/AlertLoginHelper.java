/*
 * Logs a user in, then enriches the session user before reporting success. LoginHelper.doLogin
 * authenticates and calls back with a token and user. The user's agreements are fetched and stored
 * in SessionStore, and then its customer is fetched. checkClinicalTrial then refreshes remote
 * config, settles the clinical trial state, posts a ReminderScheduleEvent and calls the caller's
 * onLogin. Network work runs on the io scheduler, and results arrive on the main thread.
 */
package unnamed;

import android.text.TextUtils;

import com.obrorix.lib.datamodel.ClinicalTrialAgreement;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.embrace.api.login.LoginCallBack;
import com.obrorix.lib.embrace.api.login.LoginHelper;
import com.obrorix.lib.retrofit.RetrofitException;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AlertLoginHelper {

    private AlertLoginHelper() {

    }

    public static void login(final EmbraceApiInterface apiInterface, final String username, final String password, final LoginCallBack callback) {
        // With an empty username or password it only logs and returns, so the callback gets
        // neither onLogin nor onError.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Logger2.logWarning("doLogin: empty user info");
            return;
        }

        LoginHelper.doLogin(apiInterface, username, password, new LoginCallBack() {
            @Override
            public void onLogin(String token, User user) {
                // The same user id is used for both the agreements request and the customer
                // request.
                final long id = user.getId();

                apiInterface.getUserAgreements(token, id, "alert")
                        .doOnNext(response -> {
                                    // doOnNext runs before flatMap, so the user carrying its
                                    // agreements is already in SessionStore when the customer
                                    // response arrives.
                                    user.setAgreements(response.getPayload());
                                    SessionStore.getInstance().setUser(user);
                                }
                        )
                        .flatMap(userAgreementResponse -> apiInterface.getCustomer(token, id))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(customerResponse -> {
                            // Takes the user from SessionStore, where the doOnNext step put it,
                            // and attaches the customer payload to it.
                            User u = SessionStore.getInstance().getUser();
                            u.setCurrentCustomer(customerResponse.getPayload());
                            SessionStore.getInstance().setUser(user);
                            checkClinicalTrial(token, u);
                        }, error -> {
                            // Only HTTP errors have a body to parse. Other kinds are logged with
                            // the exception message alone.
                            RetrofitException re = RetrofitException.fromThrowable(error);
                            if (re.getKind() == RetrofitException.ErrorKind.HTTP) {
                                try {
                                    ErrorResponse errorResponse = re.convertErrorBody(ErrorResponse.class);
                                    // Replaces the Retrofit base URL prefix of the failed URL with
                                    // "/", so the log shows only the endpoint path and method.
                                    Logger2.logResponseError("GET", re.getUrl()
                                            .replace(re.getRetrofit().baseUrl()
                                                    .url()
                                                    .toString(), "/"), errorResponse);
                                } catch (Exception e) {
                                    // Any failure while converting the error body falls back to
                                    // logging the exception message.
                                    Logger2.logWarning("AlertLoginHelper - getCustomer - error - " + re
                                            .getMessage());
                                }
                            } else {
                                Logger2.logWarning("AlertLoginHelper - getCustomer - error - " + re
                                        .getMessage());
                            }
                            // A failed agreements or customer fetch still completes the login,
                            // using the user object from doLogin.
                            checkClinicalTrial(token, user);
                        });
            }

            @Override
            public void onError(ErrorResponse error) {
                // The login helper's error reaches the caller only when a callback was given.
                if (callback != null) {
                    callback.onError(error);
                }
            }

            private void checkClinicalTrial(String token, User loginUser) {
                // The id passed to fetchAgreement as the customer id is the login user's own id.
                long customerId = loginUser.getId();
                RemoteConfig.refresh();
                // Only a country of exactly "US" fetches the clinical trial agreement. Any other
                // value, including null or empty, takes the else branch.
                if (!TextUtils.isEmpty(loginUser.getCountry()) && "US".equals(loginUser.getCountry())) {
                    SessionStore.getInstance().setUser(loginUser);

                    ClinicalTrialApi.fetchAgreement(apiInterface, token, customerId, new ClinicalTrialApi.ClinicalTrialCallback() {
                        @Override
                        public void onSuccess(ClinicalTrialAgreement agreement) {
                            // Success and failure of the agreement fetch end the same way, so the
                            // outcome of that fetch never blocks login.
                            EventBus.getDefault().post(new ReminderScheduleEvent());
                            if (callback != null) {
                                User u = SessionStore.getInstance().getUser();
                                callback.onLogin(token, u);
                            }
                        }

                        @Override
                        public void onError(ErrorResponse error) {
                            EventBus.getDefault().post(new ReminderScheduleEvent());
                            if (callback != null) {
                                User u = SessionStore.getInstance().getUser();
                                callback.onLogin(token, u);
                            }
                        }
                    });
                } else {
                    // Users outside "US" are marked as clinical trial without any request.
                    loginUser.setClinicalTrial(true);
                    SessionStore.getInstance().setUser(loginUser);
                    EventBus.getDefault().post(new ReminderScheduleEvent());
                    if (callback != null) {
                        callback.onLogin(token, loginUser);
                    }
                }
            }
        });
    }

}
