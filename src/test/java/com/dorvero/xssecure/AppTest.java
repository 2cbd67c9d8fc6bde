package com.dorvero.xssecure;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Utils.SessionPraference;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the screen tests: the user signed in (the session values a sign-in leaves) against a
 * small responder on 127.0.0.1 that answers each call's path with the JSON set in answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Map<String, String> answers = new HashMap<>();
    /** Each call but the icons' as "path?query" or "path body". */
    protected final List<String> calls = new CopyOnWriteArrayList<>();
    protected HttpServer server;

    @Before
    public void startResponder() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                if (!path.endsWith(".png")) calls.add(path + (body.isEmpty() ? "?" + exchange.getRequestURI().getRawQuery() : " " + body));
            }
            byte[] answer = answers.getOrDefault(path, "{}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        signIn("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopResponder() {
        server.stop(0);
    }

    /** Writes what a sign-in leaves: the stub server's sample user on host. */
    public static void signIn(String host) {
        RuntimeEnvironment.getApplication().getSharedPreferences(SessionPraference.NAME, Context.MODE_PRIVATE).edit()
                .putString("accountID", "1001").putString("xssecure_userid", "501")
                .putString("PARENT_ID", "1").putString("hostname", host).commit();
    }

    /** Runs the main looper, as the device would, until done holds (10 s at most). */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A list of adapter's rows laid out, as a screen shows it. */
    public static RecyclerView rows(RecyclerView.Adapter<?> adapter) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(adapter);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    /** Taps the row at position of rv with a finger's down and up, as a user does. */
    public static void tap(RecyclerView rv, int position) {
        View row = rv.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Past the double-tap timeout, so that a next tap is a tap of its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
