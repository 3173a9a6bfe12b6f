/*
 * Uploads stored sessions to an S3 bucket. upload checks identity and connectivity and saves the
 * context and ConnectivityManager in fields; requestCredentials fetches an identity and
 * credentials provider; uploadAll then streams the sessions on a background scheduler through
 * uploadSession. uploadSession rechecks connectivity per session, corrects clock skew against an
 * NTP server and puts each session's content with metadata and server-side encryption. The fields
 * set by upload are read later on the I/O thread, so upload must run before any session is sent.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;

class SessionUploader {

    private AWSCredentialsProvider credentialsProvider;

    private Configuration settings;

    private ConnectivityManager connectivityManager;

    private Context context;

    SessionUploader(Configuration settings) {

        this.settings = settings;
    }

    /**
     * Returns without uploading when neither a positive user id nor a token exists, or when there
     * is no usable network; SessionManager.init runs the same checks before calling it.
     */
    void upload(Context context, List<SessionFile> sessions) {
        // Check user
        this.context = context;
        long userId = SessionStore.getInstance().getUserId();
        String token = SessionStore.getInstance().getJwtToken();
        if (userId <= 0 && token == null) {
            return;
        }
        // Kept in a field because uploadSession, running later on the I/O thread, reads it again
        // for each session.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            Logger2.logInfo("SessionUploader - Unable to get ConnectivityManager");
            return;
        }

        NetworkInfo activeNetwork = this.connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {

            boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            if (SessionStore.getInstance().isOnlyWifiUpload() && !isWiFi) {
                Logger2.logInfo("SessionUploader - Upload failed - No WIFI");
            } else {
                requestCredentials(sessions);
            }
        } else {
            Logger2.logInfo("SessionUploader - Upload failed - No Data connection");
        }
    }

    private void requestCredentials(final List<SessionFile> sessions) {
        // Fetch the credentials provider, then upload the sessions
        try {

            IdentityManager.getInstance().fetchIdentityId(new IdentityManager.IdentityCallback() {
                @Override
                public void onSuccess(String identityId) {
                    // If getCredentialsProvider throws, the field keeps whatever value it held
                    // before, so a provider from an earlier run can still let the upload go ahead.
                    try {
                        credentialsProvider = IdentityManager.getInstance().getCredentialsProvider();
                    } catch (Exception e) {
                        Logger2.logWarning("SessionUploader - No credentialsProvider");
                    }
                    if (credentialsProvider != null)
                        uploadAll(sessions);
                }

                @Override
                public void onError(Throwable e) {
                    Logger2.logWarning("SessionUploader - error - " + e.toString() + " - " + e.getMessage());
                }
            });
        } catch (Exception e) {
            Logger2.logWarning("SessionUploader - Error getting credentialsProvider");
        }
    }

    private AmazonS3Client createS3Client() {
        ClientConfiguration clientcfg = new ClientConfiguration();

        // 30-second connect and socket timeouts, up to 3 retries per request and at most 8 pooled
        // connections.
        clientcfg.setConnectionTimeout(30000);
        clientcfg.setSocketTimeout(30000);
        clientcfg.setMaxErrorRetry(3);
        clientcfg.setMaxConnections(8);

        return new AmazonS3Client(credentialsProvider, clientcfg);
    }

    private void uploadAll(List<SessionFile> sessions) {

        final AmazonS3Client s3 = createS3Client();

        // Sessions are uploaded one by one on the Schedulers.io() scheduler. recordUploadTime runs after
        // every session, whether uploadSession returned true or false.
        Flowable.fromIterable(sessions)
                .subscribeOn(Schedulers.io())
                .map(s -> uploadOne(s3, s))
                .subscribe(SessionUploader::recordUploadTime, SessionUploader::logUploadError);
    }

    private Boolean uploadOne(AmazonS3Client s3, SessionFile session) throws Exception {
        return uploadSession(s3, session);
    }

    private static void recordUploadTime(Boolean b) throws Exception {
        // Stored as whole seconds since the epoch.
        SessionStore.getInstance().setLastUpload(new Date().getTime()/1000);
    }

    private static void logUploadError(Throwable e) throws Exception {
        Logger2.logWarning("SessionUploader - error - " + e.toString() + " - " + e.getMessage());
    }

    private boolean uploadSession(AmazonS3Client s3, SessionFile session) {
        session.reloadEmbFiles();
        // The object key is user id, serial and timestamp joined by slashes with a .sex suffix,
        // e.g. 7/S1/1000.sex.
        String entry = String.format(Locale.ENGLISH, "%s/%s/%d.sex",
                session.getUserId(),
                session.getSerial(),
                session.getTimestamp());

        Logger2.logDebugEntry(new LogSession(entry, "uploading"));

        // Sessions with timestamp 0 are skipped and reported as not uploaded.
        if(session.getTimestamp() == 0) {
            return false;
        }
        if (connectivityManager == null) {
            Logger2.logInfoEntry(new LogSession(entry, "Unable to get ConnectivityManager"));
            return false;
        }

        NetworkInfo activeNetwork = this.connectivityManager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
        if (isConnected) {

            boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            if (SessionStore.getInstance().isOnlyWifiUpload() && !isWiFi) {
                Logger2.logInfoEntry(new LogSession(entry, "Upload failed - No WIFI"));
                return false;
            } else {

                try {
                    NtpClient client = new NtpClient();
                    if (client.requestTime(settings.getTimeServerHost(), settings.getTimeServerPort(), 5000)) {
                        // now is the NTP clock minus the local clock in ms, and the division
                        // truncates toward zero: e.g. 90,500 ms gives 90 seconds and sets the
                        // offset, while 45,000 gives 45 and leaves it. The offset stays on the
                        // shared client for later sessions.
                        long now = client.getNtpTime() - System.currentTimeMillis();
                        long seconds = now / 1000;
                        if (Math.abs(seconds) > 60) {
                            s3.setTimeOffset((int) seconds);
                        }
                    }

                    ObjectMetadata meta = new ObjectMetadata();

                    Map<String, String> dict = session.toUploadParams();
                    dict.put("appversion", String.format(Locale.ENGLISH, "%s (%d)", settings.getAppVersionName(), settings.getAppVersionCode()));
                    dict.put("appplatform", "Android");
                    dict.put("appplatformversion", settings.getOsVersion());
                    dict.put("device", Logger2.getDeviceName());
                    dict.put("app", settings.getAppName());
                    meta.setUserMetadata(dict);
                    meta.setSSEAlgorithm(ObjectMetadata.AES_256_SERVER_SIDE_ENCRYPTION);

                    byte[] data = session.getContent();
                    // Setting the length from the byte array tells the client the object size
                    // before it reads the stream.
                    meta.setContentLength(data.length);
                    InputStream stream = new ByteArrayInputStream(data);

                    PutObjectRequest request = new PutObjectRequest(settings.getBucketName(), entry, stream, meta);
                    s3.putObject(request);
                } catch (Exception e) {
                    // After any failure the field is cleared, so a later requestCredentials
                    // uploads only if getCredentialsProvider succeeds again.
                    credentialsProvider = null;
                    Logger2.logErrorEntry(new LogSession(entry, "error" + e.getMessage()));
                    return false;
                }

                Logger2.logInfoEntry(new LogSession(entry, "uploaded"));
                // Marked uploaded only after putObject returns without throwing.
                session.markUploaded();
                return true;
            }
        } else {
            Logger2.logInfoEntry(new LogSession(entry, "Upload failed - No Data connection"));
        }
        return false;
    }
}
