/*
 * Inflates the edit-profile layout with data binding against a ProfileViewModel whose profileState
 * holds an EditProfileViewModel built from a User. It then checks that the fields show the form's
 * values and that typing into the phone field writes back to the form.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import com.obrorix.embrace.alert.viewmodel.ProfileViewModel;
import com.obrorix.lib.datamodel.Phone;
import com.obrorix.lib.datamodel.User;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The edit-profile form shows the stored profile and hands the user's edits back to the fields
 * that ProfileViewModel validates and saves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditProfileBindingTest {

    @Test
    public void formShowsTheProfileAndWritesEditsBack() {
        User user = new User();
        user.setId(7);
        user.setFirstName("Ann");
        user.setLastName("Lee");
        user.setEmail("ann@example.com");
        Phone phone = new Phone();
        phone.setPhone("+41 44 123 45 67");
        phone.setCountryCode("CH");
        user.setPhones(Collections.singletonList(phone));
        // The view model gets null for all four dependencies; only its profileState is used here.
        ProfileViewModel viewModel = new ProfileViewModel(null, null, null, null);
        EditProfileViewModel profile = new EditProfileViewModel(user, null);
        // The form is set before binding so that executePendingBindings reads it.
        viewModel.profileState.set(profile);

        // The application context is wrapped in AppTheme so the layout inflates with the app's
        // theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ProfileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.fragment_edit_profile, null, false);
        binding.setViewModel(viewModel);
        // Runs the pending bindings now rather than on the next frame, so the views hold the
        // form's values before the assertions.
        binding.executePendingBindings();

        // the country field shows the country name, the phone field the number without its prefix
        assertEquals(profile.dialCode.get(), binding.nameInput.getText().toString());
        assertEquals(profile.localNumber.get(), binding.phonePrefixInput.getText().toString());

        // The assertion right after shows that the edit reaches localNumber synchronously, with no
        // further executePendingBindings.
        binding.phonePrefixInput.setText("44 999 00 00");
        assertEquals("44 999 00 00", profile.localNumber.get());
    }
}
