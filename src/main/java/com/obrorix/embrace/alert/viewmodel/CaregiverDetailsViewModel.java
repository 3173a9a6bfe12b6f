/*
 * Drives the screen for adding, editing and deleting one caregiver. It loads a caregiver into a
 * CaregiverModel whose observable fields the view binds to, validates those fields, and sends
 * POST, PUT or DELETE requests through the API interface. Requests run on the io scheduler and
 * deliver on the main thread, and each subscription goes into a shared CompositeDisposable that
 * clearData disposes. Success handlers update the session user's caregiver list and photo files
 * before finishing the view, and error handlers separate transient HTTP errors from all others.
 * loadCaregiver or showCaregiver must set caregiverModel before any save, delete or field call,
 * since those dereference it.
 */
package com.obrorix.embrace.alert.viewmodel;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.obrorix.embrace.alert.R;
import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.response.AbstractResponse;
import com.obrorix.lib.datamodel.response.CaregiverResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.CaregiverList;
import unnamed.CaregiversChangedEvent2;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import unnamed.ElioClient;
import unnamed.ErrorResponses;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger;
import unnamed.Logger2;
import unnamed.LogMessage;
import unnamed.LogNotificationProvider;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import unnamed.ResultCallback;
import unnamed.SessionStore;
import unnamed.TokenManager;
import unnamed.UserPreferences;
import unnamed.ValidationUtils;
import unnamed.DeviceConnectionView;

public class CaregiverDetailsViewModel extends BaseViewModel<DeviceConnectionView> {
  /**
   * Holds the model the view binds to; it is null until loadCaregiver or showCaregiver runs.
   */
  public final ObservableField<CaregiverModel> caregiverModel = new ObservableField<>();
  /**
   * False for a new caregiver (id 0) and true when an existing one was loaded; saveCaregiver reads
   * it to tell whether phone alerts were already on before the edit.
   */
  public final ObservableBoolean isExisting = new ObservableBoolean();

  /**
   * Collects every request subscription so clearData can cancel them together.
   */
  private CompositeDisposable disposables = new CompositeDisposable();
  private final EmbraceApiInterface apiInterface;
  private final File storageDir;
  private final TokenManager tokenManager;

  private AnalyticsTracker analytics;

  @Inject
  public CaregiverDetailsViewModel(TokenManager tokenManager, EmbraceApiInterface apiInterface, File storageDir, ElioClient messagingClient, AnalyticsTracker analytics, Logger logger) {
    this.apiInterface = apiInterface;
    this.storageDir = storageDir;
    this.messagingClient = messagingClient;
    this.analytics = analytics;
    this.tokenManager = tokenManager;
    this.logger = logger;
  }

  private Logger logger;
  private ElioClient messagingClient;

  @Override
  public void clearData() {
    // Once disposed, a CompositeDisposable disposes anything added to it later at once, so
    // requests started after clearData are cancelled immediately.
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
    super.clearData();
  }

  public void loadCaregiver(long caregiverId) {
    Caregiver caregiver;
    User user = SessionStore.getInstance().getUser();

    // Id 0 means a new caregiver: it starts with phone alerts on, and the file named 0.jpg in the
    // storage directory is removed. Any other id is looked up on the session user.
    if (caregiverId == 0) {
      caregiver = new Caregiver();
      caregiver.setPhoneAlert(true);
      isExisting.set(false);
      File file = new File(storageDir, caregiverId + ".jpg");
      file.delete();
    } else {
      caregiver = user.getCaregiver(caregiverId);
      isExisting.set(true);
    }

    assert caregiver != null;

    // The model is built as editable, so it registers no phone alert callback and switch changes
    // wait for saveCaregiver.
    caregiverModel.set(new CaregiverModel(getData(), caregiver, true));
  }

