/*
 * Exercises FcmListenerService's handling of push data messages and the registration of the
 * current push token with the account's SNS endpoint. data builds a message payload from
 * alternating keys and values. The plan test follows the push to the ManageSubsService intent,
 * runs that service itself and reads the sticky SubscriptionStateHolder that appears on EventBus.
 * The token test seeds an endpoint file under its own aws.local.dir, polls an AmazonSNSClient
 * until the endpoint's Token equals the app's token, and restores the property afterwards.
 */
package com.obrorix.embrace.alert.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.services.sns.AmazonSNSClient;
import com.amazonaws.services.sns.model.GetEndpointAttributesRequest;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.obrorix.embrace.alert.AlertApplication;
import com.obrorix.embrace.alert.SignedIn;
import com.obrorix.embrace.alert.StartExample;
import com.obrorix.embrace.alert.service.FcmListenerService;
import com.obrorix.embrace.alert.service.KeepAliveService;
import com.obrorix.embrace.alert.service.ManageSubsService;
import com.obrorix.lib.datamodel.request.SnsEndpointRequest;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import unnamed.PushHelper;
import unnamed.SessionStore;
import unnamed.SubscriptionStateHolder;

/**
 * Push: a data message shows its notification; "subscription_updated" refreshes the plan from the
 * backend; a new push token is written to the account's push endpoint at the next start.
 */
@RunWith(StartExample.Host.class)
public class PushTest {

    @Test
    public void aMessageWithTitleAndTextShowsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        FcmListenerService push = Robolectric.buildService(FcmListenerService.class).create().get();
        push.onMessageReceived(new RemoteMessage("push", data("title", "Alert", "message", "")));
        // An empty message shows no notification, even when it has a title.
        assertEquals(0, notifications.getActiveNotifications().length);

        push.onMessageReceived(new RemoteMessage("push", data("title", "Alert", "message", "Your plan has changed.")));
        // With text, the notification is posted under id 1010 with the message as its text.
        Notification shown = shadowOf(notifications).getNotification(1010);
        assertEquals("Your plan has changed.", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }

    @Test
    public void subscriptionUpdatedRefreshesThePlan() throws Exception {
        String email = "push-plan@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        AlertApplication app = (AlertApplication) RuntimeEnvironment.getApplication();
        app.tokenManager.loadToken();
        ServiceController<KeepAliveService> keepAlive = Robolectric.buildService(KeepAliveService.class).create();
        // Empties the queue of services started so far, so the next read sees only what the push
        // starts.
        while (shadowOf(app).getNextStartedService() != null) { }

        // The backend now holds plan 3, active; the push carries no plan, so the new state has to
        // come from the backend.
        SignedIn.backend().setSubscription(email, "active", 3, "seizure:alert");
        Robolectric.buildService(FcmListenerService.class).create().get()
                .onMessageReceived(new RemoteMessage("push", data("action", "subscription_updated")));
        // The push itself only starts ManageSubsService.
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(ManageSubsService.class.getName(), refresh.getComponent().getClassName());
        // Removes any earlier sticky state, so the wait below ends only on state posted after this
        // point.
        EventBus.getDefault().removeStickyEvent(SubscriptionStateHolder.class);
        // Robolectric does not run started services by itself, so the service is built with the
        // captured intent and started.
        Robolectric.buildService(ManageSubsService.class, refresh).create().startCommand(0, 1);
        SignedIn.idleUntil(() -> EventBus.getDefault().getStickyEvent(SubscriptionStateHolder.class) != null);
        SubscriptionStateHolder state = EventBus.getDefault().getStickyEvent(SubscriptionStateHolder.class);
        assertEquals(3, state.getSubscriptionState().getPlan());
        assertEquals("active", state.getSubscriptionState().getStatus());
        // Destroys the keep-alive service so it does not outlive the test.
        keepAlive.destroy();
    }

    @Test
    public void aNewTokenIsRegisteredWithThePushEndpointAtTheNextStart() throws Exception {
        String email = "push-token@example.com";
        SignedIn.account(email);
        SignedIn.as(email);
        AlertApplication app = (AlertApplication) RuntimeEnvironment.getApplication();
        app.tokenManager.loadToken();
        // SNS of this run alone: another run on this machine may write its own token to the same ARN
        File cloud = Files.createTempDirectory("aws-local").toFile();
        // setProperty returns the previous value, which the finally block restores, or clears the
        // property if there was none.
        String before = System.setProperty("aws.local.dir", cloud.getPath());
        try {
            // the backend has given this account a push endpoint, made with an older token
            String arn = "arn:aws:sns:us-east-1:000000000000:endpoint/GCM/alert/push-token";
            // The file name is the URL-encoded ARN plus .properties under sns; its contents are
            // key=value lines.
            File endpoint = new File(cloud, "sns/" + URLEncoder.encode(arn, "UTF-8") + ".properties");
            endpoint.getParentFile().mkdirs();
            Files.write(endpoint.toPath(), "Token=old-token\nEnabled=true\n".getBytes());
            // The backend records the ARN as this account's endpoint; blockingFirst waits for the
            // reply.
            app.embraceApiInterface.postSNSEndpoint(app.tokenManager.getToken(), SessionStore.getInstance().getUserId(),
                    new SnsEndpointRequest(arn)).blockingFirst();

            // the app starts with its current (newer) push token: the start screen sets up push for a
            // signed-in user whose agreements are signed
            String token = FirebaseInstanceId.getInstance().getToken();
            PushHelper.setupPushNotification(app.embraceApiInterface, app.tokenManager);
            // Reads back the endpoint's attributes; the wait below ends once its Token equals the
            // app's token.
            AmazonSNSClient sns = new AmazonSNSClient(null, new ClientConfiguration());
            SignedIn.idleUntil(() -> token.equals(sns.getEndpointAttributes(new GetEndpointAttributesRequest().withEndpointArn(arn)).getAttributes().get("Token")));
        } finally {
            if (before == null) System.clearProperty("aws.local.dir");
            else System.setProperty("aws.local.dir", before);
        }
    }

    private static Map<String, String> data(String... pairs) {
        Map<String, String> data = new HashMap<>();
        // Expects an even number of strings, read as key then value; with an odd count the last
        // key has no value and pairs[i + 1] throws.
        for (int i = 0; i < pairs.length; i += 2) data.put(pairs[i], pairs[i + 1]);
        return data;
    }
}
