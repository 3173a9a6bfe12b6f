/*
 * Wraps one caregiver as observable fields for data binding. loadFields splits the stored phone
 * into country, dial code and local number, and works out photo and temp photo paths under an
 * images folder; buildCaregiver reverses this by composing a new Caregiver from the current field
 * values. In non-editable use, such as list rows, a callback on phoneAlert saves each switch
 * change at once with a PUT. It reverts the switch without re-triggering itself when the network
 * is down, the caregiver cap is reached or the request fails. Each constructor injects its
 * dependencies from the shared component.
 */
package com.obrorix.embrace.alert.viewmodel;

import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.obrorix.lib.datamodel.Caregiver;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.response.CaregiverResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import java.io.File;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.AppUtils;
import android.databinding.Observable;
import unnamed.CaregiverList;
import unnamed.CaregiversChangedEvent2;
import unnamed.CountryPickerDialog;
import unnamed.ComponentHolder;
import unnamed.ErrorResponses;
import org.greenrobot.eventbus.EventBus;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import unnamed.SessionStore;
import unnamed.ShowDialogEvent;
import unnamed.TokenManager;
import unnamed.TimerView;
import unnamed.LifecycleView;
import unnamed.ProgressListener2;
import unnamed.UserPreferences;
import unnamed.ValidationUtils;

public class CaregiverModel extends BaseViewModel<ProgressListener2> {
  public final ObservableField<File> photo = new ObservableField<>();
  public final ObservableField<String> alias = new ObservableField<>();
  public final ObservableField<String> countryName = new ObservableField<>();
  public final ObservableField<String> countryCode = new ObservableField<>();
  public final ObservableField<String> dialCode = new ObservableField<>();
  public final ObservableField<String> phoneNumber = new ObservableField<>();
  public final ObservableField<String> formattedPhone = new ObservableField<>();
  public final ObservableField<String> email = new ObservableField<>();
  private final ObservableBoolean hasPhoto = new ObservableBoolean();
  public final ObservableBoolean phoneAlert = new ObservableBoolean();
  private final ObservableBoolean smsAlert = new ObservableBoolean();
  public final ObservableBoolean expanded = new ObservableBoolean();
  public final ObservableBoolean isAddItem = new ObservableBoolean();
  public final ObservableBoolean saving = new ObservableBoolean();

  /**
   * The caregiver passed in; savePhoneAlert and togglePhoneAlert change its phone alert flag
   * directly.
   */
  private Caregiver caregiver;
  /**
   * When false, phoneAlert changes are saved at once through phoneAlertCallback.
   */
  private boolean editable;
  private File photoFile;
  private File tempPhotoFile;

  /**
   * Copied from the caregiver at load so buildCaregiver keeps the id, user id and disabled flag,
   * which have no bound fields.
   */
  private long caregiverId;
  private long userId;
  private boolean disabled;

  @Inject
  public EmbraceApiInterface apiInterface;
  @Inject
  public AnalyticsTracker analytics;
  @Inject
  public TokenManager tokenManager;
  @Inject
  public File storageDir;



  /**
   * Injection runs before loadFields, which needs storageDir for the photo paths.
   */
  public CaregiverModel(ProgressListener2 data, Caregiver caregiver, boolean editable) {
    ComponentHolder.getComponentInstance().inject(this);

    setData(data);

    this.caregiver = caregiver;
    this.editable = editable;

    loadFields();
  }

  public long getCaregiverId() {
    return caregiverId;
  }

  /**
   * Injects first and then assigns storageDir, so the passed directory replaces the injected one.
   * No view is set and editable stays false, so the phone alert callback is registered.
   */
  public CaregiverModel(File storageDir, Caregiver caregiver) {
    ComponentHolder.getComponentInstance().inject(this);

    this.storageDir = storageDir;
    this.caregiver = caregiver;

    loadFields();
  }

