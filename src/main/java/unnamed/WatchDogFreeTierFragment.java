/*
 * Runs the free-tier variant of the status screen with an injected WatchDogFreeTierViewModel. The
 * view model gets this fragment as its view on resume and is cleared on pause, calling back
 * through the pager methods. Those callbacks open the premium screen, launch a companion app or
 * its store page, or show the battery tooltip. A four-step onboarding walkthrough is tracked per
 * user under flag 6, separate from the full status screen's flag.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.PremiumActivity;
import com.obrorix.embrace.alert.viewmodel.WatchDogFreeTierViewModel;

import javax.inject.Inject;
import android.databinding.DataBindingUtil;

public class WatchDogFreeTierFragment extends BaseFragment implements ScreenView, PagerView {

    @Inject
    WatchDogFreeTierViewModel viewModel;

    @Inject
    AnalyticsTracker tracker;

    private WatchDogFreeTierBindingBase binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watchdog_freetier, container, false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showSteps();
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.bindView(this);
        if (tracker != null) {
            // Tracks the same "main_status" screen name as the full status fragment.
            tracker.trackScreen("main_status");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.clearData();
    }

    @Override
    public void onResetPager() {
        // Opens PremiumActivity as a plain start, with no result expected.
        startActivity(new Intent(getActivity(), PremiumActivity.class)
        );
    }

    @Override
    public void onSelectPage() {
        PackageManager pm = getActivity().getPackageManager();
        String appPackageName = "com.obrorix.embrace.mate";
        String appUrl = "market://details?id=" + appPackageName;
        // Returns null when the package has no launchable activity, typically because it is not
        // installed.
        Intent launch = pm.getLaunchIntentForPackage(appPackageName);
        // falls back to the store page when the app is not installed
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW);
            launch.setData(Uri.parse(appUrl));
        }
        // NEW_TASK is added on both paths, so the launched app or store page opens in its own
        // task.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(launch);
        } catch (ActivityNotFoundException e) {
            // If neither the app nor a market handler exists, an HTTP store link for the same
            // package is shown in the HTML dialog.
            String linkHtml = getString(R.string.content_account_error_fmt, "http://play.google.com/store/apps/details?id=" + appPackageName);
            Spannable span;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                span = (Spannable) Html.fromHtml(linkHtml, Html.FROM_HTML_MODE_COMPACT);
            } else {
                //noinspection deprecation
                span = (Spannable) Html.fromHtml(linkHtml);
            }
            DialogUtils.showHtmlDialog(getActivity(), R.string.alert_default, span);
        }
    }

    @Override
    public void onNextPage() {
        BatteryTooltipDialog.newInstance().show(getChildFragmentManager(), "");
    }

    // Shows the onboarding hints one after another until the user has tapped through all of them
    private void showSteps() {
        long userId = SessionStore.getInstance().getUserId();
        UserPreferences prefs = UserPreferences.getInstance();
        // Uses key 6, so completing this walkthrough does not affect the full status screen's flag
        // 0.
        boolean isCompleted = prefs.isOnboarded(userId, 6);
        if (isCompleted) {
            return;
        }
        // Only the first step is made visible here; each handler hides its own layout and reveals
        // the next: left, center, right, bottom.
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setOnClickListener(this::onStepOneNext);
        binding.centerLayout.setOnClickListener(this::onStepTwoNext);
        binding.rightLayout.setOnClickListener(this::onStepThreeNext);
        // userId is captured at start, so the completion flag is written for the user who began
        // the walkthrough.
        binding.bottomLayout.setOnClickListener(view -> {
            onFinalStepClicked(userId, view);
        });
    }

    private void onStepOneNext(View view) {
        binding.leftLayout.setVisibility(View.GONE);
        binding.centerLayout.setVisibility(View.VISIBLE);
    }

    private void onStepTwoNext(View view) {
        binding.centerLayout.setVisibility(View.GONE);
        binding.rightLayout.setVisibility(View.VISIBLE);
    }

    private void onStepThreeNext(View view) {
        binding.rightLayout.setVisibility(View.GONE);
        binding.bottomLayout.setVisibility(View.VISIBLE);
    }

    private void onFinalStepClicked(long userId, View view) {
        binding.bottomLayout.setVisibility(View.GONE);
        UserPreferences prefs = UserPreferences.getInstance();
        // Unlike the full status screen, finishing here posts no reminder event; it only stores
        // the flag.
        prefs.setOnboarded(userId, true, 6);
    }
}
