/*
 * Uploads device events that were stored offline, once a broadcast arrives while the network is up
 * and a user is logged in. onReceive hands the work to a new thread, which reads the user's stored
 * device events. For each event it looks up the linked seizure and alert status rows and posts all
 * three to the API as one DeviceEvent. A successful response deletes the three rows on another new
 * thread. A failure only logs, so the rows stay for the next broadcast.
 */
package com.obrorix.embrace.alert.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.obrorix.embrace.alert.dataprovider.OfflineDatabase;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.alert.AlertStatus;
import com.obrorix.lib.datamodel.events.DeviceEvent;
import com.obrorix.lib.datamodel.events.Seizure;
import com.obrorix.lib.datamodel.response.DeviceEventResponse;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;

import dagger.android.DaggerBroadcastReceiver;

import java.util.List;

import javax.inject.Inject;

import unnamed.AlertRecord;
import unnamed.AppUtils;
import unnamed.DeviceEventRecord;
import io.reactivex.schedulers.Schedulers;
import unnamed.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.SeizureRecord;
import unnamed.SessionStore;
import unnamed.TokenManager;

public class OfflineSeizureChecker extends DaggerBroadcastReceiver {


    /**
     * Filled by the Dagger injection that super.onReceive performs, and null before that call.
     */
    @Inject
    public EmbraceApiInterface api;

    @Inject
    public OfflineDatabase database;

    @Inject
    public TokenManager provider;


    @Override
    public void onReceive(Context context, Intent intent) {
        // Must run first, because it injects api, database and provider, which the rest of the
        // method uses.
        super.onReceive(context, intent);
        Log.d("OfflineSeizureChecker", "onReceive");

        // Without network or a logged-in user nothing is read, so stored rows are left for a later
        // broadcast.
        if (!AppUtils.isNetworkAvailable(context)) return;

        User currentUser = SessionStore.getInstance().getUser();
        if (currentUser == null) return;

        // The database reads block, so they run on a new thread rather than on the thread that
        // called onReceive.
        new Thread(() -> checkOfflineSeizures(currentUser)).start();
    }

    private void checkOfflineSeizures(final User currentUser) {
        List<DeviceEventRecord> eventRecords = database.getSecondaryDao().findByUserId(currentUser.getId());

        // Each event is posted on its own and the loop does not wait for responses, so requests
        // for several events can be in flight at once. An empty list posts nothing.
        for(DeviceEventRecord eventRecord : eventRecords){
            // The event's getSequenceNumber and getSequenceTotal values are used as the ids of its
            // seizure row and alert status row.
            SeizureRecord seizure = database.getPrimaryDao().findById(eventRecord.getSequenceNumber());
            AlertRecord alertStatus = database.getTertiaryDao().findById(eventRecord.getSequenceTotal());

            postSeizure(eventRecord, seizure, alertStatus);
        }
    }

    private void postSeizure(final DeviceEventRecord deviceEventRecord, final SeizureRecord seizureRecord, final AlertRecord alertStatusRecord){
        final User currentUser = SessionStore.getInstance().getUser();
        final String token = provider.getToken();

        Seizure seizure = new Seizure();
        seizure.setFalsePositive(seizureRecord.isFalsePositive());
        seizure.setStartedAt(seizureRecord.getStartedAt());
        seizure.setReceivedAt(seizureRecord.getReceivedAt());
        seizure.setLocationLongitude(seizureRecord.getLocationLongitude());
        seizure.setLocationLatitude(seizureRecord.getLocationLatitude());
        seizure.setLocationAccuracy(seizureRecord.getLocationAccuracy());

        // The id is passed as 0 and the last two fields as null; only the timestamp and reason
        // come from the stored row.
        AlertStatus alertStatus = new AlertStatus(0L, alertStatusRecord.getTimestamp(), alertStatusRecord.getReason(), null, null);

        // The event id is passed as 0 and the trigger event type is narrowed from long to int. Of
        // the object arguments, only seizure and alertStatus are filled.
        DeviceEvent event = new DeviceEvent(
                0L,
                deviceEventRecord.getUserId(),
                deviceEventRecord.getDeviceId(),
                deviceEventRecord.getTimestamp(),
                (int) deviceEventRecord.getTriggerEventTypeId(),
                deviceEventRecord.getFirmware(),
                deviceEventRecord.getAppRelease(),
                // sensitivity level 2 is sent when none was stored
                deviceEventRecord.getSensitivityLevel() == null ? (byte) 2 : deviceEventRecord.getSensitivityLevel().byteValue(),
                null,
                seizure,
                null,
                alertStatus,
                null,
                null
        );

        // The request runs on the io scheduler and both callbacks run on the main thread. That is
        // why the success path starts another thread before it touches the database.
        api.postDeviceEvent(token, currentUser.getId(), event)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        deviceEventResponse -> {
                            onEventSaved(deviceEventRecord, seizureRecord, alertStatusRecord, deviceEventResponse);
                        }, throwable -> {
                            handleError(throwable);
                        });
    }

    /**
     * The response body is not read, and a successful call alone triggers the deletion.
     */
    private void onEventSaved(final DeviceEventRecord deviceEventRecord, final SeizureRecord seizureRecord, final AlertRecord alertStatusRecord, DeviceEventResponse response) throws Exception {
        Logger2.logInfo("Saved user's event seizure (OFFLINE)");
        deleteInBackground(deviceEventRecord, seizureRecord, alertStatusRecord);
    }

    private static void handleError(Throwable throwable) throws Exception {
        RetrofitException error = RetrofitException.fromThrowable(throwable);

        if (error.getKind() == RetrofitException.ErrorKind.HTTP) {
            try {

                ErrorResponse errorResponse = error.convertErrorBody(ErrorResponse.class);
                String method = "POST";
                // Strips the base URL so that only the path is logged. For example, with base URL
                // B and failing URL B + "x/y", the logged url is "/x/y".
                String url = error.getUrl().replace(error.getRetrofit().baseUrl().url().toString(), "/");
                Logger2.logResponseError(method, url, errorResponse);
            } catch (Exception exception) {

                // If the error body cannot be converted, the generic message is logged instead of
                // the response details.
                Logger2.logError("Error saving an user's event seizure (OFFLINE)");
            }
        } else {
            Logger2.logError("Error saving an user's event seizure (OFFLINE)");
        }
    }

    private void deleteInBackground(final DeviceEventRecord deviceEventRecord, final SeizureRecord seizureRecord, final AlertRecord alertStatusRecord) {
        new Thread(() -> deleteOfflineRecords(deviceEventRecord, seizureRecord, alertStatusRecord)).start();
    }

    private void deleteOfflineRecords(final DeviceEventRecord deviceEventRecord, final SeizureRecord seizureRecord, final AlertRecord alertStatusRecord){
        // The device event goes first because its NOT NULL foreign key columns still point at the
        // seizure and alert status rows. Removing those rows while they are still referenced would
        // hit the ON DELETE SET NULL action.
        database.getSecondaryDao().delete(deviceEventRecord);
        database.getPrimaryDao().delete(seizureRecord);
        database.getTertiaryDao().delete(alertStatusRecord);
    }
}
