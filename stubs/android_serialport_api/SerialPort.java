package android_serialport_api;

import com.fazecast.jSerialComm.SerialPortInvalidPortException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import static com.fazecast.jSerialComm.SerialPort.*;

/**
 * Stand-in for the board's serial-port library: only the members that SP calls, handing the
 * work to jSerialComm.
 */
public class SerialPort {

    private final com.fazecast.jSerialComm.SerialPort mPort;

    /**
     * parity 0 none, 1 odd, 2 even (the values jSerialComm uses too); stopBits 1 or 2;
     * flowControl 0 none, 1 RTS/CTS, 2 XON/XOFF; flags are extra open flags, unused here.
     */
    public SerialPort(String path, int baudrate, int parity, int dataBits, int stopBits, int flags, int flowControl)
            throws SecurityException, IOException {
        try {
            mPort = getCommPort(path);
        } catch (SerialPortInvalidPortException e) {
            throw new IOException(e);
        }
        mPort.setComPortParameters(baudrate, dataBits, stopBits == 2 ? TWO_STOP_BITS : ONE_STOP_BIT, parity);
        if (flowControl == 1)
            mPort.setFlowControl(FLOW_CONTROL_RTS_ENABLED | FLOW_CONTROL_CTS_ENABLED);
        else if (flowControl == 2)
            mPort.setFlowControl(FLOW_CONTROL_XONXOFF_IN_ENABLED | FLOW_CONTROL_XONXOFF_OUT_ENABLED);
        // A read returns as soon as one byte or more has arrived.
        mPort.setComPortTimeouts(TIMEOUT_READ_SEMI_BLOCKING, 0, 0);
        if (!mPort.openPort())
            throw new IOException("Cannot open " + path);
    }

    public InputStream getInputStream() {
        return mPort.getInputStream();
    }

    public OutputStream getOutputStream() {
        return mPort.getOutputStream();
    }

    public void close() {
        mPort.closePort();
    }
}
