/*
 * Validation and formatting helpers for e-mail addresses and phone numbers, plus building a
 * Caregiver from a contact chosen in the contacts app. The regex checks compile their pattern on
 * every call. formatPhoneNumber relies on libphonenumber to parse, check and emit E.164.
 * getCaregiverFromContact queries the picked contact's name, number and photo, then searches
 * e-mail rows by that display name, all synchronously behind a progress dialog.
 */
package unnamed

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import com.obrorix.lib.datamodel.Caregiver
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.regex.Pattern

class ValidationUtils {
    companion object {
        private const val EMAIL_PATTERN = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,6}\$"
        /**
         * A '+', then one of the listed one- to three-digit prefixes, then 6 to 15 more digits to
         * the end. Example: "+14155550123" matches through prefix "1" followed by ten digits; a
         * number without '+' never matches.
         */
        private const val PHONE_PATTERN = "\\+(9[976]\\d|8[987530]\\d|6[987]\\d|5[90]\\d|42\\d|3[875]\\d|2[98654321]\\d|9[8543210]|8[6421]|6[6543210]|5[87654321]|4[987654310]|3[9643210]|2[70]|7|1)\\d{6,15}$"

        @JvmStatic
        fun isValidEmail(email: String): Boolean = Pattern.compile(EMAIL_PATTERN).matcher(email).matches()

        @JvmStatic
        fun isValidPhone(phone: String?): Boolean {
            // Null and empty input both return false, so the assertion below only sees a non-empty
            // string.
            if (TextUtils.isEmpty(phone)) {
                return false
            }
            val matcher = Pattern.compile(PHONE_PATTERN).matcher(phone!!)
            return matcher.matches()
        }

        @JvmStatic
        fun formatPhoneNumber(isoCode: String?, countryCode: String?, phoneNumber: String?): String? {
            if (phoneNumber == null) {
                return null
            }
            try {
                // The parts are joined as-is; libphonenumber uses isoCode as the default region
                // only when the joined text does not start with '+'.
                val pn = countryCode + phoneNumber
                val phoneUtil = PhoneNumberUtil.getInstance()
                val caregiverNumber = phoneUtil.parse(pn, isoCode)
                // parse only checks that the text looks like a number; isValidNumber checks it
                // against the region's numbering rules.
                if (!phoneUtil.isValidNumber(caregiverNumber)) {
                    return null
                }
                // E.164 form is '+', country code and national number with no separators, e.g.
                // "+14155550123".
                val caregiverPhone = phoneUtil.format(caregiverNumber, PhoneNumberUtil.PhoneNumberFormat.E164)
                return caregiverPhone
            } catch (e: NumberParseException) {
                return null
            }

        }

        @JvmStatic
        fun getCaregiverFromContact(context: Context, intent: Intent): Caregiver {
            // The dialog stays up while the contact queries below run on the calling thread, and
            // it is dismissed just before returning.
            val progressDialog = ProgressDialog(context)
            progressDialog.show()
            progressDialog.setMessage("Loading contact info")
            var phone = ""
            var email = ""
            var name = ""
            var photoUri: String? = null
            val contentResolver = context.contentResolver
            // getData() method will have the Content Uri of the selected contact
            val uri = intent.data
            // Get the contact id from the Uri
            val contactId = uri!!.lastPathSegment
            // Query the selected contact's name, number and photo
            val phoneCursor = contentResolver.query(uri,
                    arrayOf(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.PHOTO_URI),
                    null, null, null)

            // With no cursor or no row, name, phone and email stay "" and photoUri stays null, and
            // a Caregiver is still returned with these values.
            if (phoneCursor != null) {
                if (phoneCursor.moveToFirst()) {
                    val displayNameIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)
                    name = phoneCursor.getString(displayNameIndex)
                    val phoneNumberIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                    phone = phoneCursor.getString(phoneNumberIndex)
                    val photoUriIndex = phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_URI)
                    photoUri = phoneCursor.getString(photoUriIndex)

                    // Look up the first e-mail row of a contact with the same display name
                    val emailCursor = contentResolver.query(ContactsContract.Data.CONTENT_URI,
                            arrayOf(
                                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    ContactsContract.Data.MIMETYPE
                            ),
                            "${ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME} = ?",
                            arrayOf(name),
                            null)
                    if (emailCursor != null) {
                        if (emailCursor.moveToFirst()) {
                            val typeIndex = emailCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)
                            // Email.ADDRESS and Phone.NUMBER both name the generic data1 column,
                            // so the NUMBER entry in the projection is what this index finds.
                            val dataIndex = emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS)
                            do {
                                // Rows of every MIME type for contacts with this name come back;
                                // the first e-mail row wins, and with none, email stays "".
                                if (ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(emailCursor.getString(typeIndex), ignoreCase = true)) {
                                    email = emailCursor.getString(dataIndex)
                                    break
                                }
                            } while (emailCursor.moveToNext())
                        }
                        emailCursor.close()
                    }
                }
                phoneCursor.close()
            }

            // Spaces, dashes and brackets are removed while digits and dial characters such as '+'
            // are kept, e.g. "(415) 555-0123" becomes "4155550123".
            val phoneNumber = PhoneNumberUtils.stripSeparators(phone)
            val c = Caregiver()
            c.contactId    = contactId
            c.alias        = name
            c.phone        = phoneNumber
            c.email        = email
            c.photo        = photoUri

            progressDialog.dismiss()
            return c
        }
    }
}
