/*
 * Checks the offline database that AppModule builds, through its primary, secondary and tertiary
 * DAOs. The first test inserts a seizure record, reads it back by the id the insert returned, then
 * deletes it. The second stores a seizure, an alert status and a device event that points at both
 * by id, then clears all tables. Every DAO call runs on a single-thread executor and is awaited
 * with get(), so each step finishes before the next one starts, and a failure on the worker is
 * thrown again here wrapped in an ExecutionException.
 */
package com.obrorix.embrace.alert.dataprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrorix.lib.datamodel.alert.AlertStatus;
import com.obrorix.lib.datamodel.events.DeviceEvent;

import com.obrorix.lib.datamodel.events.Seizure;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import unnamed.AlertRecord;
import unnamed.AppModule;
import unnamed.DeviceEventRecord;
import unnamed.SeizureRecord;

@RunWith(com.obrorix.embrace.alert.StartExample.Host.class)
public class OfflineDatabaseTest {

    @Test
    public void aSeizureKeptOfflineIsReadBackUntilItsUploadRemovesIt() throws Exception {
        // the database the app builds in AppModule (Room.databaseBuilder), used off the main thread
        OfflineDatabase db = new AppModule().provideOfflineDatabase(RuntimeEnvironment.getApplication());
        // One worker thread runs the calls in the order they are submitted, so the lookup below
        // always sees the insert.
        ExecutorService worker = Executors.newSingleThreadExecutor();

        Seizure seizure = new Seizure();
        seizure.setStartedAt(new Date(1000));
        // The first factory argument, 5000, is the value read back as the timestamp; the uuid set
        // on this record is compared with the stored one.
        SeizureRecord record = SeizureRecord.FACTORY.create(5000, seizure);
        // The insert returns the new row id, which both lookups use.
        long id = worker.submit(() -> db.getPrimaryDao().insert(record)).get();

        SeizureRecord read = worker.submit(() -> db.getPrimaryDao().findById(id)).get();
        assertEquals(5000, read.getTimestamp());
        assertEquals(record.getUuid(), read.getUuid());
        assertEquals(new Date(1000), read.getStartedAt());

        // once uploaded, OfflineSeizureChecker drops the row through the DAO's delete
        worker.submit(() -> db.getPrimaryDao().delete(read)).get();
        // After the delete, findById gives null instead of throwing.
        assertNull(worker.submit(() -> db.getPrimaryDao().findById(id)).get());
    }

    @Test
    public void clearingTheTablesAlsoClearsStoredDeviceEvents() throws Exception {
        OfflineDatabase db = new AppModule().provideOfflineDatabase(RuntimeEnvironment.getApplication());
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Seizure seizure = new Seizure();
        seizure.setStartedAt(new Date(2000));
        AlertStatus status = new AlertStatus(0, 5000, -6, null, null);
        DeviceEvent event = new DeviceEvent(0, 5000, 0, 2, 1, null, null, (byte) 1, null, seizure, null, status, null, null);
        // the three rows SeizureAlertManager keeps for an alert event it could not post
        worker.submit(() -> {
            long seizureId = db.getPrimaryDao().insert(SeizureRecord.FACTORY.create(5000, seizure));
            long statusId = db.getTertiaryDao().insert(AlertRecord.FACTORY.create(5000, status));
            // The row ids are narrowed from long to int for the event's links to the seizure and
            // status rows, which holds only while ids stay within int range.
            return db.getSecondaryDao().insert(DeviceEventRecord.FACTORY.create(event, (int) seizureId, (int) statusId));
        }).get();

        worker.submit(db::clearAllTables).get();
        // The query returns an empty list rather than null, so isEmpty() shows that the event row
        // went with the other tables.
        assertTrue(worker.submit(() -> db.getSecondaryDao().findByUserId(5000)).get().isEmpty());
    }
}
