package com.obrorix.embrace.alert.device;

import static com.obrorix.embrace.alert.device.Wristband.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.service.KeepAliveService;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.SessionStore;
import unnamed.wearable.Wearable;

/** Sessions recorded on the wristband are stored on the phone and uploaded, on Wi-Fi when the user asks so. */
@RunWith(StartExample.Host.class)
public class SessionUploadTest {

    @Test
    public void recordedSessionIsStoredThenUploadedOnlyOnWifiWhenWifiOnlyIsSet() throws Exception {
        File cloud = Files.createTempDirectory("aws-local").toFile();
        String before = System.setProperty("aws.local.dir", cloud.getPath());
        try {
            Wearable wearable = Wristband.paired("upload-j22@example.com", "1U22", "EB:0A:00:00:01:22");
            KeepAliveService service = Wristband.connected();
            // the app has the wristband record; a session of two minutes and ten seconds follows
            pass(wearable::isRecording, 30);
            assertEquals(3, wearable.recordSession(130));
            // the log sync the app asks for every sixth status
            pass(() -> wearable.getPendingFiles() == 0 && pending() == 1, 60);

            SessionStore.getInstance().setOnlyWifiUpload(true);
            network(ConnectivityManager.TYPE_MOBILE);
            // the Wi-Fi check is made within the sync, before any upload starts
            sync(service);
            assertTrue(uploaded(cloud).isEmpty());

            network(ConnectivityManager.TYPE_WIFI);
            sync(service);
            pass(() -> pending() == 0, 30);
            List<File> objects = uploaded(cloud);
            assertEquals(1, objects.size());
            String key = SessionStore.getInstance().getUserId() + File.separator + "1U22" + File.separator;
            assertTrue(objects.get(0).getPath(), objects.get(0).getPath().contains(key));
            Properties meta = new Properties();
            try (FileInputStream in = new FileInputStream(objects.get(0).getPath() + ".metadata")) {
                meta.load(in);
            }
            assertEquals("AES256", meta.getProperty("x-amz-server-side-encryption"));
            // from the first file's start to the last one's end
            assertEquals("130", meta.getProperty("x-amz-meta-duration"));
            assertTrue(SessionStore.getInstance().getLastUpload() > 0);
            service.onDestroy();
        } finally {
            if (before == null) System.clearProperty("aws.local.dir");
            else System.setProperty("aws.local.dir", before);
        }
    }

    /** The service's periodic sync, on its own thread as there. */
    private static void sync(KeepAliveService service) throws Exception {
        Executors.newSingleThreadExecutor().submit(() -> service.subscriptionManager.init(service)).get();
    }

    /** Closed sessions waiting for upload (the database is read off the main thread, as the app does). */
    private static int pending() {
        try {
            return Executors.newSingleThreadExecutor().submit(
                    () -> SessionStore.getInstance().getDatabase().getSessionDao().getAllSessions().size()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) Wristband.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED));
    }

    private static List<File> uploaded(File cloud) throws Exception {
        List<File> found = new ArrayList<>();
        File s3 = new File(cloud, "s3");
        if (!s3.isDirectory()) return found;
        try (java.util.stream.Stream<java.nio.file.Path> paths = Files.walk(s3.toPath())) {
            paths.filter(p -> p.toString().endsWith(".sex")).forEach(p -> found.add(p.toFile()));
        }
        return found;
    }
}
