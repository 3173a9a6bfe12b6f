/*
 * Fills the about panel: the first and second rows open the user's terms-of-use and privacy
 * agreements in EulaActivity, and the label shows the app version. The session user is read once
 * when the view is built and is captured by both click handlers. A screen view is tracked on each
 * resume and each time an agreement is opened.
 */
package com.obrorix.embrace.alert.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obrorix.embrace.alert.R;
import com.obrorix.embrace.alert.ui.activity.EulaActivity;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.UserAgreement;

import java.util.Locale;

import javax.inject.Inject;

import unnamed.AbstractPanelBinding;
import unnamed.AnalyticsTracker;
import unnamed.Configuration;
import android.databinding.DataBindingUtil;
import unnamed.ScreenView;
import unnamed.SessionStore;

public class AboutFragment extends Fragment implements ScreenView {

    @Inject public AnalyticsTracker analytics;
    @Inject public Configuration buildInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AbstractPanelBinding binding = (AbstractPanelBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_about, container, false);
        User user = SessionStore.getInstance().getUser();
        binding.firstRow.setOnClickListener(view -> onTermsClicked(user, view));
        binding.secondRow.setOnClickListener(view -> onPrivacyClicked(user, view));
        // Example: version name "3.1" and version code 42 give "3.1 (42)". Locale.ENGLISH keeps
        // the digits in ASCII form whatever the device locale.
        String version = String.format(Locale.ENGLISH, "%s (%d)", buildInfo.getAppVersionName(), buildInfo.getAppVersionCode());
        binding.label.setText(version);
        return binding.getRoot();
    }

    /**
     * Opens the first agreement whose name contains "EULA" (case-sensitive) and passes its id, URL
     * and name as extras. If none matches, the click does nothing and nothing is tracked.
     */
    private void onTermsClicked(User user, View view) {
        for (UserAgreement eulaAgreement : user.getAgreements()) {
            if (eulaAgreement.getName().contains("EULA")) {
                analytics.trackScreen("about_terms_of_use");
                Intent i = new Intent(getActivity(), EulaActivity.class);
                i.putExtra("AGREEMENT_ID", eulaAgreement.getId());
                i.putExtra("AGREEMENT_URL", eulaAgreement.getUrl());
                i.putExtra("AGREEMENT_TITLE", eulaAgreement.getName());
                startActivity(i);
                break;
            }
        }
    }

    /**
     * Same lookup as onTermsClicked, but it matches "Privacy" in the agreement name.
     */
    private void onPrivacyClicked(User user, View view) {
        for (UserAgreement privacyAgreement : user.getAgreements()) {
            if (privacyAgreement.getName().contains("Privacy")) {
                analytics.trackScreen("about_privacy_policy");
                Intent i = new Intent(getActivity(), EulaActivity.class);
                i.putExtra("AGREEMENT_ID", privacyAgreement.getId());
                i.putExtra("AGREEMENT_URL", privacyAgreement.getUrl());
                i.putExtra("AGREEMENT_TITLE", privacyAgreement.getName());
                startActivity(i);
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        analytics.trackScreen("about_main");
    }
}
