/*
 * Base class for the activity tests. Once per test class, it starts the local store server on port
 * 8080, the port Constants.WEB_SERVER points at, and stops it afterwards. It also offers idleUntil
 * for waiting on replies delivered through the main looper.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

public abstract class ServerTest {
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StoreServer.start(8080);
    }

    @AfterClass
    public static void stopServer() {
        // Passing 0 stops the server without waiting for open exchanges.
        server.stop(0);
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // This runs up to 100 rounds of 50 ms, about 5 seconds; each round runs queued main-looper
        // tasks so posted network replies get delivered. The final assert fails the test if the
        // condition never held.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
