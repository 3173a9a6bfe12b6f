package com.obrorix.embrace.alert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.obrorix.embrace.alert.service.FcmListenerService;
import com.obrorix.embrace.alert.ui.activity.StartActivity;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServers;
import unnamed.wearable.Wearable;

/**
 * The app's host here: Robolectric plays the Android system. It starts the stand-in servers and
 * the stand-in wearable, creates the app and its launcher activity, starts what the app asks to
 * start (activities, services), fires alarms as time passes, and reads user actions from the
 * script named by -Dscript (one action a line, # starts a comment):
 * A VIEW is an id name, or the text, hint or description the view shows ("quoted" when it has
 * spaces):
 *   tap VIEW | type VIEW TEXT | back | swipe left|right (the pager on screen) | launch | wait SECONDS |
 *   permission grant|deny | push KEY=VALUE... |
 *   notification ID (tap it) | release DAYS (remote config: a newer app build DAYS days old) |
 *   network off|on (the phone loses its network, the backend cannot be reached; and back) |
 *   location LAT LON (the phone's position fix) |
 *   screenshot FILE (with an open dialog)   ({code} in an action: the code of the last text message the alert provider sent;
 *   {today}: today's date as the phone shows dates)
 *   wearable worn|off|charge|unplug|battery PERCENT|alarm|discard|session SECONDS|away|near|disconnect
 * With -Dlog=true the app's log is printed too. After each action it prints the foreground screen: activity, fragments, visible texts, dialog,
 * toast and notifications.
 */
