/*
 * Starts and stops the stand-ins for the servers the app cannot reach here: its REST backend
 * (BackendServer), the alert provider (AlertProviderServer), the NTP server (TimeServer) and the
 * internet probe's target, and points the app at them through the system properties AppModule
 * reads when it builds the Configuration. Used by the start example and by tests.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class StandInServers {

    /** Backend base URL, ends in '/'. Default "https://api.app.example/". */
    public static final String API_URL = "app.api.url";
    /** Web portal URL. Default "https://portal.app.example" (no stand-in: browser pages only). */
    public static final String PORTAL_URL = "app.portal.url";
    /** Alert provider base URL, ends in '/'. Default "https://alerts.app.example/v1/". */
    public static final String ALERTS_URL = "app.alerts.url";
    /** NTP host and port. Defaults "pool.ntp.org" and 123. */
    public static final String NTP_HOST = "app.ntp.host";
    public static final String NTP_PORT = "app.ntp.port";
    /** Host and TCP port the internet probe connects to. Defaults "8.8.8.8" and 53. */
    public static final String PROBE_HOST = "app.probe.host";
    public static final String PROBE_PORT = "app.probe.port";
    /** The backend's data file (users, agreements, devices, firmwares). */
    public static final String DATA_FILE = "standin.data";
    public static final String DEFAULT_DATA_FILE = "stubs/standin/backend-data.json";

    private static StandInServers running;

    public final BackendServer backend;
    public final AlertProviderServer alertProvider;
    public final TimeServer timeServer;
    private final Map<String, String> previous = new LinkedHashMap<>();

    private StandInServers(BackendServer backend, AlertProviderServer alertProvider, TimeServer timeServer) {
        this.backend = backend;
        this.alertProvider = alertProvider;
        this.timeServer = timeServer;
    }

    /**
     * Starts the servers on free ports of 127.0.0.1 and sets the properties; while they run,
     * further calls return the same instance.
     */
    public static synchronized StandInServers start() throws IOException {
        if (running != null) {
            return running;
        }
        BackendServer backend = new BackendServer(new File(System.getProperty(DATA_FILE, DEFAULT_DATA_FILE)), 0);
        AlertProviderServer alertProvider = new AlertProviderServer(backend, 0);
        TimeServer timeServer = new TimeServer(0);
        backend.useAlertProvider(alertProvider);
        backend.start();
        alertProvider.start();
        timeServer.start();

        StandInServers servers = new StandInServers(backend, alertProvider, timeServer);
        servers.set(API_URL, backend.getBaseUrl());
        servers.set(ALERTS_URL, alertProvider.getBaseUrl());
        servers.set(NTP_HOST, "127.0.0.1");
        servers.set(NTP_PORT, String.valueOf(timeServer.getPort()));
        // any listening TCP port of this machine answers the probe
        servers.set(PROBE_HOST, "127.0.0.1");
        servers.set(PROBE_PORT, String.valueOf(backend.getPort()));
        running = servers;
        return servers;
    }

    /** Stops the servers and puts the properties back as they were. */
    public static synchronized void stop() {
        if (running == null) {
            return;
        }
        running.backend.stop();
        running.alertProvider.stop();
        running.timeServer.stop();
        for (Map.Entry<String, String> e : running.previous.entrySet()) {
            if (e.getValue() == null) {
                System.clearProperty(e.getKey());
            } else {
                System.setProperty(e.getKey(), e.getValue());
            }
        }
        running = null;
    }

    private void set(String name, String value) {
        previous.put(name, System.getProperty(name));
        System.setProperty(name, value);
    }

    public int getBackendPort() {
        return backend.getPort();
    }

    public int getAlertProviderPort() {
        return alertProvider.getPort();
    }

    public int getTimeServerPort() {
        return timeServer.getPort();
    }
}
