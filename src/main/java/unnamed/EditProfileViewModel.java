/*
 * Builds edit-profile form state from a User: name and email, fields derived from the first phone
 * number, the profile image paths, and the US-only clinical-trial flag. Everything is computed
 * once in the constructor and exposed as data-binding observables; nothing here writes later edits
 * back to the User.
 */
package unnamed;

import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.obrorix.lib.datamodel.Phone;
import com.obrorix.lib.datamodel.User;

import java.io.File;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.BaseObservable;

public class EditProfileViewModel extends BaseObservable {
    /**
     * Set only when filesDir is given, and then to imageFile whether or not that file exists yet.
     */
    public final ObservableField<File> photoFile = new ObservableField<>();
    public final ObservableField<String> firstName = new ObservableField<>();
    public final ObservableField<String> lastName = new ObservableField<>();
    public final ObservableField<String> email = new ObservableField<>();
    /**
     * Receives the country display name from the lookups below; the dial code itself goes to
     * phonePrefix.
     */
    public final ObservableField<String> dialCode = new ObservableField<>();
    public final ObservableField<String> countryCode = new ObservableField<>();
    public final ObservableField<String> phonePrefix = new ObservableField<>();
    public final ObservableField<String> localNumber = new ObservableField<>();
    public final ObservableField<String> formattedNumber = new ObservableField<>();
    public final ObservableBoolean phoneVerified = new ObservableBoolean();
    public final ObservableBoolean isUsUser = new ObservableBoolean();
    public final ObservableBoolean clinicalTrialAgreed = new ObservableBoolean();
    private File tempImageFile;
    private File imageFile;

    public EditProfileViewModel(User user, File filesDir) {
        firstName.set(user.getFirstName());
        lastName.set(user.getLastName());
        email.set(user.getEmail());

        // Phone
        if (user.getPhones() != null && user.getPhones().size() > 0) {
            Phone phone = user.getPhones().get(0);

            String formatted;
            // API 21 and later uses formatNumber with a null default country ISO, older versions
            // the one-argument form; when either returns null the raw number is used instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                formatted = PhoneNumberUtils.formatNumber(phone.getPhone(), null);
            } else {
                formatted = PhoneNumberUtils.formatNumber(phone.getPhone());
            }
            if (formatted == null)
                formatted = phone.getPhone();

            String dialCode = "";
            if (!TextUtils.isEmpty(phone.getCountryCode())) {
                String countryName = CountryPickerDialog.getNameByIso(phone.getCountryCode());
                String dialCodeS = CountryPickerDialog.getDialCodeByIso(phone.getCountryCode());
                String countryCodeS = phone.getCountryCode();

                this.dialCode.set(countryName);
                this.countryCode.set(countryCodeS);
                dialCode = dialCodeS;
            } else {
                // With no stored country code the dial code is inferred: toaFromString gives
                // TOA_International when the text starts with '+', and the first space-separated
                // token is taken as the dial code. Example: "+1 555-0100" yields "+1", and
                // localNumber later becomes " 555-0100" with its leading space.
                String[] result = formatted.split(" ");
                int toa = PhoneNumberUtils.toaFromString(formatted);
                if (toa == PhoneNumberUtils.TOA_International) {
                    String dialCodeS = result[0];
                    String countryNameS = CountryPickerDialog.getNameByDialCode(dialCodeS);
                    String countryCodeS = CountryPickerDialog.getIsoByDialCode(dialCodeS);
                    this.dialCode.set(countryNameS);
                    this.countryCode.set(countryCodeS);
                    dialCode = dialCodeS;
                } else {
                    // The local dialCode stays "", so prefix is non-null, replace("", "") leaves
                    // the text unchanged, and localNumber equals the formatted number with an
                    // empty phonePrefix.
                    this.dialCode.set(null);
                }
            }

            String prefix = dialCode;
            // A null dial code from the ISO lookup leaves the remaining phone fields unset.
            if (prefix != null) {
                // replace removes every occurrence of the prefix, not only a leading one.
                String localNumber = formatted.replace(prefix, "");
                this.phonePrefix.set(prefix);
                this.localNumber.set(localNumber);
                this.formattedNumber.set(formatted);
                this.phoneVerified.set(phone.isVerified());
            }
        }

        if (filesDir != null) {
            // Example: user id 42 gives images/42_profile.jpg and images/42_profile_temp.jpg under
            // filesDir.
            String imageName = user.getId() + "_profile.jpg";
            File folder = new File(filesDir, "images");
            if (!folder.exists())
                folder.mkdirs();
            imageFile = new File(folder, imageName);
            tempImageFile = new File(folder, imageName.replace("_profile", "_profile_temp"));
            // A temp image left from before is removed, so the temp path always starts out absent.
            if (tempImageFile.exists()) {
                tempImageFile.delete();
            }
            photoFile.set(imageFile);
        }

        // Only the exact string "US" counts; for anyone else clinicalTrialAgreed keeps its initial
        // false.
        if (!TextUtils.isEmpty(user.getCountry()) && "US".equals(user.getCountry())) {
            isUsUser.set(true);
            clinicalTrialAgreed.set(user.hasClinicalTrialAgreement());
        } else {
            isUsUser.set(false);
        }
    }

    /**
     * Null when the constructor got a null filesDir, as is getImageFile.
     */
    public File getTempImageFile() {
        return tempImageFile;
    }

    public File getImageFile() {
        return imageFile;
    }
}
