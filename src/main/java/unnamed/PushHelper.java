/*
 * Keeps this device's push endpoint in step with the server. setupPushNotification waits for the
 * identity id, then asks the API for the user's SNS endpoint. A missing endpoint or an HTTP error
 * unregisters the device. An endpoint ARN leads to updateExistingDevice, which reconciles push
 * state and the stored Firebase token through the ServiceHub. The hub calls run on a newly started
 * background thread each time, because the API result is delivered on the main thread.
 */
package unnamed;

import com.obrorix.lib.embrace.api.EmbraceApiInterface;
import com.obrorix.lib.retrofit.RetrofitException;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PushHelper {

    private PushHelper() {

    }


    public static void setupPushNotification(EmbraceApiInterface apiInterface, TokenManager tokenManager) throws Exception {
        // get user id
        IdentityManager.getInstance().fetchIdentityId(new IdentityManager.IdentityCallback() {
            @Override
            public void onSuccess(String identityId) {
                // Without an identity id nothing is requested and only a warning is logged.
                if (identityId == null) {
                    Logger2.logWarning("identityId is null");
                    return;
                }

                try {
                    // get user id from session store
                    long userId = SessionStore.getInstance().getUserId();
                    // get token
                    String token = tokenManager.getToken();
                    // A null token is only logged. The endpoint request is still sent with it.
                    if (token == null) {
                        Logger2.logWarning("PushHelper - setupPushNotification error - token null");
                    }

                    apiInterface.getSNSEndpoint(token, userId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(snsEndpointResponse -> {
                                // A response without an endpoint ARN means there is nothing to
                                // update, so the device is unregistered.
                                if (snsEndpointResponse.getPayload().getEndpointArn() == null) {
                                    unregisterAsync();
                                } else {
                                    updateExistingDeviceAsync(snsEndpointResponse.getPayload().getEndpointArn());
                                }
                            }, e -> {
                                RetrofitException re = RetrofitException.fromThrowable(e);
                                // Any HTTP error response unregisters the device. Network and
                                // other failures only log.
                                if (re.getKind() == RetrofitException.ErrorKind.HTTP) {
                                    try {
                                        unregisterAsync();
                                    } catch (Exception ex) {
                                        Logger2.logWarning("PushHelper - getSNSEndpoint error - " + re.getMessage());
                                    }
                                } else {
                                    Logger2.logWarning("PushHelper - getSNSEndpoint error - " + re.getMessage());
                                }
                            });
                } catch (Exception e) {
                    // Catches exceptions thrown while building the request, such as from
                    // SessionStore or the token manager. It does not catch errors from the
                    // asynchronous call.
                    CrashReporter.report(e);
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger2.logWarning("PushHelper - getSNSEndpoint - getUserId error - " + error.getMessage());
            }
        });
    }

    private static void updateExistingDeviceAsync(String endpointArn) {
        // Starts a fresh thread for every call, so the ServiceHub work stays off the main thread
        // that delivers the API result.
        new Thread(() -> updateExistingDevice(endpointArn)).start();
    }

    private static void updateExistingDevice(String endpointArn) {
        try {
            ServiceHub hub = AwsClient.getInstance().getServiceHub();
            // A device already registered for push only has push switched on if it is off. The
            // endpoint attributes are not read.
            if (hub.isPushRegistered()) {
                if (!hub.isPushEnabled()) {
                    hub.setPushEnabled(true);
                }
            } else {
                Map<String, String> attributes = hub.getEndpointAttributes(endpointArn);
                // When the endpoint's attributes cannot be read, or the ARN contains "APNS", the
                // device is unregistered rather than updated.
                if (attributes == null || endpointArn.contains("APNS")) {
                    hub.unregisterDevice();
                } else {
                    // get token
                    String token = attributes.get("Token");
                    String expectedToken = FirebaseInstanceId.getInstance().getToken();
                    // A null Firebase token never equals the stored one, so it goes to the branch
                    // that writes the token.
                    if (expectedToken != null && expectedToken.equals(token)) {
                        // Same token but "Enabled" missing or "false": the endpoint is deleted and
                        // push enabled. When "Enabled" is "true", nothing changes.
                        if (!attributes.containsKey("Enabled") ||
                                "false".equals(attributes.get("Enabled"))) {

                            hub.deleteEndpoint(endpointArn);
                            hub.setPushEnabled(true);
                        }
                    } else {
                        // Writes the current Firebase token into the map read from the endpoint
                        // and pushes the whole map back. Other attributes keep their values.
                        attributes.put("Token", expectedToken);
                        hub.setEndpointAttributes(endpointArn, attributes);
                        hub.setPushEnabled(true);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure in the reconciliation is reported with its message rather than thrown on
            // the background thread.
            CrashReporter.report("PushHelper - updateExistingDevice - " + e.getMessage(), e);
        }
    }

    private static void unregisterAsync() {
        // Unregistering also runs on a new thread for each call.
        new Thread(PushHelper::unregister).start();
    }

    private static void unregister() {
        AwsClient.getInstance().getServiceHub().unregisterDevice();
    }

}
