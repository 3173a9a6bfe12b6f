/*
 * Runs the main status screen, bound to an injected WatchDogViewModel that gets this fragment as
 * its view on resume and is cleared on pause. The view model calls back through the interface
 * methods here to open caregivers, show dialogs and tooltips, launch links and check location
 * permission. A one-time onboarding walkthrough runs over the layout until the user taps through
 * it, and its completion is stored per user under flag 0. Caregiver screens are started for a
 * result, and every result refreshes the item list's adapter.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.ui.activity.CaregiverAddActivity;
import com.obrorix.embrace.alert.ui.activity.CaregiverDetailsActivity;
import com.obrorix.embrace.alert.ui.activity.MainActivity;
import com.obrorix.embrace.alert.viewmodel.WatchDogViewModel;

import javax.inject.Inject;
import org.greenrobot.eventbus.EventBus;
import android.databinding.DataBindingUtil;

public class WatchDogFragment extends BaseFragment implements ScreenView, PlaybackView {

    @Inject
    WatchDogViewModel viewModel;

    @Inject
    AnalyticsTracker tracker;

    private AbstractWatchDogBinding binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watchdog, container, false);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // The item list scrolls horizontally.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.setViewModel(viewModel);
        binding.itemList.setLayoutManager(linearLayoutManager);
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
        viewModel.attachView(this);
        // The tracker is null-checked here, unlike the other tracker calls in this class.
        if (tracker != null) {
            tracker.trackScreen("main_status");
        }
    }

    // Shows the onboarding hints one after another until the user has tapped through all of them
    private void showSteps() {
        long userId = SessionStore.getInstance().getUserId();
        UserPreferences prefs = UserPreferences.getInstance();
        // The flag is read for the current user under key 0, so each user sees the walkthrough
        // until they finish it.
        boolean isCompleted = prefs.isOnboarded(userId, 0);
        if (isCompleted) {
            return;
        }
        // Only the first card is made visible here; each step handler hides its own view and
        // reveals the next, so the chain runs cardPrimary, sectionLayoutOne, sectionLayoutTwo,
        // cardSecondary, cardTertiary, sectionLayoutThree.
        binding.cardPrimary.setVisibility(View.VISIBLE);
        binding.cardPrimary.setOnClickListener(this::onStepOneNext);
        binding.sectionLayoutOne.setOnClickListener(this::onStepTwoNext);
        binding.sectionLayoutTwo.setOnClickListener(this::onStepThreeNext);
        binding.cardSecondary.setOnClickListener(this::onStepFourNext);
        binding.cardTertiary.setOnClickListener(this::onStepFiveNext);
        // userId is captured when the walkthrough starts, so completion is saved for that user
        // even if the session changes before the last tap.
        binding.sectionLayoutThree.setOnClickListener(view -> {
            onFinalStepClicked(userId, view);
        });
    }

    private void onStepOneNext(View view) {
        binding.cardPrimary.setVisibility(View.GONE);
        binding.sectionLayoutOne.setVisibility(View.VISIBLE);
    }

    private void onStepTwoNext(View view) {
        binding.sectionLayoutOne.setVisibility(View.GONE);
        binding.sectionLayoutTwo.setVisibility(View.VISIBLE);
    }

    private void onStepThreeNext(View view) {
        binding.sectionLayoutTwo.setVisibility(View.GONE);
        binding.cardSecondary.setVisibility(View.VISIBLE);
        // iconOne is shown together with cardSecondary and hidden together with it in the next
        // step.
        binding.iconOne.setVisibility(View.VISIBLE);
    }

    private void onStepFourNext(View view) {
        binding.cardSecondary.setVisibility(View.GONE);
        binding.iconOne.setVisibility(View.GONE);
        binding.cardTertiary.setVisibility(View.VISIBLE);
        binding.iconTwo.setVisibility(View.VISIBLE);
    }

    private void onStepFiveNext(View view) {
        binding.cardTertiary.setVisibility(View.GONE);
        binding.iconTwo.setVisibility(View.GONE);
        binding.sectionLayoutThree.setVisibility(View.VISIBLE);
    }

    private void onFinalStepClicked(long userId, View view) {
        binding.sectionLayoutThree.setVisibility(View.GONE);
        UserPreferences prefs = UserPreferences.getInstance();
        // The key 0 must match the one read in showSteps, or the walkthrough reappears on the next
        // view creation.
        prefs.setOnboarded(userId, true, 0);
        // Posted on the default EventBus, so any subscriber registered for ReminderScheduleEvent
        // reacts once onboarding ends.
        EventBus.getDefault().post(new ReminderScheduleEvent());
    }

    @Override
    public void onPause() {
        super.onPause();
        viewModel.clearData();
    }

    @Override
    public void onResume3() {
        try {
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.accountUrl));
            getActivity().startActivity(browse);
        } catch (ActivityNotFoundException e) {
            String linkHtml = getString(R.string.content_account_error_fmt, EmbraceUrls.accountUrl);
            Spannable span;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                span = (Spannable) Html.fromHtml(linkHtml, Html.FROM_HTML_MODE_COMPACT);
            } else {
                //noinspection deprecation
                span = (Spannable) Html.fromHtml(linkHtml);
            }
            DialogUtils.showHtmlDialog(this.getActivity(), R.string.alert_default, span);
        }
    }

    @Override
    public void openCaregivers() {
        // With zero enabled caregivers the add screen opens for result 10101; otherwise the host,
        // which must be a MainActivity, switches to page 1.
        if (SessionStore.getInstance().getUser().getEnabledCaregivers().size() == 0) {
            Intent intent = new Intent(getActivity(), CaregiverAddActivity.class);
            startActivityForResult(intent, 10101);
        } else {
            ((MainActivity) getActivity()).selectPage(1);

        }
    }

    @Override
    public void showExternalLinkDialog() {
        new MessageDialog.Builder(getActivity())
                .setTitleRes(R.string.title_important)
                .setMessageRes(R.string.alert_dialog_important)
                .setPositive(R.string.button_ok, this::openExternalCta)
                .setNegative(R.string.button_cancel, null)
                .build()
                .show();
    }

    private Object openExternalCta() throws Exception {
        try {
            // The event is tracked before the launch, so it is recorded even when the fallback
            // dialog is shown.
            tracker.trackEvent("external_cta");
            Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(EmbraceUrls.clinicalTrialAgreementUrl));
            startActivity(browse);
        } catch (ActivityNotFoundException e) {
            String linkHtml = getString(R.string.content_account_error_fmt, EmbraceUrls.clinicalTrialAgreementUrl);
            Spannable span;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                span = (Spannable) Html.fromHtml(linkHtml, Html.FROM_HTML_MODE_COMPACT);
            } else {
                //noinspection deprecation
                span = (Spannable) Html.fromHtml(linkHtml);
            }
            DialogUtils.showHtmlDialog(getActivity(), R.string.alert_default, span);
        }
        // The callback returns Object, so null is returned after either path.
        return null;
    }

    @Override
    public void showRange(int inactiveStart, int inactiveEnd, int textStart, int textEnd) {
        // The four bounds are passed unchanged to the tooltip dialog, which is shown in the child
        // fragment manager.
        TooltipDialog.newInstance(inactiveStart, inactiveEnd, textStart, textEnd).show(getChildFragmentManager(), "");
    }

    @Override
    public void onPause2() {
        BatteryTooltipDialog.newInstance().show(getChildFragmentManager(), "");
    }

    @Override
    public boolean isRunning() {
        // True only when fine location permission is currently granted.
        return (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10102: {
                // Request 10102 comes from setTimestamp's caregiver details screen.
                if (resultCode == Activity.RESULT_OK) {
                    data.getBooleanExtra("deleted", false);
                }
                break;
            }
            case 13104: {
                // For request 13104 the what's-new flag is cleared for the current user regardless
                // of resultCode.
                long userId = SessionStore.getInstance().getUserId();
                UserPreferences.getInstance().setStartWhatsNew(userId, false);
                break;
            }
        }
        // Runs for every request code, including 10101 from openCaregivers, so the list redraws
        // after any returned screen.
        if (binding.itemList.getAdapter() != null) {
            binding.itemList.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setTimestamp(long caregiverId) {
        Intent intent = new Intent(getActivity(), CaregiverDetailsActivity.class);
        // The caregiver id travels under the extra key CAREGIVER_ID, and the result returns under
        // request 10102.
        intent.putExtra("CAREGIVER_ID", caregiverId);
        startActivityForResult(intent, 10102);
    }
}
