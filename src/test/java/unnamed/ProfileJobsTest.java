/*
 * Drives the signed-in app under the StartExample.Host runner through the profile and
 * phone-validation screens. Each test creates an account with SignedIn, signs in, and works the
 * screens through their view models and buttons. It then checks the saved user in SessionStore, a
 * fresh sign-in, or the validation messages the alert provider server recorded. Dialogs are read
 * through Robolectric's latest-dialog shadow, and all waits go through SignedIn.idleUntil.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.ui.activity.PhoneValidationActivity;
import com.obrorix.embrace.alert.ui.activity.ProfileActivity;
import com.obrorix.lib.datamodel.Phone;
import com.obrorix.lib.datamodel.User;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.AlertProviderServer;
import standin.StandInServers;

/** Edit the profile and change the email; verify a phone number by the code sent. */
@RunWith(StartExample.Host.class)
public class ProfileJobsTest {

    @Test
    public void profileIsSavedAndTheEmailChangesWithThePassword() throws Exception {
        String email = "profile-job@example.com";
        SignedIn.account(email);
        signIn(email);
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // the account row opens the account page
        java.util.ArrayList<View> row = new java.util.ArrayList<>();
        // Finds the views that show the account label. The row is the parent of the first one, and
        // get(0) throws if none is found.
        activity.getWindow().getDecorView().findViewsWithText(row, string(R.string.manage_account_positive), View.FIND_VIEWS_WITH_TEXT);
        ((View) row.get(0).getParent()).performClick();
        assertEquals(EmbraceUrls.accountUrl, shadowOf(activity).getNextStartedActivity().getDataString());

        // The form state lives in the view model's profileState, so edits go through it rather
        // than through the views.
        ProfileFragment edit = openEdit(activity);
        EditProfileViewModel form = edit.viewModel.profileState.get();
        form.firstName.set("Dana");
        // The arguments are the country name, the ISO code and the dial code.
        edit.viewModel.setPhoneFields("United Kingdom", "GB", "+44");
        form.localNumber.set("7911123456");
        // onSignIn here saves the edited form; the wait below ends once SessionStore holds the new
        // name.
        edit.onSignIn();
        SignedIn.idleUntil(() -> "Dana".equals(SessionStore.getInstance().getUser().getFirstName()));
        // The stored number is the dial code followed by the local number: "+44" and "7911123456"
        // give "+447911123456".
        assertEquals("+447911123456", SessionStore.getInstance().getUser().getPhones().get(0).getPhone());
        // the email was not changed, so it stays verified
        assertTrue(SessionStore.getInstance().getUser().isEmailVerified());

        // a new email asks for the password: a wrong one is refused with the app's message
        edit = openEdit(activity);
        // Changing the email makes saving ask for the password in a dialog.
        edit.viewModel.profileState.get().email.set("profile-job-new@example.com");
        edit.onSignIn();
        confirmWithPassword("wrong-password");
        // texts of a null dialog is empty, so the wait can poll before the error dialog shows.
        SignedIn.idleUntil(() -> texts(openDialog()).contains(string(R.string.email_change_error)));
        // After the refusal, the stored email is still the old one.
        assertEquals(email, SessionStore.getInstance().getUser().getEmail());

        // The fragment still holds the new email, so saving again reopens the password dialog.
        edit.onSignIn();
        confirmWithPassword(SignedIn.PASSWORD);
        SignedIn.idleUntil(() -> "profile-job-new@example.com".equals(SessionStore.getInstance().getUser().getEmail()));
        // A fresh sign-in with the new address returns that address, so the change reached the
        // account and not just the session.
        assertEquals("profile-job-new@example.com", SignedIn.as("profile-job-new@example.com").getEmail());
    }