  private void loadFields() {
    caregiverId = caregiver.getId();
    userId = caregiver.getUserId();
    disabled = caregiver.isDisabled();

    alias.set(caregiver.getAlias());
    email.set(caregiver.getEmail());
    phoneAlert.set(caregiver.isPhoneAlert());
    smsAlert.set(caregiver.isSmsAlert());
    isAddItem.set(false);
    saving.set(false);

    // Registering only for non-editable models keeps edits on the detail screen from being saved
    // before saveCaregiver runs.
    if (!editable) {
      phoneAlert.addOnPropertyChangedCallback(phoneAlertCallback);
    }

    if (caregiver.getPhone() != null) {
      String dialCode = "";
      String formattedPhone;

      // From Lollipop on, the two-argument formatNumber is used. When formatting gives null, the
      // raw phone is kept.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        formattedPhone = PhoneNumberUtils.formatNumber(caregiver.getPhone(), null);
      } else {
        formattedPhone = PhoneNumberUtils.formatNumber(caregiver.getPhone());
      }

      if (formattedPhone == null) {
        formattedPhone = caregiver.getPhone();
      }

      // A stored country code takes priority; otherwise the country is inferred from the first
      // space-separated token of an international number.
      if (!TextUtils.isEmpty(caregiver.getPhoneCountryCode())) {
        String countryName = CountryPickerDialog.getNameByIso(caregiver.getPhoneCountryCode());
        dialCode = CountryPickerDialog.getDialCodeByIso(caregiver.getPhoneCountryCode());
        String countryCode = caregiver.getPhoneCountryCode();
        this.countryName.set(countryName);
        this.countryCode.set(countryCode);
      } else {
        String[] tokens = formattedPhone.split(" ");

        // 145 is the type-of-address of an international number
        if (PhoneNumberUtils.toaFromString(formattedPhone) == 145) {
          dialCode = tokens[0];
          String countryName = CountryPickerDialog.getNameByDialCode(dialCode);
          String countryCode = CountryPickerDialog.getIsoByDialCode(dialCode);
          this.countryName.set(countryName);
          this.countryCode.set(countryCode);
        } else {
          // For a number that is not international, only the country name is cleared and dialCode
          // stays empty, so the whole formatted number becomes the local number.
          this.countryName.set((String) null);
        }
      }

      // If no dial code is found, the phone fields are skipped; photo setup below still runs.
      if (dialCode != null) {
        this.dialCode.set(dialCode);
        // Every occurrence of the dial code text is removed and the remaining spacing is kept;
        // with an empty dial code the number is unchanged.
        this.phoneNumber.set(formattedPhone.replace(dialCode, ""));
        this.formattedPhone.set(formattedPhone);
      }
    }

    // Without a stored photo name, the name is built from the id, so a new caregiver maps to
    // caregiver0.jpg.
    String filename = caregiver.getPhoto();
    if (filename == null) {
      filename = "caregiver" + caregiverId + ".jpg";
    }

    File file = new File(storageDir, "images");
    if (!file.exists()) {
      file.mkdirs();
    }

    photoFile = new File(file, filename);
    // For example, caregiver7.jpg gives caregiver7_temp.jpg, while a name without .jpg just gets
    // _temp appended.
    tempPhotoFile = new File(file, filename.endsWith(".jpg") ? filename.replace(".jpg", "_temp.jpg") : filename + "_temp");
    // A new caregiver's leftover picture and any stale temp file are deleted, so each load starts
    // without them.
    if (caregiverId == 0 && photoFile.exists()) {
      photoFile.delete();
    }

    if (tempPhotoFile.exists()) {
      tempPhotoFile.delete();
    }
    photo.set(photoFile);

