package com.obrorix.embrace.alert;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.obrorix.lib.datamodel.User;
import com.obrorix.lib.datamodel.response.ErrorResponse;
import com.obrorix.lib.embrace.api.login.LoginCallBack;

import java.util.concurrent.atomic.AtomicReference;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.BackendServer;
import standin.StandInServers;
import unnamed.AlertLoginHelper;

/**
 * For the job tests: an account of their own on the backend stand-in (so a
 * plan set for one test stays out of the others) and a sign-in through the app's login helper.
 */
public final class SignedIn {
    public static final String PASSWORD = "home-password";

    private SignedIn() {
    }

    public static BackendServer backend() throws Exception {
        return StandInServers.start().backend;
    }

    /** A new account with this email, first name "Home". */
    public static void account(String email) throws Exception {
        JsonObject spec = new JsonObject();
        spec.addProperty("email", email);
        spec.addProperty("password", PASSWORD);
        spec.addProperty("firstName", "Home");
        spec.addProperty("lastName", "User");
        spec.addProperty("country", "GB");
        backend().addUser(spec);
    }

    /** Signs in as the app's login screen does and waits for the session. */
    public static User as(String email) throws Exception {
        AlertApplication app = (AlertApplication) RuntimeEnvironment.getApplication();
        AtomicReference<Object> result = new AtomicReference<>();
        AlertLoginHelper.login(app.embraceApiInterface, email, PASSWORD, new LoginCallBack() {
            @Override
            public void onLogin(String token, User user) {
                result.set(user);
            }

            @Override
            public void onError(ErrorResponse error) {
                result.set(error == null ? "error" : error);
            }
        });
        idleUntil(() -> result.get() != null);
        if (!(result.get() instanceof User)) throw new AssertionError("sign-in failed: " + result.get());
        return (User) result.get();
    }

    public interface Condition {
        boolean met();
    }

    /** Runs the main looper while the app's background work goes on, up to 30 s. */
    public static void idleUntil(Condition condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.met(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        if (!condition.met()) throw new AssertionError("timed out");
    }

    /** The first view of this type in the tree under v (v itself included). */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
