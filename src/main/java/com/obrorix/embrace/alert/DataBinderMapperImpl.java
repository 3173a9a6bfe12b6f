/*
 * Maps Android data binding layout resource ids to binding objects for this module's 65 layouts. A
 * static table turns each R.layout id into an index from 1 to 65 with no gaps. getDataBinding
 * looks that index up, checks that the root view carries a tag, and uses the index to pick one of
 * two switch methods. Each switch compares the tag with the expected "layout/<name>_0" string and
 * builds the matching binding class. A wrong tag raises IllegalArgumentException, an unknown
 * layout gives null, and collectBinderMappers returns one further mapper from the base adapters
 * library.
 */
package com.obrorix.embrace.alert;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.CoordinatorLayoutBinding;
import unnamed.AlertDetectedBinding;
import unnamed.GuidelinesBinding;
import unnamed.HtmlTextBinding;
import unnamed.TabPagerBinding;
import unnamed.RelativeLayoutBinding;
import unnamed.GuidelineLayoutBinding;
import unnamed.ImageLayoutBindingImpl;
import unnamed.WelcomeBindingImpl;
import unnamed.ContextHelpBindingImpl;
import unnamed.ContextHelpButtonsBindingImpl;
import unnamed.AlertTestCaregiversBindingImpl;
import unnamed.CaregiverRowBindingImpl;
import unnamed.TestAlertBindingImpl;
import unnamed.ContextHelpBindingImpl2;
import unnamed.CaregiverListBindingImpl;
import unnamed.LoadingBindingImpl;
import unnamed.ContextHelpBindingImpl3;
import unnamed.ContextHelpDetailBindingImpl;
import unnamed.ContextHelpActionBindingImpl;
import unnamed.SelectEmbraceBindingImpl;
import unnamed.SelectFirmwareBindingImpl;
import unnamed.TextContentBindingImpl;
import unnamed.FragmentAboutBinding;
import unnamed.FragmentAgreementBinding;
import unnamed.FragmentAlertHistoryBinding;
import unnamed.AlertHistoryBinding2;
import unnamed.AlertLogDetailBinding;
import unnamed.CaregiverDetailsBindingImpl;
import unnamed.CaregiversBindingImpl;
import unnamed.ButtonBarBindingImpl;
import unnamed.CaregiverDetailsBinding3;
import unnamed.ProfileBinding2;
import unnamed.WebContentBindingImpl;
import unnamed.FirmwareViewBinding;
import unnamed.CardTitleBinding;
import unnamed.LoginBinding;
import unnamed.MoreViewBinding;
import unnamed.MyEmbraceViewBinding;
import unnamed.DeviceSetupBindingImpl;
import unnamed.CaregiverBindingImpl;
import unnamed.AlertSetupBindingImpl;
import unnamed.AlertSummaryBindingImpl;
import unnamed.PairingBindingImpl;
import unnamed.PhoneEditBinding2;
import unnamed.PhoneVerifyBinding;
import unnamed.PlanFragmentBinding;
import unnamed.ProfileBindingImpl;
import unnamed.RichContentBindingImpl;
import unnamed.RichContentBindingImpl2;
import unnamed.SettingsBindingImpl;
import unnamed.DialogBindingImpl;
import unnamed.ContainerBindingImpl;
import unnamed.WatchDogBinding;
import unnamed.WatchDogFreeTierBindingImpl;
import unnamed.AlertLogItemBinding;
import unnamed.CaregiverItemBinding;
import unnamed.CaregiverSwitchBinding;
import unnamed.TitleBindingImpl;
import unnamed.FirmwareBindingImpl;
import unnamed.CaregiverBindingImpl2;
import unnamed.CaregiverPhotoBindingImpl;
import unnamed.SubtitleBindingImpl;
import unnamed.DeviceRowBindingImpl;
import unnamed.StatusBindingImpl;
import unnamed.DataBinderMapper;
import unnamed.DataBindingComponent;