    if (photoFile.exists()) {
      hasPhoto.set(true);
    } else {
      hasPhoto.set(false);
    }
  }

  public File getTempFile() {
    return tempPhotoFile;
  }

  public File getPhotoFile() {
    return photoFile;
  }

  /**
   * Runs on every phoneAlert change. Without an active subscription it asks a TimerView to reset
   * and saves nothing; only caregivers with a positive id are saved.
   */
  private final Observable.OnPropertyChangedCallback phoneAlertCallback = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      User user = SessionStore.getInstance().getUser();

      if (!AppUtils.hasActiveSubscription(user)) {
        if (getData() != null && getData() instanceof TimerView) {
          ((TimerView)getData()).onReset();
        }
        return;
      }

      if (caregiverId > 0) {
        savePhoneAlert();
      }
    }
  };

  /**
   * The callback is detached while the value changes so this set starts no further save. After a
   * failed save, flipping the caregiver's flag and mirroring it on the switch restores the value
   * held before the switch moved.
   */
  private void togglePhoneAlert() {
    phoneAlert.removeOnPropertyChangedCallback(phoneAlertCallback);

    caregiver.setPhoneAlert(!caregiver.isPhoneAlert());
    phoneAlert.set(caregiver.isPhoneAlert());

    phoneAlert.addOnPropertyChangedCallback(phoneAlertCallback);
  }

  /**
   * Each early return sets phoneAlert with the callback detached, so the revert triggers no
   * further save. Turning alerts on is refused once active caregivers reach the maximum, and a
   * ShowDialogEvent is posted instead; turning alerts off is never limited.
   */
  private void savePhoneAlert() {
    User user = SessionStore.getInstance().getUser();

    if (getData() != null && !getData().isNetworkAvailable()) {
      phoneAlert.removeOnPropertyChangedCallback(phoneAlertCallback);
      phoneAlert.set(caregiver.isPhoneAlert());
      phoneAlert.addOnPropertyChangedCallback(phoneAlertCallback);
      return;
    }

    boolean enable = UserPreferences.getInstance().getMaxCaregiver() > user.getActiveCaregivers().size();

    if (phoneAlert.get() && !enable) {
      phoneAlert.removeOnPropertyChangedCallback(phoneAlertCallback);
      phoneAlert.set(false);
      phoneAlert.addOnPropertyChangedCallback(phoneAlertCallback);
      EventBus.getDefault().post(new ShowDialogEvent());
      return;
    }

    if (getData() != null && getData() instanceof LifecycleView)
      ((LifecycleView)getData()).onShow();

    String token = tokenManager.getToken();
    // The caregiver takes the new value before the request; onSaveError depends on this to flip it
    // back.
    caregiver.setPhoneAlert(phoneAlert.get());

    apiInterface.putCaregiver(token, caregiver.getId(), caregiver)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(response -> onSaved(user, response), error -> onSaveError(error));
  }

  /**
   * The activation time in epoch seconds and the analytics event follow the state the server
   * returned, not the switch.
   */
  private void onSaved(User user, CaregiverResponse response) throws Exception {
    Caregiver caregiver = response.getPayload();
    if (caregiver.isPhoneAlert()) {
      caregiver.setActivationTime(System.currentTimeMillis() / 1000L);
      analytics.trackEvent("caregiver_activated");
    } else {
      caregiver.setActivationTime(null);
      analytics.trackEvent("caregiver_deactivated");
    }

    CaregiverList.updateCaregiver(user, caregiver);

    EventBus.getDefault().post(new CaregiversChangedEvent2());

    if (getData() != null && getData() instanceof LifecycleView)
      ((LifecycleView)getData()).onHide();
  }

  /**
   * A transient error does not return early here, so the switch is still reverted afterwards. For
   * example, switching on sets the caregiver to true, the PUT fails, and togglePhoneAlert sets
   * both back to false.
   */
  private void onSaveError(Throwable error) throws Exception {
    RetrofitException exception = RetrofitException.fromThrowable(error);

    if (exception.getKind() == RetrofitException.ErrorKind.HTTP) {
      try {
        ErrorResponse errorResponse = exception.convertErrorBody(ErrorResponse.class);
        Logger2.logResponseError("PUT", exception.getUrl().replace(exception.getRetrofit().baseUrl().url().toString(), "/"), errorResponse);

        if(ErrorResponses.isTransientError(errorResponse)) {
          if (getData() != null) getData().showConnectionError();
        }
      } catch (Exception ex) {
        Logger2.logWarning("CaregiverModel - error - " + exception.getMessage());
      }
    } else {
      Logger2.logWarning("CaregiverModel - error - " + exception.getMessage());
    }

    if (!editable) {
      togglePhoneAlert();
    }

    if (getData() != null && getData() instanceof LifecycleView)
        ((LifecycleView)getData()).onHide();
  }

  public Caregiver getCaregiver() {
    return caregiver;
  }

  /**
   * Builds a fresh Caregiver from the fields, so any value not copied here, such as photo or
   * activation time, keeps the new object's default. SMS alerts mirror the phone alert switch, and
   * the phone is recomposed from country code, dial code and local number.
   */
  public Caregiver buildCaregiver() {
    Caregiver caregiver = new Caregiver();
    caregiver.setId(caregiverId);
    caregiver.setUserId(userId);
    caregiver.setDisabled(disabled);
    caregiver.setAlias(alias.get());
    caregiver.setEmail(email.get());
    caregiver.setSmsAlert(phoneAlert.get());
    caregiver.setPhoneAlert(phoneAlert.get());
    caregiver.setPhone(ValidationUtils.formatPhoneNumber(countryCode.get(), dialCode.get(), phoneNumber.get()));
    caregiver.setPhoneCountryCode(countryCode.get());
    return caregiver;
  }

  public void toggleExpanded() {
    expanded.set(!expanded.get());
  }
}
