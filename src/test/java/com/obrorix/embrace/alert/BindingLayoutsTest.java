/*
 * Inflates each layout named in the LAYOUTS table through DataBindingUtil and asserts that the
 * binding returned is exactly the class its row names. The inflater swaps every static fragment
 * tag for a plain frame, so layouts that embed fragments can inflate with no hosting activity.
 * Layout ids are looked up by name at run time, so the table holds names only. Adding a binding
 * layout means adding one row of layout name and simple class name, and nothing else here.
 */
package com.obrorix.embrace.alert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout a project binding class binds (DataBinderMapperImpl) inflates through
 * DataBindingUtil into that class: root tag, binding_N tags, ids and view types all fit.
 */
@RunWith(RobolectricTestRunner.class)
// AlertApplication is not in the build yet (build-excludes.txt)
@Config(application = Application.class)
public class BindingLayoutsTest {

    /** layout name, binding class in package unnamed */
    private static final String[][] LAYOUTS = {
            {"activity_add_caregiver", "CoordinatorLayoutBinding"},
            {"activity_alert_detected", "AlertDetectedBinding"},
            {"activity_ask_location", "GuidelinesBinding"},
            {"activity_beta_recruiting", "HtmlTextBinding"},
            {"activity_led_guide", "TabPagerBinding"},
            {"activity_main", "RelativeLayoutBinding"},
            {"activity_premium", "GuidelineLayoutBinding"},
            {"activity_start", "ImageLayoutBindingImpl"},
            {"activity_welcome", "WelcomeBindingImpl"},
            {"dialog_addons", "ContextHelpBindingImpl"},
            {"dialog_alert_sent", "ContextHelpButtonsBindingImpl"},
            {"dialog_alert_test_caregivers", "AlertTestCaregiversBindingImpl"},
            {"dialog_alert_test_info", "CaregiverRowBindingImpl"},
            {"dialog_alert_test_user", "TestAlertBindingImpl"},
            {"dialog_battery_help", "ContextHelpBindingImpl2"},
            {"dialog_confirmation", "CaregiverListBindingImpl"},
            {"dialog_generic", "LoadingBindingImpl"},
            {"dialog_help", "ContextHelpBindingImpl3"},
            {"dialog_help_location", "ContextHelpDetailBindingImpl"},
            {"dialog_location_acceptance", "ContextHelpActionBindingImpl"},
            {"dialog_select_embrace", "SelectEmbraceBindingImpl"},
            {"dialog_select_firmware", "SelectFirmwareBindingImpl"},
            {"dialog_subscription", "TextContentBindingImpl"},
            {"fragment_about", "FragmentAboutBinding"},
            {"fragment_agreement", "FragmentAgreementBinding"},
            {"fragment_alert_history", "FragmentAlertHistoryBinding"},
            {"fragment_alert_history_list", "AlertHistoryBinding2"},
            {"fragment_alert_log", "AlertLogDetailBinding"},
            {"fragment_caregiver_detail", "CaregiverDetailsBindingImpl"},
            {"fragment_caregivers", "CaregiversBindingImpl"},
            {"fragment_create_account", "ButtonBarBindingImpl"},
            {"fragment_edit_caregiver", "CaregiverDetailsBinding3"},
            {"fragment_edit_profile", "ProfileBinding2"},
            {"fragment_eula", "WebContentBindingImpl"},
            {"fragment_firmware", "FirmwareViewBinding"},
            {"fragment_led_guide", "CardTitleBinding"},
            {"fragment_login", "LoginBinding"},
            {"fragment_more", "MoreViewBinding"},
            {"fragment_my_embrace", "MyEmbraceViewBinding"},
            {"fragment_onboard_caregiver1", "DeviceSetupBindingImpl"},
            {"fragment_onboard_caregiver3", "CaregiverBindingImpl"},
            {"fragment_pairing1", "AlertSetupBindingImpl"},
            {"fragment_pairing2", "AlertSummaryBindingImpl"},
            {"fragment_pairing3", "PairingBindingImpl"},
            {"fragment_phone_edit", "PhoneEditBinding2"},
            {"fragment_phone_verify", "PhoneVerifyBinding"},
            {"fragment_plan", "PlanFragmentBinding"},
            {"fragment_profile", "ProfileBindingImpl"},
            {"fragment_rich_content_carousel", "RichContentBindingImpl"},
            {"fragment_rich_content_list", "RichContentBindingImpl2"},
            {"fragment_settings", "SettingsBindingImpl"},
            {"fragment_settings_debug", "DialogBindingImpl"},
            {"fragment_troubleshoot", "ContainerBindingImpl"},
            {"fragment_watchdog", "WatchDogBinding"},
            {"fragment_watchdog_freetier", "WatchDogFreeTierBindingImpl"},
            {"item_alert_log_list", "AlertLogItemBinding"},
            {"item_alert_test_caregiver_list", "CaregiverItemBinding"},
            {"item_caregiver_list", "CaregiverSwitchBinding"},
            {"item_embrace", "TitleBindingImpl"},
            {"item_firmware", "FirmwareBindingImpl"},
            {"item_home_caregiver_list", "CaregiverBindingImpl2"},
            {"item_home_caregiver_list_black", "CaregiverPhotoBindingImpl"},
            {"item_plan_addon_list", "SubtitleBindingImpl"},
            {"item_rich_content_list", "DeviceRowBindingImpl"},
            {"item_welcome_list", "StatusBindingImpl"}
    };

    /**
     * A single test walks the whole table, so the first failing row ends it; each assertion
     * carries the layout name as its message, which tells which row broke.
     */
    @Test
    public void everyBindingLayoutInflatesIntoItsBindingClass() {
        // Wraps the application in AppTheme, so any theme attribute a layout refers to is resolved
        // against the app's own theme rather than none.
        Context ctx = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // A clone gets its own factory slot: setFactory2 may be called only once per inflater, and
        // the context's shared inflater is left without the substitution below.
        LayoutInflater inflater = LayoutInflater.from(ctx).cloneInContext(ctx);
        // a static <fragment> (activity_add_caregiver) needs a hosting activity; a plain frame stands in
        inflater.setFactory2(new LayoutInflater.Factory2() {
            @Override
            public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
                // A FrameLayout built from the tag's attributes keeps the fragment's android:id,
                // so ids a binding looks up still exist; null for every other tag lets the
                // inflater create that view the usual way.
                return "fragment".equals(name) ? new FrameLayout(context, attrs) : null;
            }

            @Override
            public View onCreateView(String name, Context context, AttributeSet attrs) {
                // The Factory interface that Factory2 extends requires this parentless form;
                // delegating with a null parent makes both entry points replace fragment tags
                // alike.
                return onCreateView(null, name, context, attrs);
            }
        });
        for (String[] row : LAYOUTS) {
            // getIdentifier answers 0 for a name with no layout resource, and that 0 then goes
            // straight to inflate.
            int layout = ctx.getResources().getIdentifier(row[0], "layout", ctx.getPackageName());
            // A null parent with attachToParent false makes the layout's own root the binding's
            // root; DataBindingUtil returns null when the generated mapper knows no binding for
            // this layout id, which the next check reports.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            assertNotNull(row[0], binding);
            // The table gives simple names, so the package prefix is added here; the full class
            // name must match, so a layout that binds to a different class of the same package
            // fails.
            assertEquals(row[0], "unnamed." + row[1], binding.getClass().getName());
        }
    }
}