  /**
   * Checks run in a fixed order and stop at the first failure, which shows its own message and
   * returns false; with no view attached a failure still returns false but shows nothing. The
   * phone checks run on the number composed from country code, dial code and local number.
   */
  private boolean validateInput() {
    if (TextUtils.isEmpty(caregiverModel.get().email.get())) {
      if(getData() != null) getData().showError(R.string.error, R.string.enter_email_error);
      return false;
    } else if (!ValidationUtils.isValidEmail(caregiverModel.get().email.get())) {
      if(getData() != null) getData().showError(R.string.error, R.string.invalid_email_error);
      return false;
    }

    if (TextUtils.isEmpty(caregiverModel.get().countryCode.get())) {
      if(getData() != null) getData().showError(R.string.error, R.string.enter_country_error);
      return false;
    }

    // An alias made only of spaces counts as empty because of the trim.
    if (TextUtils.isEmpty(caregiverModel.get().alias.get()) || TextUtils.isEmpty(caregiverModel.get().alias.get().trim())) {
      if(getData() != null) getData().showError(R.string.error, R.string.enter_alias_error);
      return false;
    }

    String phone = ValidationUtils.formatPhoneNumber(
        caregiverModel.get().countryCode.get(), caregiverModel.get().dialCode.get(), caregiverModel.get().phoneNumber.get());

    if (!ValidationUtils.isValidPhone(phone)) {
      if(getData() != null) getData().showError(R.string.error, R.string.invalid_phone_error);
      return false;
    }

    // Numbers the platform recognizes as emergency numbers are refused even when they pass the
    // format check.
    if (PhoneNumberUtils.isEmergencyNumber(phone)) {
      if(getData() != null) getData().showError(R.string.error, R.string.invalid_emergency_number_error);
      return false;
    }

    return true;
  }

  /**
   * With no view attached, the network check is skipped and saving continues. The duplicate check
   * lets a caregiver keep its own phone number but blocks a number already used by a different
   * caregiver of the same user.
   */
  public void saveCaregiver() {
    if (getData() != null) {
      getData().hideKeyboard();
    }
    if (getData() != null && !getData().isNetworkAvailable()) {
      return;
    }

    if (!validateInput()) {
      return;
    }

    String token = tokenManager.getToken();
    User user = SessionStore.getInstance().getUser();
    Disposable disposable;

    // true when an existing caregiver already had phone alerts on
    boolean disabled = caregiverModel.get().getCaregiver().isPhoneAlert() && isExisting.get();
    // The built caregiver always asks for phone alerts; the cap check below may switch them off
    // again.
    Caregiver caregiver = caregiverModel.get().buildCaregiver();
    caregiver.setUserId(user.getId());
    caregiver.setPhoneAlert(true);

    Caregiver oldCaregiver = user.getCaregiver(caregiver.getPhone());

    // A caregiver found by the same phone and with the same id is the one being edited, so only a
    // different id counts as a conflict.
    if (oldCaregiver != null && oldCaregiver.getId() != caregiver.getId()) {
      if(getData() != null) getData().showError(R.string.error, R.string.caregiver_exist_error);
      return;
    }

    if(getData() != null) getData().onShow();

    // enable is true while active caregivers are fewer than the allowed maximum. For example, with
    // a maximum of 3 and 3 active, a new caregiver is saved with phone alerts off, while an
    // existing one that already had them on keeps them because disabled is true.
    boolean enable = UserPreferences.getInstance().getMaxCaregiver() > user.getActiveCaregivers().size();

    if (!enable && !disabled) {
      caregiver.setPhoneAlert(false);
    }

    // Id 0 has no server record yet, so it is created with POST. Any other id is updated with PUT,
    // and the pre-save alert state is passed on to the response handler.
    if (caregiver.getId() == 0) {
      disposable = apiInterface.postCaregiver(token, caregiver)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> onCaregiverPosted(user, response), error -> handlePostError(error));
    } else {
      disposable = apiInterface.putCaregiver(token, caregiver.getId(), caregiver)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(response -> onCaregiverPut(disabled, user, response), error -> handlePutError(error));
    }

