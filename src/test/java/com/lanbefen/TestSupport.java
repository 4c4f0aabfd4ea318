/*
 * One MockWebServer per JVM, started in the static block; its dispatcher remembers each request
 * and answers with the reply field as it stands. The block sets app.server.url to the server's
 * address, which AppConfig sees only if this class loads first. The other helpers set replies,
 * read back the last request (decrypted with CryptoHelper), wait on the main looper for
 * asynchronous callbacks, and record interface calls through proxies.
 */
package com.lanbefen;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.lanbefen.crypto.CryptoHelper;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * A local test server that AppConfig points the app at (before the app reads it), answering every
 * request with the reply last set.
 */
public class TestSupport {

    public static final MockWebServer server = new MockWebServer();
    /**
     * volatile because the dispatcher reads it on the server's thread while tests write it on
     * theirs; until a test sets it, every request gets 404.
     */
    private static volatile MockResponse reply = new MockResponse().setResponseCode(404);
    /**
     * Written by the dispatcher thread and read by tests, hence volatile; null until the first
     * request.
     */
    private static volatile RecordedRequest last;

    static {
        // Keeps MockWebServer's per-request INFO logging out of the test output.
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                last = request;
                return reply;
            }
        });
        try {
            server.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // server.url("/") ends in "/", which Retrofit requires of a base URL.
        System.setProperty("app.server.url", server.url("/").toString());
    }

    /** Answers with {"Status": status, field: value}. */
    public static void reply(String status, String field, String value) {
        JsonObject body = new JsonObject();
        body.addProperty("Status", status);
        body.addProperty(field, value);
        // MockResponse defaults to code 200, so this is a successful reply whose body is the JSON
        // object.
        reply = new MockResponse().setBody(body.toString());
    }

    public static void replyCode(int code) {
        reply = new MockResponse().setResponseCode(code);
    }

    /** Closes each connection without a reply. */
    public static void replyNothing() {
        // No HTTP reply arrives, so Retrofit reports the call through onFailure.
        reply = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
    }

    public static int requests() {
        return server.getRequestCount();
    }

    public static RecordedRequest lastRequest() {
        return last;
    }

    public static String decryptedRequest() {
        // Reads back the Request query of the last request and undoes CryptoHelper.encrypt, giving
        // the plain JSON the app sent; null if it doesn't decrypt.
        return new CryptoHelper().decrypt(last.getRequestUrl().queryParameter("Request"));
    }

    /** Runs the main looper until the condition holds, failing after 10 s. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Retrofit posts its callbacks to the main looper, which under Robolectric runs only
            // when idled here; waiting without idling would never see them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds on its first check passes
            // even past the deadline.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for the request count to pass before, then runs the main looper for 300 ms more. */
    public static void settle(int before) {
        // For outcomes that show nothing: once the request is seen, 300 ms more of idling lets any
        // callback run before the test checks that nothing showed.
        await(() -> requests() > before);
        long end = System.currentTimeMillis() + 300;
        await(() -> System.currentTimeMillis() > end);
    }

    /** A listener or view whose every call is recorded as "method:argument". */
    public static <T> T recorder(Class<T> type, List<String> calls) {
        // Each call appends the method name and its first argument, so every recorded method must
        // take at least one argument; the add result is discarded for void methods.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> calls.add(method.getName() + ":" + args[0])));
    }
}
