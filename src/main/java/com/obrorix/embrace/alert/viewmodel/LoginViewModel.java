/*
 * Backs a sign-in screen whose email and password come from two bound observable fields, and
 * offers login, password reset and posting of a clinical-trial agreement. Login and reset check
 * input locally first, report each problem through ActivityView.showError and only then call the
 * server. A successful login loads the token and makes the user's first device the paired one in
 * UserPreferences and SessionStore.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.ClinicalTrialAgreement;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.request.ResetPasswordRequest;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.embrace.api.login.LoginCallBack;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.ActivityView;
import unnamed.AlertLoginHelper;
import unnamed.AnalyticsTracker;
import unnamed.ClinicalTrialApi;
import unnamed.ErrorResponses;
import unnamed.Logger2;
import android.databinding.ObservableField;
import unnamed.SessionStore;
import unnamed.TokenManager;
import unnamed.TokenUtils;
import unnamed.UserPreferences;
import unnamed.ValidationUtils;

public class LoginViewModel extends BaseViewModel<ActivityView>
{
    /**
     * Bound to the input fields; both may be null before the user types.
     */
    public final ObservableField<String> email = new ObservableField<String>();
    public final ObservableField<String> password = new ObservableField<String>();

    private final EmbraceApiInterface api;
    private TokenManager authManager;
    private AnalyticsTracker analytics;


    @Inject
    public LoginViewModel(EmbraceApiInterface api, TokenManager authManager,
                          AnalyticsTracker analytics)
    {
        this.api = api;
        this.authManager = authManager;
        this.analytics = analytics;
    }

    /**
     * Calls onBegin on the view before any null check, so a view must be attached. Without a
     * network it returns without showing an error.
     */
    public void resetPassword(Object context)
    {
        getData().onBegin();
        if (!getData().isNetworkAvailable())
        {
            return;
        }
        String mail = email.get();
        // Only null and "" count as missing, so a blank string like "  " goes on to the format
        // check.
        if (mail == null || "".equalsIgnoreCase(mail))
        {
            if (getData() != null)
            {
                getData().showError(R.string.error_generic_title, R.string.error_no_email);
            }
            return;
        }

        if (!ValidationUtils.isValidEmail(mail))
        {
            if (getData() != null)
            {
                getData().showError(R.string.error_generic_title, R.string.error_invalid_email);
            }
            return;
        }

        ResetPasswordRequest request = new ResetPasswordRequest(mail);
        api.resetPassword(request).enqueue(new Callback<Object>()
        {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response)
            {
                if (response.errorBody() != null)
                {
                    ErrorResponse error = ErrorResponses.parseErrorBody(response);
                    Logger2.logResponseError("POST", "resetPassword", error);

                    // Error code 2001 gets the wrong-user message; any other server error gets the
                    // generic one, and only success calls onEnd.
                    if (error.getErrorCode() == 2001)
                    {

                        if (getData() != null)
                        {
                            getData().showError(R.string.error_generic_title, R.string.error_login_wrong_user);
                        }
                        return;
                    }

                    if (getData() != null)
                    {
                        getData().showError(R.string.error_generic_title, R.string.error_generic);
                    }
                    return;
                }

                if (getData() != null)
                {
                    getData().onEnd();
                }
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t)
            {
                // A transport failure shows the same generic error as an unknown server error.
                Logger2.logError("Reset password error");

                if (getData() != null)
                {
                    getData().showError(R.string.error_generic_title, R.string.error_generic);
                }
            }
        });

    }

    public void login(Object context)
    {
        getData().onBegin();

        if (!getData().isNetworkAvailable())
        {
            return;
        }

        String mail = email.get();
        String psw = password.get();


        // Checks run in this order and stop at the first failure: email present, password present,
        // password length, email format.
        if (mail == null || "".equalsIgnoreCase(mail))
        {
            if (getData() != null)
            {
                getData().showError(R.string.error_generic_title, R.string.error_no_email);
            }
            return;
        }

        if (psw == null || "".equalsIgnoreCase(psw))
        {
            if (getData() != null)
            {
                getData().showError(R.string.error_generic_title, R.string.msg_enter_password);
            }
            return;
        }

        // Passwords need at least 7 characters: 6 characters are rejected, 7 pass.
        if (psw.length() <= 6)
        {
            if (getData() != null)
            {
                getData().showError(R.string.error_generic_title, R.string.error_psw_length);
            }
            return;
        }

        if (!ValidationUtils.isValidEmail(mail))
        {
            if (getData() != null)
            {
                getData().showError(R.string.error_generic_title, R.string.error_invalid_email);
            }
            return;
        }

        if (getData() != null)
        {
            // onShow is paired with onHide in both login callbacks.
            getData().onShow();
        }

        AlertLoginHelper.login(api, mail, psw, new LoginCallBack()
        {
            @Override
            public void onLogin(String token, User user)
            {
                // The token is reloaded from storage by the TokenManager rather than taken from
                // the token argument.
                authManager.loadToken();

                // With several devices only the first is paired; with none, the previous pairing
                // is kept.
                if (user.getDevices().size() > 0)
                {
                    String address = TokenUtils.formatMacAddress(user.getDevices().get(0).getBluetoothAddress());
                    UserPreferences.getInstance().setPairedEmbrace(address);
                    UserPreferences.getInstance().setPairedEmbraceSerial(user.getDevices().get(0).getSerialNumber());

                    SessionStore.getInstance().setDeviceId(user.getDevices().get(0).getId());
                }

                analytics.trackEvent("login");
                // Analytics identifies the user by the numeric user id turned into text.
                analytics.identify(String.valueOf(user.getId()));

                if (getData() != null)
                {
                    getData().onHide();
                    getData().onReset();
                }
            }

            @Override
            public void onError(ErrorResponse error)
            {
                // A detached view means there is nothing left to update, so the error is dropped.
                if (getData() == null)
                {
                    return;
                }

                getData().onHide();
                if (error != null)
                {
                    // Code 3002 and code 1006 each get their own message; other codes and a null
                    // error get the generic login error.
                    if (error.getErrorCode() == 3002)
                    {
                        getData().showError(R.string.error_generic_title, R.string.error_unpaired_obrorix_account);
                    }
                    else if (error.getErrorCode() == 1006)
                    {
                        getData().showError(R.string.error_generic_title, R.string.error_unpaired_device);
                    }
                    else
                    {
                        getData().showError(R.string.error_generic_title, R.string.error_login_generic);
                    }
                }
                else
                {
                    getData().showError(R.string.error_generic_title, R.string.error_login_generic);
                }
            }
        });
    }
    
    public void onDismiss(Object context)
    {
        if (getData() != null)
        {
            // Dismissing only forwards to the view's onTick.
            getData().onTick();
        }
    }


    /**
     * Posts the agreement for the user in SessionStore with the current token; on success the
     * clinical-trial flag is cleared and the user stored back before the caller's callback runs,
     * and errors are passed through unchanged.
     */
    public void loadClinicalTrialAgreement(ClinicalTrialApi.ClinicalTrialCallback callback)
    {
        User user = SessionStore.getInstance().getUser();
        String token = authManager.getToken();

        ClinicalTrialApi.postAgreement(api, token, user.getId(), new ClinicalTrialApi.ClinicalTrialCallback()
        {
            @Override
            public void onSuccess(ClinicalTrialAgreement agreement)
            {
                user.setClinicalTrial(false);
                SessionStore.getInstance().setUser(user);
                callback.onSuccess(agreement);
            }

            @Override
            public void onError(ErrorResponse error)
            {
                callback.onError(error);
            }
        });
    }
}
