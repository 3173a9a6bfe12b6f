// Stand-in for AWS Cognito Sync's Dataset (not served): a named set of key/value records of one
// identity, kept on the device in shared preferences. There is no remote copy here, so a sync
// writes the local records through and reports no remote updates and no conflicts.
package com.amazonaws.mobileconnectors.cognito;

import android.content.SharedPreferences;

import com.amazonaws.mobileconnectors.cognito.exceptions.DataStorageException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Dataset {
    private final String name;
    private final SharedPreferences records;

    Dataset(String name, SharedPreferences records) {
        this.name = name;
        this.records = records;
    }

    public void put(String key, String value) {
        records.edit().putString(key, value).apply();
    }

    /** The records sorted by key. */
    public List<Record> getAllRecords() {
        List<Record> all = new ArrayList<>();
        for (Map.Entry<String, ?> e : new TreeMap<>(records.getAll()).entrySet()) {
            all.add(new Record(e.getKey(), (String) e.getValue()));
        }
        return all;
    }

    /** Writes the records to storage, then reports the outcome to the callback. */
    public void synchronize(SyncCallback callback) {
        if (records.edit().commit()) {
            callback.onSuccess(this, new ArrayList<Record>());
        } else {
            callback.onFailure(new DataStorageException("Unable to store dataset " + name, null));
        }
    }

    /** Stores the records chosen to resolve conflicts. */
    public void resolve(List<Record> resolved) {
        SharedPreferences.Editor editor = records.edit();
        for (Record record : resolved) {
            editor.putString(record.getKey(), record.getValue());
        }
        editor.apply();
    }

    public interface SyncCallback {
        void onSuccess(Dataset dataset, List<Record> updatedRecords);

        boolean onConflict(Dataset dataset, List<SyncConflict> conflicts);

        boolean onDatasetDeleted(Dataset dataset, String datasetName);

        boolean onDatasetsMerged(Dataset dataset, List<String> datasetNames);

        void onFailure(DataStorageException exception);
    }
}