    @Test
    public void phoneIsVerifiedWithTheCodeSentToIt() throws Exception {
        String email = "phone-job@example.com";
        SignedIn.account(email);
        long userId = signIn(email).getId();
        // Started here so that its delivery log can be read for the validation codes.
        AlertProviderServer provider = StandInServers.start().alertProvider;
        PhoneValidationActivity activity = Robolectric.buildActivity(PhoneValidationActivity.class).setup().get();
        PhoneEditFragment phonePage = page(activity, PhoneEditFragment.class);

        // the send button with no number: the app's message, nothing sent
        find(phonePage.getView(), android.widget.Button.class).performClick();
        assertTrue(texts(openDialog()).contains(string(R.string.enter_valid_phone)));
        openDialog().dismiss();

        // Fills the form with country name, ISO code and dial code before the local number.
        phonePage.viewModel.fillProfile("United Kingdom", "GB", "+44");
        phonePage.viewModel.getProfile().get().localNumber.set("7911123457");
        find(phonePage.getView(), android.widget.Button.class).performClick();
        // The activity holds the code once the send has gone through. sentCode then reads the same
        // code from the first validation message.
        SignedIn.idleUntil(() -> activity.getVerificationCode() != null);
        String code = sentCode(provider, userId, 1);
        assertEquals(code, activity.getVerificationCode());

        PhoneVerifyFragment codePage = page(activity, PhoneVerifyFragment.class);
        SignedIn.idleUntil(codePage::isMenuVisible);
        // An empty code is refused at once with the wrong_code message.
        codePage.viewModel.getVerificationCode().set("");
        codePage.viewModel.verifyCode();
        assertEquals(R.string.wrong_code, codePage.viewModel.getMessage().get());

        // The resent message, the second one, carries the same code as the first.
        codePage.viewModel.resendCode();
        assertEquals(code, sentCode(provider, userId, 2));

        codePage.viewModel.getVerificationCode().set(code);
        codePage.viewModel.verifyCode();
        // Once verified, a fresh sign-in shows the full number stored and marked verified.
        SignedIn.idleUntil(() -> codePage.viewModel.getVerifiedState().get());
        Phone stored = SignedIn.as(email).getPhones().get(0);
        assertEquals("+447911123457", stored.getPhone());
        assertTrue(stored.isVerified());
    }

    /** Signs in and has the app's token holder read the new token, as the login screen does. */
    private static User signIn(String email) throws Exception {
        // Returns the signed-in user so that the phone test can use its id.
        User user = SignedIn.as(email);
        ((AlertApplication) RuntimeEnvironment.getApplication()).tokenManager.loadToken();
        return user;
    }

    private static ProfileFragment openEdit(ProfileActivity activity) throws InterruptedException {
        // Taps the edit menu item, then waits until the content frame holds the ProfileFragment.
        shadowOf(activity).clickMenuItem(R.id.menu_edit);
        SignedIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frame_content) instanceof ProfileFragment);
        return (ProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_content);
    }

    /** The user types the password in the confirmation and taps OK. */
    private static void confirmWithPassword(String password) {
        // The password dialog must be the latest one showing. Its first EditText takes the
        // password, and then the positive button is tapped.
        android.support.v7.app.AlertDialog confirm = (android.support.v7.app.AlertDialog) openDialog();
        ((EditText) find(confirm.getWindow().getDecorView(), EditText.class)).setText(password);
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The code of the validation message number n the provider took for this user. */
    private static String sentCode(AlertProviderServer provider, long userId, int n) throws InterruptedException {
        // Waits until at least n validation messages exist for this user and takes the n-th,
        // counting from 1. It checks that the message went to the number under test and returns
        // its code parameter.
        SignedIn.idleUntil(() -> validations(provider, userId).size() >= n);
        AlertProviderServer.Delivery sms = validations(provider, userId).get(n - 1);
        assertEquals("+447911123457", sms.phoneNumber);
        return sms.parameters.get("code");
    }

    private static List<AlertProviderServer.Delivery> validations(AlertProviderServer provider, long userId) {
        List<AlertProviderServer.Delivery> list = new java.util.ArrayList<>();
        // Keeps only this user's messages that use the phone-validation template, in the
        // provider's order.
        for (AlertProviderServer.Delivery d : provider.getDeliveries()) {
            if (d.userId == userId && "user-phone-validation".equals(d.template)) list.add(d);
        }
        return list;
    }

    private static <T extends Fragment> T page(PhoneValidationActivity activity, Class<T> type) {
        // Returns the first fragment of that type in the activity's fragment manager, and fails
        // the test if there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static Dialog openDialog() {
        // Does not idle the main looper. It returns the latest dialog only while that dialog is
        // showing, and null otherwise.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String texts(Dialog d) {
        StringBuilder s = new StringBuilder();
        // A null dialog yields an empty string.
        if (d != null) collect(d.getWindow().getDecorView(), s);
        return s.toString();
    }

    private static void collect(View v, StringBuilder s) {
        // Appends each TextView's text on its own line, depth first.
        if (v instanceof TextView) s.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), s);
        }
    }

    private static View find(View v, Class<? extends View> type) {
        // Depth-first search that returns v itself if it matches, otherwise the first match among
        // its descendants, or null.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
