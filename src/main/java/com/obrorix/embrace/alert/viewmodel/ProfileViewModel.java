/*
 * Backs the profile editing screen: it fills an EditProfileViewModel from the session's stored
 * user, validates the edited fields and saves them through the Embrace API. Saving is a chain of
 * RxJava calls that run on the io scheduler and report back on the main thread. putUser sends the
 * whole user, then refreshUser re-reads it from the server, or, when an email change is flagged,
 * changeEmail sends the new address first and refreshUser follows. Every subscription goes into
 * one CompositeDisposable that clearData disposes. The UserView from getData receives loading,
 * message and navigation calls, and most calls check it for null first.
 */
package com.obrorix.embrace.alert.viewmodel;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.Phone;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.request.ChangeEmailRequest;
import com.obrorix.lib.datamodel.response.DefaultResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.datamodel.response.UserResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.io.File;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import javax.inject.Inject;

import unnamed.ValidationUtils;
import unnamed.EditProfileViewModel;
import unnamed.SessionStore;
import unnamed.ErrorResponses;
import unnamed.Logger2;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AnalyticsTracker;
import unnamed.TokenManager;
import unnamed.UserView;

public class ProfileViewModel extends BaseViewModel<UserView> {

    /**
     * Null until refresh runs loadProfile; validation and saving read every edited field through
     * it.
     */
    public final ObservableField<EditProfileViewModel> profileState = new ObservableField<>();
    public final ObservableBoolean loading = new ObservableBoolean();

