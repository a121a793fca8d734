/*
 * Wraps a native library, loaded once when the class initializes, behind instance methods that set
 * or read serial port modes, digital output and input states, an LED and a fan. Each public method
 * calls one static native function and turns its integer result into either a boolean success flag
 * or a value, with -1 meaning failure. The constants are the index and mode values that callers
 * pass in.
 */
package android.MiscCtrl;

public class MiscCtrl {
    public static final int MISC_SERIAL1 = 0;
    public static final int MISC_SERIAL2 = 1;
    public static final int MISC_SERIAL3 = 2;
    public static final int MISC_SERIAL4 = 3;
    public static final int MISC_SERIAL5 = 4;
    public static final int MISC_SERIAL6 = 5;
    public static final int MISC_RS232 = 0;
    public static final int MISC_RS422 = 1;
    public static final int MISC_RS485 = 2;
    public static final int MISC_DOUT1 = 0;
    public static final int MISC_DOUT2 = 1;
    public static final int MISC_DOUT3 = 2;
    public static final int MISC_DOUT4 = 3;
    public static final int MISC_DIN1 = 0;
    public static final int MISC_DIN2 = 1;
    public static final int MISC_DIN3 = 2;
    public static final int MISC_DIN4 = 3;
    public static final int MISC_LED = 0;
    public static final int MISC_FAN = 1;

    static {
        // If the library cannot be found, class initialization fails and no method here can be
        // used.
        System.loadLibrary("misc_ctrl");
    }

	public boolean SetSerMode(int index, int mode) {
        // Only a negative result counts as failure, so zero and positive results both return true.
        if(setmode(index, mode)<0)
            return false;
        else
            return true;
	}

	public int GetSerMode(int index) {
        int mode = getmode(index);
        // Every negative code becomes -1, so the specific error is lost; for example, -5 is
        // returned as -1.
        if(mode<0)
            return -1;
        else
            return mode;
    }

	public boolean SetDioStatus(int index, int status) {
        // Any nonzero result, positive or negative, returns false.
        if(dioset(index, status)!=0)
            return false;
        else
            return true;
	}

    public int GetDioStatus(int index) {
        int status = dioget(index);
        if(status<0)
            return -1;
        else
            return status;
	}

    public boolean SetLedStatus(int status) {
        if(ledset(status)!=0)
            return false;
        else
            return true;
    }

    public boolean SetFanStatus(int status) {
        if(fanset(status)!=0)
            return false;
        else
            return true;
    }

    /**
     * The natives are static, so the instances keep no state of their own.
     */
    private static native int setmode(int index, int mode);
    private static native int getmode(int index);
    private static native int dioset(int index, int status);
    private static native int dioget(int index);
    private static native int ledset(int status);
    private static native int fanset(int status);
}
