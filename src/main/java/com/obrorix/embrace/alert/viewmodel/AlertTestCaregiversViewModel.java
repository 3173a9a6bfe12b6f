/*
 * Lists the session user's enabled caregivers as selectable CaregiverModel rows, where a click
 * toggles a row's expanded flag and onSubmit passes the expanded caregivers to the view. Each
 * attachView reloads the list.
 */
package com.obrorix.embrace.alert.viewmodel;

import com.obrorix.lib.datamodel.Caregiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import unnamed.AnalyticsTracker;
import unnamed.BindingSelector;
import unnamed.CaregiverListView;
import unnamed.ItemClickListener;
import android.databinding.ObservableBoolean;
import unnamed.ProgressListener2;
import unnamed.SeizureAlertManager;
import unnamed.SessionStore;
import unnamed.SimpleBindingSelector;
import android.databinding.ObservableArrayList;

public class AlertTestCaregiversViewModel extends BaseViewModel {
    public final ObservableArrayList<CaregiverModel> caregivers = new ObservableArrayList<>();
    public final ObservableBoolean noCaregiversSelected = new ObservableBoolean();

    private SeizureAlertManager caregiverProvider;
    private AnalyticsTracker settings;

    @Override
    public void setView(Object data) {
        attachView((CaregiverListView) data);
    }

    @Inject
    public AlertTestCaregiversViewModel(SeizureAlertManager caregiverProvider, AnalyticsTracker settings) {
        this.caregiverProvider = caregiverProvider;
        this.settings = settings;
    }

    public void attachView(CaregiverListView data) {
        super.setView(data);
        loadCaregivers();
    }

    /**
     * Requires a session user; a null caregiver list leaves no rows. Every row starts collapsed
     * and gets the attached view as its progress listener, so the view must implement
     * ProgressListener2.
     */
    private void loadCaregivers() {
        List<Caregiver> contacts = SessionStore.getInstance()
                .getUser()
                .getEnabledCaregivers();
        caregivers.clear();
        if (contacts == null) {
            return;
        }

        // Rows follow Caregiver's natural order.
        Collections.sort(contacts);

        for (Caregiver caregiver : contacts) {
            caregivers.add(new CaregiverModel((ProgressListener2) getData(), caregiver, false));
        }
    }

    public BindingSelector<CaregiverModel> createAdapter() {
        return new SimpleBindingSelector<>(3, 2131558540);
    }

    public ItemClickListener<CaregiverModel> createClickListener() {
        return CaregiverModel::toggleExpanded;
    }

    public void onCaregiversChanged(Object updateMessage) {
        if (getData() != null) {
            // Update
            ((CaregiverListView) getData()).updateCaregivers();
        }
    }

    /**
     * Expanded rows count as selected; with none, noCaregiversSelected is raised and the view is
     * not called, and a later submit with a selection clears it.
     */
    public void onSubmit(Object data) {
        List<Caregiver> recipients = new ArrayList<>();
        for (CaregiverModel viewModel : caregivers) {
            if (viewModel.expanded.get()) {
                recipients.add(viewModel.getCaregiver());
            }
        }
        if (recipients.size() == 0) {
            noCaregiversSelected.set(true);
            return;
        } else {
            noCaregiversSelected.set(false);
        }

        if (getData() != null) {
            ((CaregiverListView) getData()).showCaregivers(recipients);
        }
    }
}