    private final TokenManager session;
    private final EmbraceApiInterface api;
    private final File cacheDir;
    private AnalyticsTracker analytics;
    /**
     * Holds every request subscription so that clearData can cancel them all in one call.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public ProfileViewModel(TokenManager session, EmbraceApiInterface api, File cacheDir, AnalyticsTracker analytics) {

        this.api = api;
        this.cacheDir = cacheDir;
        this.session = session;
        this.analytics = analytics;
    }

    @Override
    public void clearData() {
        // Disposing stops pending request callbacks from reaching a cleared view, and the
        // isDisposed check avoids disposing twice.
        if (disposables != null && !disposables.isDisposed())
            disposables.dispose();
        super.clearData();
    }

    public void refresh() {
        loadProfile();
    }

    private void loadProfile() {
        // Rebuilds the form from the user now stored in SessionStore, so any edits not yet saved
        // are replaced.
        profileState.set(new EditProfileViewModel(SessionStore.getInstance().getUser(), cacheDir));
        // The loading flag is set only here, from the session's alert-access check.
        loading.set(session.hasAlertAccess());
    }

    public void onSaveClick(Object view) {
        if (this.getData() != null)
            getData().onSignIn();
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with one message: phone
     * format, emergency number, first name, last name, country code, then email. Returns false
     * without a message when no form exists.
     */
    private boolean validateForm() {
        if (this.profileState.get() == null)
            return false;

        // saveProfile joins the same three fields again, so both places must format the number the
        // same way for the validated number to be the saved one.
        String phoneNumber = ValidationUtils.formatPhoneNumber(profileState.get().countryCode.get(),
                profileState.get().phonePrefix.get(), profileState.get().localNumber.get());

        // Validate phone
        if (!ValidationUtils.isValidPhone(phoneNumber)) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.invalid_phone);
            return false;
        }

        // Check for emergency numbers
        if (PhoneNumberUtils.isEmergencyNumber(phoneNumber)) {
            // Reached for numbers that Android's PhoneNumberUtils treats as emergency numbers,
            // even when they passed the format check.
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.invalid_phone_emergency);
            return false;
        }

        // Validate first name
        String firstName = this.profileState.get().firstName.get();
        // The trim check rejects a name made only of spaces, such as three blanks.
        if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(firstName.trim())) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.insert_first_name);
            return false;
        }
        // A name for which the view's isValidPassword returns true is rejected. With no view
        // attached this check is skipped and the name passes.
        if (this.getData() != null && this.getData().isValidPassword(firstName)) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.invalid_first_name);
            return false;
        }

        // Validate last name
        String lastName = this.profileState.get().lastName.get() == null ? null
                : this.profileState.get().lastName.get().trim();
        // lastName was trimmed above, so spaces alone count as empty. saveProfile still stores the
        // untrimmed field.
        if (TextUtils.isEmpty(lastName) || TextUtils.isEmpty(lastName)) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.insert_last_name);
            return false;
        }
        if (this.getData() != null && this.getData().isValidPassword(lastName)) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.invalid_last_name);
            return false;
        }

        // Check country code and email
        if (TextUtils.isEmpty(this.profileState.get().countryCode.get())) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.missing_country_code);
            return false;
        }
        // An empty email and a malformed email get different messages, and isValidEmail only runs
        // on a non-empty value.
        if (TextUtils.isEmpty(this.profileState.get().email.get())) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.missing_email);
            return false;
        } else if (!ValidationUtils.isValidEmail(this.profileState.get().email.get())) {
            if (this.getData() != null)
                getData().showMessage(R.string.error, R.string.invalid_email);
            return false;
        }

        return true;
    }

    /**
     * Goes on only when the view reports ready and the form validates. It builds a new User from
     * the stored one and lays the edited names, email and phone over it. It then saves directly
     * when the email is unchanged, or otherwise hands the user to the view through showUser.
     */
    public void saveProfile() {
        if (this.getData() != null)
            getData().onRegister();
        if (!getData().isReady())
            return;

        // Validate form fields
        if (!this.validateForm())
            return;

        // Copy the temporary picture
        if (this.profileState.get().getTempImageFile().exists()) {
            // The picked picture is moved onto the profile image file. If renameTo left the
            // temporary file in place, the delete removes it.
            this.profileState.get().getTempImageFile().renameTo(this.profileState.get().getImageFile());
            this.profileState.get().getTempImageFile().delete();
        }
            
        // Prepare the user
        User user = new User();
        // Fields this screen does not edit are copied from the session user, so the PUT carries
        // their current values.
        User currentUser = SessionStore.getInstance().getUser();
        user.setEmail(currentUser.getEmail());
        user.setHeight(currentUser.getHeight());
        user.setWeight(currentUser.getWeight());
        user.setBirthday(currentUser.getBirthday());
        user.setGender(currentUser.getGender());
        user.setCountry(currentUser.getCountry());
        user.setPhones(currentUser.getPhones());
        user.setEmailVerified(currentUser.isEmailVerified());

        // oldEmail is read after the copy above, so it holds the stored email from before newEmail
        // replaces it.
        String newEmail   = this.profileState.get().email.get();
        String oldEmail   = user.getEmail();
        user.setEmail(newEmail);
        user.setFirstName(this.profileState.get().firstName.get());
        user.setLastName(this.profileState.get().lastName.get());
        List<Phone> phones = user.getPhones();
        Phone phone;
        // Only the first phone is edited and kept, and the clear below drops any others. For
        // example, [A, B] becomes [A'], where A' is A updated.
        if (phones != null && phones.size() > 0) {
            phone = phones.get(0);
        } else {
            phones = new ArrayList<>();
            phone = new Phone();
        }
        String phoneNumber = ValidationUtils.formatPhoneNumber(profileState.get().countryCode.get(),
                profileState.get().phonePrefix.get(), profileState.get().localNumber.get());
        // Verification is reset only when an existing number actually changes. A first number, or
        // an identical one, keeps its current verified flag.
        if (phone.getPhone() != null && phoneNumber != null && !phoneNumber.equals(phone.getPhone()))
            phone.setVerified(false);
        phone.setPhone(phoneNumber);
        phone.setCountryCode(this.profileState.get().countryCode.get());
        phones.clear();
        phones.add(phone);
        user.setPhones(phones);

        // If the email hasn't changed, we can update it directly
        if (newEmail.equals(oldEmail)) {
            // newEmail is not null here, because validateForm rejects an empty email.
            this.putUser(user, false, null);
        } else {
            // A changed email is not sent from here; the view gets the prepared user through
            // showUser.
            if (this.getData() != null)
                getData().showUser(user);
        }
    }

    /**
     * Sends the whole user in a PUT for the session's user id. On success it continues with
     * refreshUser, or with changeEmail when emailChanged is true. Errors go to onPutUserError,
     * which can call this method again.
     */
    public void putUser(User user, boolean emailChanged, String newEmail) {
        if (this.getData() != null)
            getData().showLoading();

        String token = session.getToken();
        long id = SessionStore.getInstance().getUserId();

        Disposable s = this.api.putUser(token, id, user)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((defaultResponse) -> onPutUserSuccess(
                        emailChanged, user, newEmail, defaultResponse),
                        (throwable) -> onPutUserError(
                                user, emailChanged, newEmail, throwable));

        disposables.add(s);
    }

    private void onPutUserSuccess(
            boolean emailChanged, User user, String newEmail,
            DefaultResponse defaultResponse) throws Exception {
        if (!emailChanged)
            this.refreshUser(user);
        else
            this.changeEmail(user, newEmail);
    }

    private void onPutUserError(
            User user, boolean emailChanged, String newEmail,
            Throwable throwable) throws Exception {
        // When updating concurrently with other changes, retry
        if (throwable instanceof ConcurrentModificationException) {
            // Each such failure resends the same user at once, with the same arguments.
            this.putUser(user, emailChanged, newEmail);
            return;
        }

        // Get the error
        RetrofitException error = RetrofitException.fromThrowable(throwable);
        boolean transientError = false;
        // Only HTTP errors have an error body to parse. It is logged with the path made relative
        // to the Retrofit base URL, so a URL of the base plus users/5 is logged as /users/5.
        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error.
                        convertErrorBody(ErrorResponse.class);
                String path = error.getUrl();
                path = path.replace(error.getRetrofit().baseUrl().url().toString(), "/");
                Logger2.logResponseError("PUT", path, errorResponse);
                // A transient error logs the user out and skips the message below. If parsing the
                // body throws, transientError stays false and the generic save error is shown.
                transientError = ErrorResponses.isTransientError(errorResponse);
                if (transientError && this.getData() != null)
                    this.getData().logout();
            } catch (Exception e) {
                Logger2.logWarning("Error saving profile - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("Error saving profile - error - " + error.getMessage());
        }

        if (!transientError) {
            if (this.getData() != null) {
                this.getData().hideLoading();
                getData().showMessage(R.string.error, R.string.error_saving_profile);
            }
        }
    }

    /**
     * Runs after the profile PUT has succeeded. On a null user or email it returns with no request
     * and no view call.
     */
    private void changeEmail(User user, String newEmail) {
        if (user == null || newEmail == null)
            return;

        // The request pairs the user's current email field with newEmail.
        ChangeEmailRequest request = new ChangeEmailRequest(user.getEmail(), newEmail);
        String token = session.getToken();
        long id = SessionStore.getInstance().getUserId();

        Disposable s = this.api.putUserEmail(token, id, request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((defaultResponse) -> onChangeEmailSuccess(user,
                        defaultResponse), (throwable) -> onChangeEmailError(
                        throwable));

        disposables.add(s);
    }

    private void onChangeEmailSuccess(User user, DefaultResponse defaultResponse)
            throws Exception {
        // Marks the new address unverified. onUserFetched stores this flag instead of the server's
        // value.
        user.setEmailVerified(false);
        this.refreshUser(user);
    }

    /**
     * Unlike the other handlers, a parsed HTTP error returns inside the try. The generic message
     * at the end therefore runs only when the body could not be read or the error was not HTTP.
     */
    private void onChangeEmailError(Throwable throwable) throws Exception {
        // Get the error
        RetrofitException error = RetrofitException.fromThrowable(throwable);
        boolean transientError = false;
        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error
                        .convertErrorBody(ErrorResponse.class);
                String path = error.getUrl();
                path = path.replace(error.getRetrofit()
                        .baseUrl().url().toString(), "/");
                Logger2.logResponseError("PUT", path, errorResponse);
                transientError = ErrorResponses.isTransientError(errorResponse);
                if (transientError && this.getData() != null)
                    this.getData().logout();
                else if (this.getData() != null) {
                    this.getData().hideLoading();
                    // Two known codes get their own messages: 1006 maps to email_change_error and
                    // 2002 to duplicate_email. Any other code gets the generic save error.
                    if (errorResponse.getErrorCode() == 1006) {
                        this.getData().showMessage(R.string.error, R.string.email_change_error);
                    } else if (errorResponse.getErrorCode() == 2002) {
                        this.getData().showMessage(R.string.error, R.string.duplicate_email);
                    } else {
                        this.getData().showMessage(R.string.error, R.string.error_saving_profile);
                    }
                }
                return;
            } catch (Exception e) {
                Logger2.logWarning(
                        "Error saving new email - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning(
                    "Error saving new email - error - " + error.getMessage());
        }
        if (!transientError && this.getData() != null) {
            this.getData().hideLoading();
            this.getData().showMessage(R.string.error, R.string.error_saving_profile);
        }
    }

    /**
     * Records the profile_save event, then reads the user back from the server so that the session
     * copy matches what was stored.
     */
    private void refreshUser(User user) {

        String token = session.getToken();
        long id = SessionStore.getInstance().getUserId();

        analytics.trackEvent("profile_save");

        Disposable disposable = this.api.getUser(token, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((userResponse) -> onUserFetched(user, userResponse),
                        this::onGetUserError);

        disposables.add(disposable);
    }

    /**
     * Copies the server payload into the session user's editable fields and stores that user back
     * in SessionStore. emailVerified instead comes from the user passed along the chain, which is
     * false after an email change. The view then hides loading, shows success and moves on through
     * onSignOut.
     */
    private void onUserFetched(User user, UserResponse userResponse) throws Exception {
        User userClone = SessionStore.getInstance().getUser();
        userClone.setFirstName(userResponse.getPayload().getFirstName());
        userClone.setLastName(userResponse.getPayload().getLastName());
        userClone.setEmail(userResponse.getPayload().getEmail());
        userClone.setHeight(userResponse.getPayload().getHeight());
        userClone.setWeight(userResponse.getPayload().getWeight());
        userClone.setBirthday(userResponse.getPayload().getBirthday());
        userClone.setGender(userResponse.getPayload().getGender());
        userClone.setCountry(userResponse.getPayload().getCountry());
        userClone.setPhones(userResponse.getPayload().getPhones());
        userClone.setEmailVerified(user.isEmailVerified());

        SessionStore.getInstance().setUser(userClone);

        if (this.getData() != null) {
            getData().hideLoading();
            getData().showMessage(R.string.success,
                    R.string.profile_success);
            getData().onSignOut();
        }
    }

    private void onGetUserError(Throwable throwable) throws Exception {
        // Get the error
        RetrofitException error = RetrofitException.fromThrowable(throwable);
        boolean transientError = false;
        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {
                ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);
                String path = error.getUrl();
                path = path.replace(error.getRetrofit().baseUrl().url().toString(), "/");
                Logger2.logResponseError("GET", path, errorResponse);
                transientError = ErrorResponses.isTransientError(errorResponse);
                if (transientError && this.getData() != null)
                    this.getData().logout();
            } catch (Exception e) {
                Logger2.logWarning("Error getting user - error - " + error.getMessage());
            }
        } else {
            Logger2.logWarning("Error getting user - error - " + error.getMessage());
        }
        if (!transientError && this.getData() != null) {
            this.getData().hideLoading();
            getData().showMessage(
                    R.string.error, R.string.error_saving_profile);
        }
    }

    public void onEditClick(Object view) {
        if (this.getData() != null)
            getData().onRecover();
    }

    /**
     * Reads profileState without a null check, so it may only be called after refresh has built
     * the form. dialCode receives the format argument.
     */
    public void setPhoneFields(String format, String countryCode, String phonePrefix) {
        this.profileState.get().dialCode.set(format);
        this.profileState.get().phonePrefix.set(phonePrefix);
        this.profileState.get().countryCode.set(countryCode);
    }
}
