/*
 * Checks that MiscCtrl setters return true for valid port, channel and value arguments and false
 * otherwise. Serial modes read back per port, and a value written to a digital output reads back
 * on the input with the same number. Getters give -1 for an index they do not accept.
 */
package android.MiscCtrl;

import org.junit.Test;

import static android.MiscCtrl.MiscCtrl.*;
import static org.junit.Assert.*;

public class MiscCtrlTest {

    /**
     * JUnit 4 builds a new test instance for each test method, so each method gets its own
     * MiscCtrl.
     */
    private final MiscCtrl misc = new MiscCtrl();

    @Test
    public void serialModeReadsBackPerPort() {
        assertTrue(misc.SetSerMode(MISC_SERIAL2, MISC_RS485));
        assertTrue(misc.SetSerMode(MISC_SERIAL6, MISC_RS422));
        // Both ports are read after both are set, so a mode written to one port must not overwrite
        // the other.
        assertEquals(MISC_RS485, misc.GetSerMode(MISC_SERIAL2));
        assertEquals(MISC_RS422, misc.GetSerMode(MISC_SERIAL6));
        // Port 6 is not one of the accepted serial constants, so setting it fails and reading it
        // returns -1.
        assertFalse(misc.SetSerMode(6, MISC_RS232));
        assertEquals(-1, misc.GetSerMode(6));
    }

    @Test
    public void digitalOutputReadsBackOnInput() {
        assertTrue(misc.SetDioStatus(MISC_DOUT3, 1));
        assertEquals(1, misc.GetDioStatus(MISC_DIN3));
        assertTrue(misc.SetDioStatus(MISC_DOUT3, 0));
        assertEquals(0, misc.GetDioStatus(MISC_DIN3));
        // Index 4 is rejected as a channel by both the setter and the getter.
        assertFalse(misc.SetDioStatus(4, 1));
        assertEquals(-1, misc.GetDioStatus(4));
        // A valid channel with the value 2 is still rejected.
        assertFalse(misc.SetDioStatus(MISC_DOUT1, 2));
    }

    @Test
    public void ledSwitches() {
        assertTrue(misc.SetLedStatus(1));
        assertFalse(misc.SetLedStatus(2));
    }

    @Test
    public void fanSwitches() {
        assertTrue(misc.SetFanStatus(1));
        assertFalse(misc.SetFanStatus(-1));
    }
}