@RunWith(StartExample.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    /** Starts the servers and selects the wearable before the app exists, so that it reads them at start. */
    public static class Host extends RobolectricTestRunner {
        public Host(Class<?> test) throws InitializationError {
            super(test);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            System.setProperty(Wearable.SETTING, "true");
            sandbox.bootstrappedClass(StandInServers.class).getMethod("start").invoke(null);
            sandbox.bootstrappedClass(StartExample.class).getMethod("newProcess").invoke(null);
            super.beforeTest(sandbox, method, bootstrappedMethod);
        }
    }

    /**
     * Each test is the app's own process: the sandbox's classes are shared by the tests, so what
     * the libraries keep for the process (the leak watcher, the default event bus, the log trees,
     * the backend client) and the wearable start anew.
     */
    public static void newProcess() throws ReflectiveOperationException {
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // the backend client the app builds once, for the servers' address it read then
        java.lang.reflect.Field api = com.obrorix.lib.embrace.api.EmbraceApi.class.getDeclaredField("instance");
        api.setAccessible(true);
        api.set(null, null);
        timber.log.Timber.uprootAll();
        Wearable.reset();
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private Application app;
    private final Map<WebView, String> loaded = new java.util.WeakHashMap<>();
    private final Map<Activity, Integer> requestCodes = new HashMap<>();

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("log")) ShadowLog.stream = System.out;
        ShadowAlarmManager.setAutoSchedule(true);
        // display frames come as the clock passes, as on a phone: an endless animation does not
        // move the clock (and with it the app's alarms) on by itself
        ShadowChoreographer.setPaused(true);
        // the phone's Bluetooth is on
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        launch(new Intent(app, StartActivity.class));
        settle();
        print("start");
        String script = System.getProperty("script", "");
        if (!script.isEmpty()) {
            for (String line : Files.readAllLines(Paths.get(script))) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                try {
                    act(line);
                    settle();
                } catch (Exception | Error e) {
                    // the script stops at the first action that cannot be done, or that crashes
                    // the app
                    System.out.println("== " + line + " failed: " + e);
                    for (StackTraceElement at : e.getStackTrace()) {
                        if (!at.getClassName().startsWith("org.") && !at.getClassName().startsWith("java")) {
                            System.out.println("    at " + at);
                        }
                    }
                    return;
                }
                print(line);
            }
        }
    }

    private void act(String line) throws Exception {
        // {code}: the code in the last text message the alert provider sent, as the user reads it
        if (line.contains("{code}")) line = line.replace("{code}", lastCode());
        line = line.replace("{today}", java.text.DateFormat.getDateInstance().format(new java.util.Date()));
        String[] w = words(line);
        switch (w[0]) {
            case "tap": tap(find(w[1])); break;
            case "type": ((EditText) find(w[1])).setText(w.length > 2 ? w[2] : ""); break;
            case "back": top().onBackPressed(); break;
            case "swipe": swipe(w[1].equals("left")); break;
            // the launcher icon: starts the app's launcher activity when no screen of it is open
            case "launch": if (stack.isEmpty()) launch(new Intent(app, StartActivity.class)); break;
            case "wait": pass(Duration.ofMillis((long) (Double.parseDouble(w[1]) * 1000))); break;
            case "screenshot": screenshot(w[1]); break;
            case "push": push(line.substring(4).trim()); break;
            case "notification": notification(Integer.parseInt(w[1])); break;
            case "release": release(Integer.parseInt(w[1])); break;
            case "permission": permission(w[1].equals("grant")); break;
            case "wearable": wearable(w[1], w.length > 2 ? w[2] : ""); break;
            case "network": network(w[1].equals("on")); break;
            case "location": location(Double.parseDouble(w[1]), Double.parseDouble(w[2])); break;
            default: throw new IllegalArgumentException("unknown action: " + line);
        }
    }

    private static String lastCode() throws Exception {
        String code = null;
        for (standin.AlertProviderServer.Delivery d : StandInServers.start().alertProvider.getDeliveries()) {
            if (d.parameters.containsKey("code")) code = d.parameters.get("code");
        }
        if (code == null) throw new IllegalStateException("no text message with a code");
        return code;
    }

    /** A touch on a view; on a row of a list it is the list's item click, as on a device. */
    private static void tap(View v) {
        for (View row = v; !v.hasOnClickListeners() && row.getParent() instanceof View; row = (View) row.getParent()) {
            // the touch goes to the clickable view under the finger (e.g. a RecyclerView row)
            if (row.isClickable()) {
                row.performClick();
                return;
            }
            if (row.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        v.performClick();
    }

    /** A finger swipe on the pager on screen: left shows its next page, right the one before. */
    private void swipe(boolean left) {
        android.support.v4.view.ViewPager pager = pager(top().getWindow().getDecorView());
        if (pager == null) throw new IllegalStateException("no pager to swipe on " + top());
        pager.setCurrentItem(pager.getCurrentItem() + (left ? 1 : -1), true);
    }

    private static android.support.v4.view.ViewPager pager(View v) {
        if (v instanceof android.support.v4.view.ViewPager && v.isShown()) return (android.support.v4.view.ViewPager) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.support.v4.view.ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** The user's answer to the permission request the foreground activity made last. */
    private void permission(boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null) throw new IllegalStateException("no permission was requested");
        int[] results = new int[request.requestedPermissions.length];
        if (grant) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // the answer ends the request, so the app may ask again
        org.robolectric.util.ReflectionHelpers.setField(top(), "mHasCurrentPermissionsRequest", false);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private android.net.NetworkInfo network;

    /**
     * The phone loses its network (off) or gets it back (on): the system reports no active
     * network, and the backend stand-in cannot be reached meanwhile.
     */
    private void network(boolean on) throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!on && network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(on ? network : null);
        StandInServers.start().backend.setReachable(on);
    }

    /**
     * The phone's position fix (10 m, taken now), as the system gives it: the GPS and network
     * providers report it to their listeners and keep it as their last known location.
     */
    public static void location(double latitude, double longitude) {
        location(latitude, longitude, 10);
    }

    /** A fix of this accuracy in metres. */
    public static void location(double latitude, double longitude, float accuracy) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setAccuracy(accuracy);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
            shadowOf(lm).simulateLocation(fix);
        }
        System.out.println("> location fix " + latitude + " " + longitude);
    }

    /** A data message from the push service, delivered to the app's push service. */
    private void push(String pairs) {
        Map<String, String> data = new HashMap<>();
        for (String p : pairs.split("\\s+(?=\\w+=)")) {
            String[] kv = p.split("=", 2);
            if (kv.length == 2) data.put(kv[0], kv[1]);
        }
        FcmListenerService service = Robolectric.buildService(FcmListenerService.class).create().get();
        service.onMessageReceived(new RemoteMessage("push", data));
    }

    /** The user taps a notification: the system sends its intent, and clears it if it auto-cancels. */
    private void notification(int id) throws android.app.PendingIntent.CanceledException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            if (n.getId() != id) continue;
            n.getNotification().contentIntent.send();
            if ((n.getNotification().flags & android.app.Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(n.getTag(), id);
            return;
        }
        throw new IllegalArgumentException("no notification " + id);
    }

    /**
     * The remote configuration (the DynamoDB stand-in's table, in this run's own aws.local.dir)
     * announces a newer app build released DAYS days ago: ANDROID_BUILD is that day's yyMMdd01.
     */
    private void release(int days) throws java.io.IOException {
        if (System.getProperty("aws.local.dir") == null) {
            System.setProperty("aws.local.dir", Files.createTempDirectory("aws-local").toString());
        }
        String build = java.time.LocalDate.now().minusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("yyMMdd")) + "01";
        java.io.File table = new java.io.File(System.getProperty("aws.local.dir"), "dynamodb/Configuration.json");
        table.getParentFile().mkdirs();
        Files.write(table.toPath(), ("[{\"application\": \"alert\", \"key\": \"ANDROID_BUILD\", \"value\": \"" + build + "\"}]").getBytes());
        System.out.println("> remote config ANDROID_BUILD " + build);
    }

    private void wearable(String what, String arg) {
        Wearable device = Wearable.get();
        switch (what) {
            case "worn": device.setWorn(true); break;
            case "off": device.setWorn(false); break;
            case "charge": device.setCharging(true); break;
            case "unplug": device.setCharging(false); break;
            case "battery": device.setBatteryLevel(Integer.parseInt(arg.trim())); break;
            case "alarm": System.out.println("> alarm " + (device.alarm() ? "raised" : "not raised")); break;
            case "discard": device.discardAlarm(); break;
            case "session": System.out.println("> files " + device.recordSession(Integer.parseInt(arg.trim()))); break;
            case "away": device.setNearby(false); break;
            case "near": device.setNearby(true); break;
            case "disconnect": device.disconnect(); break;
            default: throw new IllegalArgumentException("unknown wearable action: " + what);
        }
    }

    /**
     * Lets the app's background threads and the main looper run until nothing is left to do, with
     * half a second passing on the main looper in frames of 50 ms (so animations end), and starts
     * what the app asked for meanwhile.
     */
    private void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(i < 10 ? 50 : 0, java.util.concurrent.TimeUnit.MILLISECONDS);
            refresh();
            if (!startPending() && ShadowLooper.getShadowMainLooper().isIdle() && i >= 10) break;
        }
    }

    /**
     * A frame of the display: each view of the foreground window steps its scroll, as drawing does
     * on a device (Robolectric's drawing does not), so pagers and lists move to where they go.
     */
    private void refresh() {
        if (!stack.isEmpty()) step(top().getWindow().getDecorView());
    }

    private void step(View v) {
        v.computeScroll();
        if (v instanceof WebView) load((WebView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) step(((ViewGroup) v).getChildAt(i));
        }
    }

    /** The browser engine: a page the app opens in a WebView loads (as an empty page). */
    private void load(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url != null && !url.equals(loaded.get(web)) && shadowOf(web).getWebViewClient() != null) {
            loaded.put(web, url);
            shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
            shadowOf(web).getWebViewClient().onPageFinished(web, url);
        }
    }

    /** Lets the time pass, half a second a settle (its frames are the clock's steps). */
    private void pass(Duration d) throws InterruptedException {
        ShadowLooper.idleMainLooper(d.toMillis() % 500, java.util.concurrent.TimeUnit.MILLISECONDS);
        for (long t = 500; t <= d.toMillis(); t += 500) settle();
    }

    /** Does what the system does with the activities and services the app asked for. */
    private boolean startPending() {
        boolean any = false;
        Intent i;
        while ((i = shadowOf(app).getNextStartedService()) != null) {
            any = true;
            // the leak watcher's analyzer and report services run in a process of their own
            // (":leakcanary" in the library's manifest), which this one-process host does not have
            if (i.getComponent().getClassName().startsWith("com.squareup.leakcanary.")) continue;
            try {
                Class<? extends Service> c = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
                ServiceController<? extends Service> sc = Robolectric.buildService(c, i).create().startCommand(0, 1);
                services.add(sc);
            } catch (ClassNotFoundException e) {
                System.out.println("! no service " + i);
            }
        }
        // services the app stopped are destroyed
        while ((i = shadowOf(app).getNextStoppedService()) != null) {
            any = true;
            for (java.util.Iterator<ServiceController<? extends Service>> it = services.iterator(); it.hasNext(); ) {
                ServiceController<? extends Service> sc = it.next();
                if (i.getComponent() != null && sc.get().getClass().getName().equals(i.getComponent().getClassName())) {
                    it.remove();
                    sc.destroy();
                }
            }
        }
        // in the order the app asked for them (Robolectric hands the latest first), with the
        // request code each was started for (a result goes back to the caller)
        java.util.Deque<Intent> started = new java.util.ArrayDeque<>();
        while ((i = shadowOf(app).getNextStartedActivity()) != null) started.push(i);
        java.util.Map<Intent, Integer> codes = new java.util.IdentityHashMap<>();
        ShadowActivity.IntentForResult r;
        while (!stack.isEmpty() && (r = shadowOf(top()).getNextStartedActivityForResult()) != null) codes.put(r.intent, r.requestCode);
        for (Intent next : started) {
            i = next;
            any = true;
            if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(i.getAction())) {
                // the system's "turn Bluetooth on?" dialog, which the user allows
                shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
                System.out.println("> the system turns Bluetooth on");
                continue;
            }
            if (i.getComponent() == null) {
                System.out.println("> intent for another app: " + i);
                continue;
            }
            int requestCode = codes.getOrDefault(i, -1);
            launch(i);
            if (!stack.isEmpty() && top().getClass().getName().equals(i.getComponent().getClassName())) requestCodes.putIfAbsent(top(), requestCode);
        }
        // an activity that finished under the top one (it started the next one, then finished) is
        // destroyed there, so that it never comes back
        for (java.util.Iterator<ActivityController<? extends Activity>> it = stack.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> c = it.next();
            if (c != stack.peek() && c.get().isFinishing()) {
                any = true;
                it.remove();
                destroy(c);
            }
        }
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            any = true;
            Activity done = stack.peek().get();
            Integer code = requestCodes.get(done);
            clear(1);
            if (!stack.isEmpty()) {
                stack.peek().restart();
                if (code != null && code >= 0) {
                    shadowOf(top()).internalCallDispatchActivityResult(null, code, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.peek().resume().postResume();
            }
        }
        return any;
    }

    /**
     * Starts an activity as the system does for the intent's flags (the manifest sets no launch
     * mode): NEW_TASK with CLEAR_TASK ends the task first; CLEAR_TOP ends the activities above a
     * running one of that class, and it too unless SINGLE_TOP; with SINGLE_TOP the one of that
     * class on top gets the intent (onNewIntent) instead of a new one.
     */
    private void launch(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            int flags = intent.getFlags();
            boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            boolean resumed = true;
            if ((flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                clear(stack.size());
            } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                int above = 0;
                for (ActivityController<? extends Activity> a : stack) {
                    if (a.get().getClass() == c && !a.get().isFinishing()) {
                        resumed = above == 0 && singleTop;
                        clear(above + (singleTop ? 0 : 1));
                        break;
                    }
                    above++;
                }
            }
            if (singleTop && !stack.isEmpty() && top().getClass() == c && !top().isFinishing()) {
                ActivityController<? extends Activity> a = stack.peek();
                if (resumed) a.pause(); else a.restart();
                a.newIntent(intent).resume().postResume();
                return;
            }
            if (!stack.isEmpty() && resumed) stack.peek().pause().stop();
            ActivityController<? extends Activity> started = Robolectric.buildActivity(c, intent).create().start().postCreate(null).resume();
            // as the system does: the window of an activity that finished as it resumed is never shown
            if (!started.get().isFinishing()) started.visible().topActivityResumed(true);
            stack.push(started);
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + intent);
        }
    }

    private Activity top() {
        return stack.peek().get();
    }

    /** The n activities on top end (the first of them is the resumed one). */
    private void clear(int n) {
        for (int i = 0; i < n; i++) {
            ActivityController<? extends Activity> a = stack.pop();
            if (i == 0) a.pause().stop();
            destroy(a);
        }
    }

    /**
     * An activity is destroyed, and nothing of the system holds it any longer: its windows left
     * open (a dialog shown as it finished) are removed, as on a device, and Robolectric lets go of
     * it where it keeps every dialog shown, the latest alert dialog and the context each
     * PendingIntent was made with (on a device a PendingIntent is the app's).
     */
    private void destroy(ActivityController<? extends Activity> c) {
        Activity a = c.destroy().get();
        requestCodes.remove(a);
        android.view.WindowManager windows = (android.view.WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (String name : android.view.WindowManagerGlobal.getInstance().getViewRootNames()) {
            View window = android.view.WindowManagerGlobal.getInstance().getRootView(name);
            if (window != null && owner(window.getContext()) == a) windows.removeViewImmediate(window);
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        shown.removeIf(d -> owner(d) == a);
        if (owner(ShadowDialog.getLatestDialog()) == a) {
            ShadowDialog.setLatestDialog(shown.isEmpty() ? null : shadowOf(shown.get(shown.size() - 1)));
        }
        if (owner(ShadowAlertDialog.getLatestAlertDialog()) == a) ReflectionHelpers.setStaticField(ShadowAlertDialog.class, "latestAlertDialog", null);
        synchronized (ReflectionHelpers.getStaticField(ShadowPendingIntent.class, "lock")) {
            for (PendingIntent p : ReflectionHelpers.<List<PendingIntent>>getStaticField(ShadowPendingIntent.class, "createdIntents")) {
                if (owner(shadowOf(p).getSavedContext()) == a) ReflectionHelpers.setField(shadowOf(p), "savedContext", app);
            }
        }
    }

    private static Context owner(Dialog d) {
        return owner(d == null ? null : d.getContext());
    }

    private static Context owner(Context c) {
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) c = ((android.content.ContextWrapper) c).getBaseContext();
        return c;
    }

    /**
     * The view the user can see by that id name or text: in the dialog on top, else on the screen.
     * One below the visible part of a list or scroll view is scrolled to, a page a swipe, and
     * brought into view.
     */
    private View find(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        Dialog d = openDialog();
        // a dialog on top takes all touches
        View root = d != null && d.isShowing() ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
        for (int swipes = 0; swipes < 100; swipes++) {
            View v = id != 0 ? seen(root, id) : null;
            if (v == null) v = seenText(root, name);
            if (v != null) {
                v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
                return v;
            }
            if (!scrollDown(root)) break;
        }
        throw new IllegalArgumentException("no view " + name + " to see on " + top() + (root == top().getWindow().getDecorView() ? "" : " (a dialog is open)"));
    }

    /** A swipe up on the innermost list or scroll view on screen that can show more below. */
    private static boolean scrollDown(View v) {
        if (!v.isShown() || offScreen(v)) return false;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (scrollDown(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        if (!v.canScrollVertically(1)) return false;
        if (v instanceof android.widget.AbsListView) ((android.widget.AbsListView) v).scrollListBy(v.getHeight() * 3 / 4);
        else v.scrollBy(0, v.getHeight() * 3 / 4);
        return true;
    }

    /** The dialog on top, unless it belongs to an activity that has finished (its window went with it). */
    private Dialog openDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        Context c = owner(d);
        return c instanceof Activity && (stack.isEmpty() || c != top()) && (((Activity) c).isFinishing() || ((Activity) c).isDestroyed()) ? null : d;
    }

    private static View seenText(View v, String text) {
        if (!v.isShown() || offScreen(v)) return null;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (text.equalsIgnoreCase(String.valueOf(t.getText())) || text.equalsIgnoreCase(String.valueOf(t.getHint()))) return v;
        }
        if (text.equalsIgnoreCase(String.valueOf(v.getContentDescription()))) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = seenText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The action, its first argument (maybe "quoted") and the rest of the line. */
    private static String[] words(String line) {
        String[] w = line.split("\\s+", 2);
        if (w.length < 2) return w;
        String rest = w[1].trim();
        String first;
        if (rest.startsWith("\"")) {
            int end = rest.indexOf('"', 1);
            first = rest.substring(1, end);
            rest = rest.substring(end + 1).trim();
        } else {
            String[] r = rest.split("\\s+", 2);
            first = r[0];
            rest = r.length > 1 ? r[1] : "";
        }
        return rest.isEmpty() ? new String[] {w[0], first} : new String[] {w[0], first, rest};
    }

    private static View seen(View v, int id) {
        if (!v.isShown() || offScreen(v)) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = seen(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void print(String what) {
        StringBuilder s = new StringBuilder("== after: " + what + "\n");
        if (stack.isEmpty()) {
            s.append("no activity\n");
        } else {
            Activity a = top();
            s.append("activity: ").append(a.getClass().getSimpleName()).append('\n');
            if (a instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    if (f.isVisible() && f.getUserVisibleHint()) s.append("fragment: ").append(f.getClass().getSimpleName()).append('\n');
                }
            }
            texts(a.getWindow().getDecorView(), s);
        }
        Dialog d = openDialog();
        if (d != null && d.isShowing()) {
            s.append("dialog:\n");
            texts(d.getWindow().getDecorView(), s);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) s.append("toast: ").append(toast).append('\n');
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : nm.getActiveNotifications()) {
            s.append("notification ").append(n.getId()).append(": ")
                    .append(n.getNotification().extras.getCharSequence("android.title")).append(" / ")
                    .append(n.getNotification().extras.getCharSequence("android.text")).append('\n');
        }
        System.out.print(s);
    }

    private void texts(View v, StringBuilder s) {
        // views hidden, or laid out outside the screen (a pager's other pages), are not seen
        if (!v.isShown() || offScreen(v)) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() > 0 ? app.getResources().getResourceEntryName(v.getId()) : "";
            s.append("  ").append(id.isEmpty() ? "" : "[" + id + "] ").append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), s);
        }
    }

    private static boolean offScreen(View v) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return root.getWidth() > 0 && (at[0] >= root.getWidth() || at[0] + v.getWidth() <= 0);
    }

    /** The screen as drawn: the activity, and an open dialog above it (where its window sits, over the dimmed screen). */
    private void screenshot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        root.draw(canvas);
        Dialog d = openDialog();
        if (d != null && d.isShowing()) {
            View window = d.getWindow().getDecorView();
            android.view.WindowManager.LayoutParams lp = d.getWindow().getAttributes();
            if ((lp.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(android.graphics.Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            android.view.Gravity.apply(lp.gravity, window.getWidth(), window.getHeight(), new Rect(0, 0, b.getWidth(), b.getHeight()), lp.x, lp.y, at);
            canvas.translate(at.left, at.top);
            window.draw(canvas);
        }
        System.out.println("> screenshot " + file + (d != null && d.isShowing() ? " with the dialog" : ""));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