    disposables.add(disposable);
  }

  /**
   * Activation time is set in whole seconds since the epoch when the server reports phone alerts
   * on, and cleared otherwise. A pending temp photo becomes the photo file, which is then renamed
   * to a name built from the id the server assigned. The view finishes with false only after the
   * messaging client answers, on success or on error.
   */
  private void onCaregiverPosted(User user, CaregiverResponse response) throws Exception {
    Caregiver caregiver = response.getPayload();
    if (caregiver.isPhoneAlert()) {
      caregiver.setActivationTime(System.currentTimeMillis() / 1000L);
    } else {
      caregiver.setActivationTime(null);
    }

    CaregiverList.addCaregiver(user, caregiver);

    // The delete after the rename removes the temp file if the rename left it in place.
    if (caregiverModel.get().getTempFile().exists()) {
      caregiverModel.get().getTempFile().renameTo(caregiverModel.get().getPhotoFile());
      caregiverModel.get().getTempFile().delete();
    }

    File file = caregiverModel.get().getPhotoFile();

    if (file != null) {
      File imageFile = new File(storageDir, "images" + File.separator + "caregiver" + caregiver.getId() + ".jpg");
      file.renameTo(imageFile);
      caregiverModel.get().photo.set(imageFile);
    }

    // Captured before the request, so the logged notification carries the time the message was
    // requested rather than the time of the reply.
    Date timestamp = new Date();
    messagingClient.getClient().requestUrl(caregiver.getPhone(), new ResultCallback() {
      @Override
      public void onSuccess(Object o) {
        onSmsSent((String) o);
      }

      public void onSmsSent(String message) {
        List<Long> caregivers = new ArrayList<>();
        caregivers.add(caregiver.getId());
        LogNotificationProvider caregiversNotified = new LogNotificationProvider(message, "sms", null, timestamp.getTime(), caregivers);
        logger.recordWarning(caregiversNotified);
        if(getData() != null) {
          getData().onHide();
          getData().finishWithResult(false);
        }
      }

      @Override
      public void onError(String error) {
        if(getData() != null) {
          getData().onHide();
          getData().finishWithResult(false);
        }
        logger.recordDebug(new LogMessage(error));
      }
    });
  }

  /**
   * For HTTP errors the body is parsed and logged with the base URL replaced by a slash, which
   * leaves only the path. A transient error shows the connection error and returns. Any other HTTP
   * error, a body that cannot be parsed, or a non-HTTP failure falls through to the generic save
   * error.
   */
  private void handlePostError(Throwable error) throws Exception {
    RetrofitException exception = RetrofitException.fromThrowable(error);
    if (exception.getKind() == RetrofitException.ErrorKind.HTTP) {
      try {
        ErrorResponse errorResponse = exception.convertErrorBody(ErrorResponse.class);
        Logger2.logResponseError("POST", exception.getUrl().replace(exception.getRetrofit().baseUrl().url().toString(), "/"), errorResponse);

        if(ErrorResponses.isTransientError(errorResponse)) {
          if (getData() != null) {
            getData().onHide();
            getData().showConnectionError();
          }
          return;
        }
      } catch (Exception ex) {
        Logger2.logWarning("CaregiverDetailsViewModel - error - " + exception.getMessage());
      }
    } else {
      Logger2.logWarning("CaregiverDetailsViewModel - error - " + exception.getMessage());
    }
    if(getData() != null) {
      getData().onHide();
      getData().showError(R.string.error,R.string.error_caregiver_save);
    }
  }

  /**
   * disabled holds the alert state from before the edit, so the activation time changes only on a
   * transition. Off to on stamps the current time in seconds, on to off clears it, and an
   * unchanged state keeps whatever the response carried.
   */
  private void onCaregiverPut(boolean disabled, User user, CaregiverResponse response) throws Exception {
    Caregiver caregiver = response.getPayload();

    if (caregiver.isPhoneAlert() && !disabled) {
      caregiver.setActivationTime(System.currentTimeMillis() / 1000L);
    } else if (!caregiver.isPhoneAlert() && disabled) {
      caregiver.setActivationTime(null);
    }

    CaregiverList.updateCaregiver(user, caregiver);

    if (caregiverModel.get().getTempFile().exists()) {
      caregiverModel.get().getTempFile().renameTo(caregiverModel.get().getPhotoFile());
      caregiverModel.get().getTempFile().delete();
    }

    // Posted for listeners of caregiver changes; the POST path does not post it.
    EventBus.getDefault().post(new CaregiversChangedEvent2());

    if(getData() != null) {
      getData().onHide();
      getData().finishWithResult(false);
    }
  }

  /**
   * Same handling as handlePostError, logged under PUT.
   */
  private void handlePutError(Throwable error) throws Exception {
    RetrofitException exception = RetrofitException.fromThrowable(error);
    if (exception.getKind() == RetrofitException.ErrorKind.HTTP) {
      try {
        ErrorResponse errorResponse = exception.convertErrorBody(ErrorResponse.class);
        Logger2.logResponseError("PUT", exception.getUrl().replace(exception.getRetrofit().baseUrl().url().toString(), "/"), errorResponse);

        if(ErrorResponses.isTransientError(errorResponse)) {
          if (getData() != null) {
            getData().onHide();
            getData().showConnectionError();
          }
          return;
        }
      } catch (Exception ex) {
        Logger2.logWarning("CaregiverDetailsViewModel - error - " + exception.getMessage());
      }
    } else {
      Logger2.logWarning("CaregiverDetailsViewModel - error - " + exception.getMessage());
    }
    if(getData() != null) {
      getData().onHide();
      getData().showError(R.string.error,R.string.error_caregiver_save);
    }
  }

  public void onRetryClick(Object view) {
    if(getData() != null) {
      getData().showCountryPicker();
    }
  }

  public void onDisconnectClick(Object view) {
    if(getData() != null) {
      getData().showDeleteConfirmation();
    }
  }

  /**
   * Replaces the bound model without touching isExisting, which keeps whatever loadCaregiver last
   * set.
   */
  public void showCaregiver(Caregiver caregiver) {
    caregiverModel.set(new CaregiverModel(getData(), caregiver, true));
  }

  public void onRefreshClick(Object view) {
    if(getData() != null) {
      getData().showPhotoSourceDialog();
    }
  }

  /**
   * The id comes from the model's stored caregiver id. The progress indicator shown here is hidden
   * by either handler.
   */
  public void deleteCaregiver() {
    if(getData() != null) {
      getData().onShow();
    }

    final Caregiver caregiver = caregiverModel.get().buildCaregiver();

    String token = tokenManager.getToken();
    Disposable disposable = apiInterface.deleteCaregiver(token, caregiver.getId())
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> onCaregiverDeleted(caregiver, response), error -> handleDeleteError(error));

    disposables.add(disposable);
  }

  /**
   * Deletes the photo file the model currently points to, then posts the change event and finishes
   * with true, whereas the save path finishes with false.
   */
  private void onCaregiverDeleted(Caregiver caregiver, AbstractResponse response) throws Exception {
    User user = SessionStore.getInstance().getUser();

    CaregiverList.removeCaregiver(user, caregiver);

    File photoFile = caregiverModel.get().photo.get();

    if (photoFile != null && photoFile.exists()) {
      caregiverModel.get().photo.get().delete();
    }

    EventBus.getDefault().post(new CaregiversChangedEvent2());

    if(getData() != null) {
      getData().onHide();
      getData().finishWithResult(true);
    }
  }

  /**
   * Same pattern as the save error handlers, but the fallback message reports a failed removal.
   */
  private void handleDeleteError(Throwable error) throws Exception {
    RetrofitException exception = RetrofitException.fromThrowable(error);

    if (exception.getKind() == RetrofitException.ErrorKind.HTTP) {
      try {
        ErrorResponse errorResponse = exception.convertErrorBody(ErrorResponse.class);
        Logger2.logResponseError("DELETE", exception.getUrl().replace(exception.getRetrofit().baseUrl().url().toString(), "/"), errorResponse);

        if(ErrorResponses.isTransientError(errorResponse)) {
          if (getData() != null) {
            getData().onHide();
            getData().showConnectionError();
          }
          return;
        }
      } catch (Exception ex) {
        Logger2.logWarning("CaregiverDetailsViewModel - error - " + exception.getMessage());
      }
    } else {
      Logger2.logWarning("CaregiverDetailsViewModel - error - " + exception.getMessage());
    }

    if(getData() != null) {
      getData().onHide();
      getData().showError(R.string.error, R.string.caregiver_remove_error);
    }
  }

  public void onConnectClick(Object view) {
    if(getData() != null) {
      getData().onPickContactClicked();
    }
  }

  /**
   * The iso value goes into countryCode, which validateInput and buildCaregiver use to compose the
   * phone.
   */
  public void setPhoneFields(String countryName, String iso, String dialCode) {
    caregiverModel.get().countryName.set(countryName);
    caregiverModel.get().dialCode.set(dialCode);
    caregiverModel.get().countryCode.set(iso);
  }
}
