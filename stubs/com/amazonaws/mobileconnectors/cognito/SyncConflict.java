// Stand-in for AWS Cognito Sync's SyncConflict (not served): a record changed both on this device
// and remotely since the last sync.
package com.amazonaws.mobileconnectors.cognito;

public class SyncConflict {
    private final Record remoteRecord;
    private final Record localRecord;

    public SyncConflict(Record remoteRecord, Record localRecord) {
        this.remoteRecord = remoteRecord;
        this.localRecord = localRecord;
    }

    /** Resolves the conflict by keeping the remote value. */
    public Record resolveWithRemoteRecord() {
        return remoteRecord;
    }
}