/**
 * Extends the data binding library's DataBinderMapper and holds no per-instance state; every
 * lookup reads only the static layoutIds table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are layout resource ids and values are the case indices used by the two switch methods.
   * The capacity of 65 equals the number of entries put in the static block. SparseIntArray.get
   * returns 0 for an absent key, and every stored index is at least 1, so a result of 0 means this
   * mapper does not handle the layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(65);

  static {
    // Indices run from 1 to 65 in the order of these puts. A new layout needs a new index here and
    // a matching case in the group method its index falls into; otherwise getDataBinding returns
    // null for it.
    layoutIds.put(R.layout.activity_add_caregiver, 1);
    layoutIds.put(R.layout.activity_alert_detected, 2);
    layoutIds.put(R.layout.activity_ask_location, 3);
    layoutIds.put(R.layout.activity_beta_recruiting, 4);
    layoutIds.put(R.layout.activity_led_guide, 5);
    layoutIds.put(R.layout.activity_main, 6);
    layoutIds.put(R.layout.activity_premium, 7);
    layoutIds.put(R.layout.activity_start, 8);
    layoutIds.put(R.layout.activity_welcome, 9);
    layoutIds.put(R.layout.dialog_addons, 10);
    layoutIds.put(R.layout.dialog_alert_sent, 11);
    layoutIds.put(R.layout.dialog_alert_test_caregivers, 12);
    layoutIds.put(R.layout.dialog_alert_test_info, 13);
    layoutIds.put(R.layout.dialog_alert_test_user, 14);
    layoutIds.put(R.layout.dialog_battery_help, 15);
    layoutIds.put(R.layout.dialog_confirmation, 16);
    layoutIds.put(R.layout.dialog_generic, 17);
    layoutIds.put(R.layout.dialog_help, 18);
    layoutIds.put(R.layout.dialog_help_location, 19);
    layoutIds.put(R.layout.dialog_location_acceptance, 20);
    layoutIds.put(R.layout.dialog_select_embrace, 21);
    layoutIds.put(R.layout.dialog_select_firmware, 22);
    layoutIds.put(R.layout.dialog_subscription, 23);
    layoutIds.put(R.layout.fragment_about, 24);
    layoutIds.put(R.layout.fragment_agreement, 25);
    layoutIds.put(R.layout.fragment_alert_history, 26);
    layoutIds.put(R.layout.fragment_alert_history_list, 27);
    layoutIds.put(R.layout.fragment_alert_log, 28);
    layoutIds.put(R.layout.fragment_caregiver_detail, 29);
    layoutIds.put(R.layout.fragment_caregivers, 30);
    layoutIds.put(R.layout.fragment_create_account, 31);
    layoutIds.put(R.layout.fragment_edit_caregiver, 32);
    layoutIds.put(R.layout.fragment_edit_profile, 33);
    layoutIds.put(R.layout.fragment_eula, 34);
    layoutIds.put(R.layout.fragment_firmware, 35);
    layoutIds.put(R.layout.fragment_led_guide, 36);
    layoutIds.put(R.layout.fragment_login, 37);
    layoutIds.put(R.layout.fragment_more, 38);
    layoutIds.put(R.layout.fragment_my_embrace, 39);
    layoutIds.put(R.layout.fragment_onboard_caregiver1, 40);
    layoutIds.put(R.layout.fragment_onboard_caregiver3, 41);
    layoutIds.put(R.layout.fragment_pairing1, 42);
    layoutIds.put(R.layout.fragment_pairing2, 43);
    layoutIds.put(R.layout.fragment_pairing3, 44);
    layoutIds.put(R.layout.fragment_phone_edit, 45);
    layoutIds.put(R.layout.fragment_phone_verify, 46);
    layoutIds.put(R.layout.fragment_plan, 47);
    layoutIds.put(R.layout.fragment_profile, 48);
    layoutIds.put(R.layout.fragment_rich_content_carousel, 49);
    layoutIds.put(R.layout.fragment_rich_content_list, 50);
    layoutIds.put(R.layout.fragment_settings, 51);
    layoutIds.put(R.layout.fragment_settings_debug, 52);
    layoutIds.put(R.layout.fragment_troubleshoot, 53);
    layoutIds.put(R.layout.fragment_watchdog, 54);
    layoutIds.put(R.layout.fragment_watchdog_freetier, 55);
    layoutIds.put(R.layout.item_alert_log_list, 56);
    layoutIds.put(R.layout.item_alert_test_caregiver_list, 57);
    layoutIds.put(R.layout.item_caregiver_list, 58);
    layoutIds.put(R.layout.item_embrace, 59);
    layoutIds.put(R.layout.item_firmware, 60);
    layoutIds.put(R.layout.item_home_caregiver_list, 61);
    layoutIds.put(R.layout.item_home_caregiver_list_black, 62);
    layoutIds.put(R.layout.item_plan_addon_list, 63);
    layoutIds.put(R.layout.item_rich_content_list, 64);
    // Index 65 is the highest, and it lands in the second group because (65 - 1) / 50 is 1.
    layoutIds.put(R.layout.item_welcome_list, 65);
  }

  // Cases are the indices stored in layoutIds, not layout resource ids.
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    // Handles indices 1 to 50. Each case accepts only the tag string "layout/<layout name>_0" for
    // its own layout, then builds one fixed binding class around the view and passes
    // bindingComponent through unchanged.
    switch(layoutId) {
      case 1: {
        // equals is called on the literal, so a tag that is not a String, or one naming another
        // layout, just fails the test and causes no ClassCastException. getDataBinding has already
        // rejected null tags.
        if ("layout/activity_add_caregiver_0".equals(tag)) {
          return new CoordinatorLayoutBinding(bindingComponent, view);
        }
        // Reached when the view's tag names a different layout or has another form. The message
        // includes the received tag's string form so the mismatch can be traced.
        throw new IllegalArgumentException("The tag for activity_add_caregiver is invalid. Received: " + tag);
      }
      case 2: {
        if ("layout/activity_alert_detected_0".equals(tag)) {
          return new AlertDetectedBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_alert_detected is invalid. Received: " + tag);
      }
      // The binding class need not share the layout's name: index 3, activity_ask_location, builds
      // GuidelinesBinding, and only this case fixes that pairing.
      case 3: {
        if ("layout/activity_ask_location_0".equals(tag)) {
          return new GuidelinesBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_ask_location is invalid. Received: " + tag);
      }
      case 4: {
        if ("layout/activity_beta_recruiting_0".equals(tag)) {
          return new HtmlTextBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_beta_recruiting is invalid. Received: " + tag);
      }
      case 5: {
        if ("layout/activity_led_guide_0".equals(tag)) {
          return new TabPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_led_guide is invalid. Received: " + tag);
      }
      case 6: {
        if ("layout/activity_main_0".equals(tag)) {
          return new RelativeLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      case 7: {
        if ("layout/activity_premium_0".equals(tag)) {
          return new GuidelineLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
      }
      case 8: {
        if ("layout/activity_start_0".equals(tag)) {
          return new ImageLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
      }
      case 9: {
        if ("layout/activity_welcome_0".equals(tag)) {
          return new WelcomeBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
      }
      case 10: {
        if ("layout/dialog_addons_0".equals(tag)) {
          return new ContextHelpBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_addons is invalid. Received: " + tag);
      }
      case 11: {
        if ("layout/dialog_alert_sent_0".equals(tag)) {
          return new ContextHelpButtonsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_alert_sent is invalid. Received: " + tag);
      }
      case 12: {
        if ("layout/dialog_alert_test_caregivers_0".equals(tag)) {
          return new AlertTestCaregiversBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_alert_test_caregivers is invalid. Received: " + tag);
      }
      case 13: {
        if ("layout/dialog_alert_test_info_0".equals(tag)) {
          return new CaregiverRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_alert_test_info is invalid. Received: " + tag);
      }
      case 14: {
        if ("layout/dialog_alert_test_user_0".equals(tag)) {
          return new TestAlertBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_alert_test_user is invalid. Received: " + tag);
      }
      case 15: {
        if ("layout/dialog_battery_help_0".equals(tag)) {
          return new ContextHelpBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_battery_help is invalid. Received: " + tag);
      }
      case 16: {
        if ("layout/dialog_confirmation_0".equals(tag)) {
          return new CaregiverListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirmation is invalid. Received: " + tag);
      }
      case 17: {
        if ("layout/dialog_generic_0".equals(tag)) {
          return new LoadingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_generic is invalid. Received: " + tag);
      }
      case 18: {
        if ("layout/dialog_help_0".equals(tag)) {
          return new ContextHelpBindingImpl3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_help is invalid. Received: " + tag);
      }
      case 19: {
        if ("layout/dialog_help_location_0".equals(tag)) {
          return new ContextHelpDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_help_location is invalid. Received: " + tag);
      }
      case 20: {
        if ("layout/dialog_location_acceptance_0".equals(tag)) {
          return new ContextHelpActionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_location_acceptance is invalid. Received: " + tag);
      }
      case 21: {
        if ("layout/dialog_select_embrace_0".equals(tag)) {
          return new SelectEmbraceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_embrace is invalid. Received: " + tag);
      }
      case 22: {
        if ("layout/dialog_select_firmware_0".equals(tag)) {
          return new SelectFirmwareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_select_firmware is invalid. Received: " + tag);
      }
      case 23: {
        if ("layout/dialog_subscription_0".equals(tag)) {
          return new TextContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_subscription is invalid. Received: " + tag);
      }
      case 24: {
        if ("layout/fragment_about_0".equals(tag)) {
          return new FragmentAboutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
      }
      case 25: {
        if ("layout/fragment_agreement_0".equals(tag)) {
          return new FragmentAgreementBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_agreement is invalid. Received: " + tag);
      }
      case 26: {
        if ("layout/fragment_alert_history_0".equals(tag)) {
          return new FragmentAlertHistoryBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alert_history is invalid. Received: " + tag);
      }
      case 27: {
        if ("layout/fragment_alert_history_list_0".equals(tag)) {
          return new AlertHistoryBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alert_history_list is invalid. Received: " + tag);
      }
      case 28: {
        if ("layout/fragment_alert_log_0".equals(tag)) {
          return new AlertLogDetailBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_alert_log is invalid. Received: " + tag);
      }
      case 29: {
        if ("layout/fragment_caregiver_detail_0".equals(tag)) {
          return new CaregiverDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_caregiver_detail is invalid. Received: " + tag);
      }
      case 30: {
        if ("layout/fragment_caregivers_0".equals(tag)) {
          return new CaregiversBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_caregivers is invalid. Received: " + tag);
      }
      case 31: {
        if ("layout/fragment_create_account_0".equals(tag)) {
          return new ButtonBarBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_create_account is invalid. Received: " + tag);
      }
      case 32: {
        if ("layout/fragment_edit_caregiver_0".equals(tag)) {
          return new CaregiverDetailsBinding3(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_caregiver is invalid. Received: " + tag);
      }
      case 33: {
        if ("layout/fragment_edit_profile_0".equals(tag)) {
          return new ProfileBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case 34: {
        if ("layout/fragment_eula_0".equals(tag)) {
          return new WebContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_eula is invalid. Received: " + tag);
      }
      case 35: {
        if ("layout/fragment_firmware_0".equals(tag)) {
          return new FirmwareViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_firmware is invalid. Received: " + tag);
      }
      case 36: {
        if ("layout/fragment_led_guide_0".equals(tag)) {
          return new CardTitleBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_led_guide is invalid. Received: " + tag);
      }
      case 37: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case 38: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new MoreViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case 39: {
        if ("layout/fragment_my_embrace_0".equals(tag)) {
          return new MyEmbraceViewBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_embrace is invalid. Received: " + tag);
      }
      case 40: {
        if ("layout/fragment_onboard_caregiver1_0".equals(tag)) {
          return new DeviceSetupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboard_caregiver1 is invalid. Received: " + tag);
      }
      case 41: {
        if ("layout/fragment_onboard_caregiver3_0".equals(tag)) {
          return new CaregiverBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_onboard_caregiver3 is invalid. Received: " + tag);
      }
      case 42: {
        if ("layout/fragment_pairing1_0".equals(tag)) {
          return new AlertSetupBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pairing1 is invalid. Received: " + tag);
      }
      case 43: {
        if ("layout/fragment_pairing2_0".equals(tag)) {
          return new AlertSummaryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pairing2 is invalid. Received: " + tag);
      }
      case 44: {
        if ("layout/fragment_pairing3_0".equals(tag)) {
          return new PairingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pairing3 is invalid. Received: " + tag);
      }
      case 45: {
        if ("layout/fragment_phone_edit_0".equals(tag)) {
          return new PhoneEditBinding2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_edit is invalid. Received: " + tag);
      }
      case 46: {
        if ("layout/fragment_phone_verify_0".equals(tag)) {
          return new PhoneVerifyBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_phone_verify is invalid. Received: " + tag);
      }
      case 47: {
        if ("layout/fragment_plan_0".equals(tag)) {
          return new PlanFragmentBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_plan is invalid. Received: " + tag);
      }
      case 48: {
        if ("layout/fragment_profile_0".equals(tag)) {
          return new ProfileBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
      }
      case 49: {
        if ("layout/fragment_rich_content_carousel_0".equals(tag)) {
          return new RichContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_rich_content_carousel is invalid. Received: " + tag);
      }
      case 50: {
        if ("layout/fragment_rich_content_list_0".equals(tag)) {
          return new RichContentBindingImpl2(bindingComponent, view);
        }
        // Index 50 is the last case in this method; getDataBinding sends 51 and above to
        // createSecondGroupBinding.
        throw new IllegalArgumentException("The tag for fragment_rich_content_list is invalid. Received: " + tag);
      }
    }
    // Not reached from getDataBinding, which passes only indices 1 to 50, and every one of those
    // has a case above.
    return null;
  }

  /**
   * Does the same tag check and construction as createFirstGroupBinding for indices 51 to 65.
   * getDataBinding sends it every index from 51 to 100, so indices 66 to 100 fall through to null;
   * layoutIds holds none of them.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent bindingComponent,
      View view, int layoutId, Object tag) {
    switch(layoutId) {
      case 51: {
        if ("layout/fragment_settings_0".equals(tag)) {
          return new SettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case 52: {
        if ("layout/fragment_settings_debug_0".equals(tag)) {
          // Here too the case decides the class: fragment_settings_debug builds DialogBindingImpl.
          return new DialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings_debug is invalid. Received: " + tag);
      }
      case 53: {
        if ("layout/fragment_troubleshoot_0".equals(tag)) {
          return new ContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_troubleshoot is invalid. Received: " + tag);
      }
      case 54: {
        if ("layout/fragment_watchdog_0".equals(tag)) {
          return new WatchDogBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watchdog is invalid. Received: " + tag);
      }
      case 55: {
        if ("layout/fragment_watchdog_freetier_0".equals(tag)) {
          return new WatchDogFreeTierBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_watchdog_freetier is invalid. Received: " + tag);
      }
      case 56: {
        if ("layout/item_alert_log_list_0".equals(tag)) {
          return new AlertLogItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_alert_log_list is invalid. Received: " + tag);
      }
      case 57: {
        if ("layout/item_alert_test_caregiver_list_0".equals(tag)) {
          return new CaregiverItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_alert_test_caregiver_list is invalid. Received: " + tag);
      }
      case 58: {
        if ("layout/item_caregiver_list_0".equals(tag)) {
          return new CaregiverSwitchBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_caregiver_list is invalid. Received: " + tag);
      }
      case 59: {
        if ("layout/item_embrace_0".equals(tag)) {
          return new TitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_embrace is invalid. Received: " + tag);
      }
      case 60: {
        if ("layout/item_firmware_0".equals(tag)) {
          return new FirmwareBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_firmware is invalid. Received: " + tag);
      }
      case 61: {
        if ("layout/item_home_caregiver_list_0".equals(tag)) {
          return new CaregiverBindingImpl2(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_caregiver_list is invalid. Received: " + tag);
      }
      case 62: {
        if ("layout/item_home_caregiver_list_black_0".equals(tag)) {
          return new CaregiverPhotoBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_home_caregiver_list_black is invalid. Received: " + tag);
      }
      case 63: {
        if ("layout/item_plan_addon_list_0".equals(tag)) {
          return new SubtitleBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_plan_addon_list is invalid. Received: " + tag);
      }
      case 64: {
        if ("layout/item_rich_content_list_0".equals(tag)) {
          return new DeviceRowBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_rich_content_list is invalid. Received: " + tag);
      }
      case 65: {
        if ("layout/item_welcome_list_0".equals(tag)) {
          return new StatusBindingImpl(bindingComponent, view);
        }
        // Like every case in both groups, a wrong tag throws and never returns null. A null result
        // from this method therefore means only that the index matched no case.
        throw new IllegalArgumentException("The tag for item_welcome_list is invalid. Received: " + tag);
      }
    }
    // Returned for indices 66 to 100, which can reach this method through getDataBinding but have
    // no case.
    return null;
  }

  /**
   * Turns a single inflated root view into its binding. layoutId must be an R.layout id, not a
   * case index, because it is translated through layoutIds first.
   */
  @Override
  public ViewDataBinding getDataBinding(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A value of 0 means the id is not in the table, so the tag check is skipped and the method
    // returns null instead of throwing.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for handled layouts, and the group methods match it against the
      // "layout/<name>_0" string.
      final Object tag = view.getTag();
      // For a handled layout, a root with no tag is an error, not a fallback to null. The check
      // comes before the group dispatch, so neither group method sees a null tag.
      if(tag == null) {
        // A RuntimeException here, against IllegalArgumentException in the group methods,
        // separates a missing tag from a wrong one.
        throw new RuntimeException("view must have a tag");
      }
      // Indices 1-50 go to the first group, 51-100 to the second.
      switch((localizedLayoutId - 1) / 50) {
        // Worked example: index 1 gives (1 - 1) / 50 = 0, the first group. Index 50 gives 49 / 50
        // = 0, still the first group. Index 51 gives 50 / 50 = 1, the second group. Subtracting 1
        // first is what keeps index 50 in the first group.
        case 0: {
          return createFirstGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
        // Covers indices 51 to 100. An index of 101 or more would give 2, match no case here, and
        // end at the null return.
        case 1: {
          return createSecondGroupBinding(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    // This null covers layout ids missing from layoutIds and any index that neither group switch
    // handles.
    return null;
  }

  /**
   * Multi-view variant that reads only the first view's tag. For a handled layout it does the same
   * tag check and then returns null, so this mapper gives no binding for any array input.
   */
  @Override
  public ViewDataBinding getDataBindingForViews(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] is never read from an empty
    // array.
    if (views == null || views.length == 0) {
      return null;
    }
    // Same translation as getDataBinding; ids missing from the table go straight to the null
    // return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view is checked; the tags on the other views in the array are not read.
      final Object tag = views[0].getTag();
      // A missing tag on the first view of a handled layout throws, just as on the single-view
      // path.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this method that does not throw ends here; none of the 65 layouts leads
    // to a multi-view binding.
    return null;
  }

  /**
   * Returns the further mappers this one lists alongside itself: a single base adapters mapper.
   */
  @Override
  public List<DataBinderMapper> collectBinderMappers() {
    // The capacity of 1 matches the single element added below.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because that class has the same simple name, DataBinderMapperImpl, as this
    // one.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A new list and a new mapper are created on every call; nothing is cached here.
    return result;
  }
}
