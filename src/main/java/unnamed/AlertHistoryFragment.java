/*
 * Shows a user's alert history as two tabs, open and reviewed, each a list page built by the inner
 * pager adapter. On resume the fragment attaches itself to the view model, starts a history load,
 * may lock the tabs, may show a premium prompt, and then sets the trial banner text. On pause the
 * view model's data is cleared. Through the view interfaces the view model can rebuild the pager,
 * open an alert's log, or open external pages, with a dialog holding the link when no app can open
 * it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obrorix.embrace.alert.ui.activity.AlertLogActivity;
import com.obrorix.embrace.alert.ui.activity.PremiumActivity;
import com.obrorix.embrace.alert.viewmodel.AlertHistoryViewModel;
import com.obrorix.embrace.alert.viewmodel.AlertLogViewModel;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.subscription.EmpaSubscription;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class AlertHistoryFragment extends BaseFragment implements Html.ImageGetter,
    ScreenView, AlertLogView {

  @Inject
  AlertHistoryViewModel viewModel;
  @Inject
  AnalyticsTracker analytics;

  private AlertHistoryBinding binding;
  /**
   * Last tab the user selected. showEmpty restores it after replacing the pager adapter, so
   * rebuilding the pages does not jump back to the first tab.
   */
  private int currentPage = 0;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = (AlertHistoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_alert_history, container, false);
    binding.setViewModel(viewModel);
    binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
      }

      @Override
      public void onPageSelected(int position) {
        currentPage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
        // no-op
      }
    });
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    showEmpty();
  }

  @Override
  public void showEmpty() {
    // Each call installs a new adapter, and setupWithViewPager then rebuilds the tabs from that
    // adapter's page titles.
    binding.viewPager.setAdapter(new AlertHistoryPagerAdapter(getChildFragmentManager()));
    binding.tabLayout.setupWithViewPager(binding.viewPager);
    binding.viewPager.setCurrentItem(currentPage);
  }

  @Override
  public void onResume() {
    super.onResume();
    viewModel.attachView(this);
    viewModel.loadHistory();

    if (analytics != null) {
      analytics.trackScreen("main_alert_history");
    }

    // tabs ignore touches while this state is shown
    if (viewModel.needsTrialAgreement.get() || viewModel.showEmptyState.get()) {
      // Child 0 of the tab layout is taken as the strip holding one view per tab. Each listener
      // returns true, which consumes every touch so a tab cannot be selected by tapping.
      LinearLayout linearLayout = ((LinearLayout)binding.tabLayout.getChildAt(0));
      for (int i = 0; i < linearLayout.getChildCount(); i++) {
        View tabView = linearLayout.getChildAt(i);
        tabView.setOnTouchListener((v, event) -> {
          return true;
        });
      }
    }
    checkPremiumPrompt();

    // Posting to a Handler created here on the main thread defers the banner until the current
    // resume work has finished.
    new Handler().post(() -> showTrialMessage());
  }

  /**
   * Picks the banner text. It is the free-trial string when the active subscription's status is
   * exactly "trialing" or when there is no active subscription. It is nothing when a non-trial
   * subscription is active, which leaves the text as it was. The HTML is parsed with this fragment
   * as image getter, so an image tag resolves through getDrawable. Any exception goes to the crash
   * reporter and the screen carries on.
   */
  private void showTrialMessage() {
    try {
      User user = SessionStore.getInstance().getUser();
      String trialDescription = null;
      if (AppUtils.hasActiveSubscription(user)) {
        EmpaSubscription subscription = user.getCurrentCustomer().getActiveSubscription();
        if (subscription != null) {
          if (subscription.getStatus().equals("trialing")) {
            trialDescription = getResources().getString(R.string.subscription_free_trial_full_access);
          }
        }
      } else {
        trialDescription = getResources().getString(R.string.subscription_free_trial_full_access);
      }

      if (trialDescription != null) {
        Spannable html;
        // The flags overload of Html.fromHtml exists only from API 24, so older versions use the
        // legacy one. Both results are cast to Spannable for the text view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          html = (Spannable) Html.fromHtml(trialDescription,
              Html.FROM_HTML_MODE_COMPACT, this, null);
        } else {
          html = (Spannable) Html.fromHtml(trialDescription, this, null);
        }
        binding.trialText.setText(html);
        binding.trialText.setMovementMethod(LinkMovementMethod.getInstance());
      }
    } catch (Exception e) {
      CrashReporter.logException(e);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Clears the view model's data whenever the screen leaves the foreground; onResume loads it
    // again.
    viewModel.clearData();
  }

  @Override
  public void hideEmpty() {
    // Opens the clinical trial agreement page in another app after tracking the event. When no app
    // can handle the link, the URL is shown in an HTML dialog instead.
    analytics.trackScreen("external_cta");

    try {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.clinicalTrialAgreementUrl)));
    } catch (ActivityNotFoundException ex) {
      //no activity available
      String msg = getString(R.string.dialog_help_visit_body,
          EmbraceUrls.clinicalTrialAgreementUrl);
      Spannable spannedMsg;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        spannedMsg = (Spannable) Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT);
      } else {
        spannedMsg = (Spannable) Html.fromHtml(msg);
      }
      DialogUtils.showHtmlDialog(getActivity(), R.string.dialog_feedback_title, spannedMsg);
    }
  }

  @Override
  public void showAlertLog(AlertLogViewModel model) {
    Intent intent  = new Intent(getActivity(), AlertLogActivity.class);
    // The log screen receives the event under the "ALERT" extra, and request code 10105 tags its
    // result.
    intent.putExtra("ALERT", model.getEvent());
    startActivityForResult(intent, 10105);
  }

  @Override
  public void showFilter(String url) {
    User user = SessionStore.getInstance().getUser();
    // Without an active subscription the user is sent to the premium screen, and the URL is
    // neither tracked nor opened.
    if (!AppUtils.hasActiveSubscription(user)) {
      startActivity(new Intent(getActivity(), PremiumActivity.class));
    } else {
      analytics.trackScreen("external_seizure_report");
      try {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
      } catch (ActivityNotFoundException ex) {
        //no activity available
        String msg = getString(R.string.dialog_help_visit_body,
            url);
        Spannable spannedMsg;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          spannedMsg = (Spannable) Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT);
        } else {
          spannedMsg = (Spannable) Html.fromHtml(msg);
        }
        DialogUtils.showHtmlDialog(getActivity(), R.string.dialog_feedback_title, spannedMsg);
      }
    }
  }

  @Override
  public void hideLoading() {
    try {
      // Opens the account page with the same fallback dialog as the other external links, but
      // records no analytics event.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.accountUrl)));
    } catch (ActivityNotFoundException ex) {
      //no activity available
      String msg = getString(R.string.dialog_help_visit_body, EmbraceUrls.accountUrl);
      Spannable spannedMsg;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        spannedMsg = (Spannable) Html.fromHtml(msg, Html.FROM_HTML_MODE_COMPACT);
      } else {
        spannedMsg = (Spannable) Html.fromHtml(msg);
      }
      DialogUtils.showHtmlDialog(getActivity(), R.string.dialog_feedback_title, spannedMsg);
    }

  }

  /**
   * A transient error while loading: the list keeps its state and the user is told to try again.
   */
  @Override
  public void onErrorResponse() {
    onProgress(R.string.error_generic_title, R.string.error_generic);
  }

  @Override
  public boolean isNetworkAvailable() {
    if (!AppUtils.isNetworkAvailable(getActivity())) {
      // Mirrors connectivity into the view model's paused flag. Offline sets it to true and
      // returns false; online clears it and returns true.
      viewModel.paused.set(true);
      return false;
    } else {
      viewModel.paused.set(false);
      return true;
    }
  }

  private void checkPremiumPrompt() {
    long id = SessionStore.getInstance().getUserId();
    // Onboarding step 2 for this user id records whether the prompt was accepted. Until it is, the
    // dialog appears on each resume.
    if (!UserPreferences.getInstance().isOnboarded(id, 2)) {
      MessageDialog dialog = new MessageDialog.Builder(getActivity())
          .setTitleRes(R.string.half_week_unlock_title)
          .setMessageRes(R.string.half_week_unlock_body)
          .setFlags(true, false)
          .setNegative(R.string.yes_please, () -> setFeatureUnlocked(id))
          .build();
      dialog.show();
    }
  }

  private static Object setFeatureUnlocked(final long id) throws Exception {
    // Accepting the prompt marks step 2 as onboarded for this user id, which stops
    // checkPremiumPrompt from showing it again.
    UserPreferences.getInstance().setOnboarded(id, true, 2);
    return null;
  }

  @Override
  public Drawable getDrawable(String source) {
    // Only the "badge.png" source gets a drawable: a "Free Trial" label when the user has an
    // active subscription, otherwise "Premium". Every other source gets null.
    if (source.equals("badge.png")) {
      User user = SessionStore.getInstance().getUser();
      if (AppUtils.hasActiveSubscription(user)) {
        TextDrawable drawable = new TextDrawable(getResources(), "Free Trial");
        // Images returned to Html are drawn within the drawable's bounds, so the bounds are set to
        // its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
      } else {
        TextDrawable drawable = new TextDrawable(getResources(), "Premium");
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
      }
    } else {
      return null;
    }
  }

  /**
   * Position 0 shows open alerts and position 1 reviewed ones. The count of 2 must match the
   * length of pageTitles, which getPageTitle indexes by position.
   */
  class AlertHistoryPagerAdapter extends FragmentPagerAdapter {
    private int[] pageTitles = new int[]{
        R.string.alert_history_workflow_open,
        R.string.alert_history_workflow_reviewed,
    };

    public AlertHistoryPagerAdapter(FragmentManager supportFragmentManager) {
      super(supportFragmentManager);
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return getString(pageTitles[position]);
    }

    @Override
    public Fragment getItem(int position) {
      // The position becomes the list fragment's tab index, which picks which of the view model's
      // lists it shows.
      return AlertHistoryListFragment.newInstance(viewModel, position);
    }

    @Override
    public int getCount() {
      return 2;
    }
  }
}
