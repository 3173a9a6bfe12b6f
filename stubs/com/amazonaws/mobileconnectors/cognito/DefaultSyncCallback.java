// Stand-in for AWS Cognito Sync's DefaultSyncCallback (not served): a sync callback that takes the
// remote value of every conflict and only logs the outcome.
package com.amazonaws.mobileconnectors.cognito;

import android.util.Log;

import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;

import java.util.ArrayList;
import java.util.List;

public class DefaultSyncCallback implements Dataset.SyncCallback {
    private static final String TAG = "DefaultSyncCallback";

    @Override
    public void onSuccess(Dataset dataset, List<Record> updatedRecords) {
        Log.d(TAG, "Synced " + updatedRecords.size() + " updated records");
    }

    @Override
    public boolean onConflict(Dataset dataset, List<SyncConflict> conflicts) {
        List<Record> resolved = new ArrayList<>();
        for (SyncConflict conflict : conflicts) {
            resolved.add(conflict.resolveWithRemoteRecord());
        }
        dataset.resolve(resolved);
        return true;
    }

    @Override
    public boolean onDatasetDeleted(Dataset dataset, String datasetName) {
        return true;
    }

    @Override
    public boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames) {
        return false;
    }

    @Override
    public void onFailure(DataStorageException exception) {
        Log.w(TAG, "Sync failed", exception);
    }
}
