/*
 * Runs SP against a socat pseudo-terminal pair under target. Before each test socat is started and
 * the test waits until both links exist; afterwards SP is closed and socat is killed. Each test
 * opens end A through SP and writes or reads end B with plain file streams. The tests cover
 * observer order and detach, attaching during a notification, sending, reopening after close, and
 * false returns on errors.
 */
package android.SerialPort;

import android.Led.Observer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.*;

/** SP against a socat pseudo-terminal pair: the board opens end A, the far device is end B. */
public class SPTest {

    private final String portA = new File("target/ttyA").getAbsolutePath();
    private final String portB = new File("target/ttyB").getAbsolutePath();
    private Process socat;
    private final SP sp = new SP();

    @Before
    public void startSocat() throws Exception {
        // With raw and echo=0, bytes pass through unchanged and nothing written is echoed back.
        // inheritIO shows socat's errors in the test output.
        socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + portA, "pty,raw,echo=0,link=" + portB)
                .inheritIO().start();
        // socat creates the links after it starts, so opening them before they exist would fail.
        waitFor(() -> new File(portA).exists() && new File(portB).exists());
    }

    @After
    public void stopSocat() throws Exception {
        sp.CloseSerialPort();
        socat.destroy();
        socat.waitFor();
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds, then checks once more so that a timeout
     * fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(done.getAsBoolean());
    }

    private boolean open() {
        return sp.OpenSerialPort(portA, 9600, 0, 8, 1, 0);
    }

    @Test
    public void readBytesReachAttachedObserversInOrder() throws Exception {
        // waitFor polls these from the test thread while callbacks fill them, so a synchronized
        // list and StringBuffer are used.
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        StringBuffer first = new StringBuffer(), second = new StringBuffer(), detached = new StringBuffer();
        sp.Attach((message, len) -> { calls.add("first"); first.append(new String(message, 0, len)); });
        sp.Attach((message, len) -> { calls.add("second"); second.append(new String(message, 0, len)); });
        Observer gone = (message, len) -> detached.append(new String(message, 0, len));
        sp.Attach(gone);
        sp.Detach(gone);
        assertTrue(open());

        try (FileOutputStream far = new FileOutputStream(portB)) {
            far.write("hello".getBytes());
        }
        // Waits on second because it is notified after first, so once second holds "hello", first
        // already does.
        waitFor(() -> "hello".equals(second.toString()));
        assertEquals("hello", first.toString());
        assertEquals("", detached.toString());
        // "hello" may arrive in several chunks, and each chunk must call first and then second,
        // which gives the pattern first, second, first, second and so on.
        for (int i = 0; i < calls.size(); i++)
            assertEquals(i % 2 == 0 ? "first" : "second", calls.get(i));
    }

    @Test
    public void attachWhileNotifyingKeepsDelivering() throws Exception {
        // inUpdate tells the test the observer is inside its callback; attached holds it there
        // until the new observer has been attached.
        CountDownLatch inUpdate = new CountDownLatch(1), attached = new CountDownLatch(1);
        StringBuffer got = new StringBuffer();
        sp.Attach((message, len) -> {
            inUpdate.countDown();
            try {
                attached.await();
            } catch (InterruptedException e) {
                return;
            }
            got.append(new String(message, 0, len));
        });
        assertTrue(open());
        try (FileOutputStream far = new FileOutputStream(portB)) {
            far.write("a".getBytes());
            inUpdate.await();
            sp.Attach((message, len) -> { });
            attached.countDown();
            waitFor(() -> "a".equals(got.toString()));
            // A second write shows that delivery continues after an observer was attached during a
            // notification.
            far.write("b".getBytes());
            waitFor(() -> "ab".equals(got.toString()));
        }
    }

    @Test
    public void sentBytesArriveAtFarEnd() throws Exception {
        // The far end is opened before SP opens and sends.
        try (FileInputStream far = new FileInputStream(portB)) {
            assertTrue(open());
            assertTrue(sp.SendCommand("ping".getBytes()));
            // The read waits until all four bytes are available; available gives -1 on an
            // IOException, which keeps the wait going until it times out.
            waitFor(() -> available(far) >= 4);
            byte[] got = new byte[4];
            assertEquals(4, far.read(got));
            assertEquals("ping", new String(got));
        }
    }

    private static int available(FileInputStream in) {
        try {
            return in.available();
        } catch (java.io.IOException e) {
            return -1;
        }
    }

    @Test
    public void portOpensAgainAfterClose() {
        assertTrue(open());
        assertTrue(sp.CloseSerialPort());
        assertTrue(open());
    }

    @Test
    public void errorPathsGiveFalse() {
        // A path that does not exist makes the open return false.
        assertFalse(sp.OpenSerialPort(portA + "-missing", 9600, 0, 8, 1, 0));
        assertTrue(open());
        // Opening a port that is already open returns false.
        assertFalse(open());
        sp.CloseSerialPort();
        // Sending after the port is closed returns false.
        assertFalse(sp.SendCommand("late".getBytes()));
    }
}
