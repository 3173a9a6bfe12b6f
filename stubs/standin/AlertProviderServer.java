/*
 * Stand-in for the alert provider ("Elio") the app calls through
 * com.obrorix.embrace.alert.alertprovider.elio.ElioInterface (ElioAlertNotifier): POST calls and
 * POST messages under the provider base URL (".../v1/"), authorised with the backend's access
 * token. A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) that places nothing: it
 * keeps every call and message per recipient in memory so a run can read back what was sent, and
 * answers with the request and its new id as ElioCallResponse / ElioMessageResponse expect.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AlertProviderServer {

    /** One call or message to one recipient, as the app sent it. */
    public static class Delivery {
        /** Per-recipient id (the id of the backend's AlertCall / AlertMessage). */
        public final long id;
        /** Id the provider answered the request with. */
        public final String requestId;
        /** "call" or "message". */
        public final String kind;
        /** The template (the request's eventType, e.g. "embrace-seizure"). */
        public final String template;
        /** The call or message type (callTemplateId / messageTemplateId, e.g. 104, 201). */
        public final int type;
        public final long userId;
        public final String sourceId;
        public final String sourceType;
        public final long timestamp;
        public final String recipientName;
        public final String phoneNumber;
        public final Map<String, String> parameters;
        public final Date createdAt;
        volatile Date updatedAt;
        volatile String status = "sent";
        volatile boolean acknowledged;

        Delivery(long id, String requestId, String kind, JsonObject request, long userId, JsonObject recipient) {
            this.id = id;
            this.requestId = requestId;
            this.kind = kind;
            this.template = request.get("eventType").getAsString();
            this.type = request.get("call".equals(kind) ? "callTemplateId" : "messageTemplateId").getAsInt();
            this.userId = userId;
            this.sourceId = request.get("sourceId").getAsString();
            this.sourceType = request.get("sourceType").getAsString();
            this.timestamp = request.get("timestamp").getAsLong();
            this.recipientName = recipient.get("name").getAsString();
            this.phoneNumber = recipient.get("phoneNumber").getAsString();
            Map<String, String> map = new LinkedHashMap<>();
            for (JsonElement p : recipient.getAsJsonArray("parameters")) {
                map.put(p.getAsJsonObject().get("key").getAsString(), p.getAsJsonObject().get("value").getAsString());
            }
            this.parameters = Collections.unmodifiableMap(map);
            this.createdAt = new Date();
            this.updatedAt = createdAt;
        }

        public boolean isCall() {
            return "call".equals(kind);
        }

        public boolean isAcknowledged() {
            return acknowledged;
        }

        @Override
        public String toString() {
            return kind + " " + template + "/" + type + " to " + recipientName + " <" + phoneNumber + "> " + parameters;
        }
    }

    private final HttpServer server;
    private final BackendServer backend;
    private final Gson gson = new Gson();
    private final List<Delivery> deliveries = new ArrayList<>();
    private long nextId = 1;

    /** Accepts requests that carry an access token of this backend; 127.0.0.1:port (0: any free port). */
    public AlertProviderServer(BackendServer backend, int port) throws IOException {
        this.backend = backend;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/calls", exchange -> handle(exchange, "call"));
        server.createContext("/v1/messages", exchange -> handle(exchange, "message"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The base URL ElioClient takes (ends in '/'). */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/v1/";
    }

    /** Everything sent so far, oldest first. */
    public synchronized List<Delivery> getDeliveries() {
        return new ArrayList<>(deliveries);
    }

    /** Forgets what was sent. */
    public synchronized void clear() {
        deliveries.clear();
    }

    /**
     * The caregiver at this number answers the latest call to it and confirms the alert, as the
     * provider reports it to the backend (AlertCall.ack). Returns false when no call went there.
     */
    public synchronized boolean acknowledge(String phoneNumber) {
        for (int i = deliveries.size() - 1; i >= 0; i--) {
            Delivery d = deliveries.get(i);
            if (d.isCall() && d.phoneNumber.equals(phoneNumber)) {
                d.acknowledged = true;
                d.status = "completed";
                d.updatedAt = new Date();
                return true;
            }
        }
        return false;
    }

    /** Calls and messages of one user for one source (device id) and event time. */
    synchronized List<Delivery> deliveriesFor(long userId, String sourceId, long timestamp) {
        List<Delivery> list = new ArrayList<>();
        for (Delivery d : deliveries) {
            if (d.userId == userId && d.sourceId.equals(sourceId) && d.timestamp == timestamp) {
                list.add(d);
            }
        }
        return list;
    }

    private void handle(HttpExchange exchange, String kind) throws IOException {
        int status;
        JsonObject reply;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            reply = error(405, "Method not allowed");
        } else {
            try {
                long userId = backend.verify(exchange.getRequestHeaders().getFirst("Authorization"), "access");
                JsonObject request = new JsonParser().parse(new String(readAll(exchange.getRequestBody()),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                JsonArray recipients = request.getAsJsonArray("recipients");
                if (recipients == null || recipients.size() == 0) {
                    status = 400;
                    reply = error(400, "No recipients");
                } else {
                    String requestId = UUID.randomUUID().toString();
                    synchronized (this) {
                        List<Delivery> batch = new ArrayList<>();
                        for (JsonElement recipient : recipients) {
                            batch.add(new Delivery(nextId++, requestId, kind, request, userId, recipient.getAsJsonObject()));
                        }
                        deliveries.addAll(batch);
                    }
                    request.addProperty("id", requestId);
                    JsonObject data = new JsonObject();
                    data.add("call".equals(kind) ? "callRequest" : "messageRequest", request);
                    reply = new JsonObject();
                    reply.add("data", data);
                    status = 200;
                }
            } catch (BackendServer.ApiError e) {
                status = 401;
                reply = error(401, e.getMessage());
            } catch (RuntimeException e) {
                status = 400;
                reply = error(400, "Bad request: " + e);
            }
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** The body ElioErrorResponse reads. */
    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject o = new JsonObject();
        o.add("error", error);
        return o;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n = in.read(chunk); n > 0; n = in.read(chunk)) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }
}
