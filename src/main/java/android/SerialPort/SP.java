/*
 * Wraps one serial port behind the observer-pattern Subject interface. OpenSerialPort opens the
 * port, takes its streams and starts a background reader. SendCommand writes bytes to the port,
 * and CloseSerialPort shuts it down. Each chunk the reader receives is pushed to every attached
 * Observer through Notify, on the reader thread. Serial_ClaimFlag is the shared open state that
 * gates opening, sending and notification, while the action string is only stored and returned.
 */
package android.SerialPort;

import android.Led.Observer;
import android_serialport_api.SerialPort;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SP implements Subject {

    protected SerialPort mSerialPort;
    protected OutputStream mOutputStream;
    private volatile InputStream mInputStream;
    private ReadThread mReadThread;
    private String action = "";
    private static String  MSRDATA = "";

    /**
     * The copy-on-write list lets Notify iterate on the reader thread while other threads attach
     * or detach observers.
     */
    List<Observer> observers = new CopyOnWriteArrayList<Observer>();

    public void Attach(Observer o) {
        observers.add(o);
    }

    public void Detach(Observer o) {
        observers.remove(o);
    }
    public void Notify(byte[] bRec, int dwSize) {
        for (Observer o : observers) {
            o.Update(bRec,dwSize);
        }
    }

    @Override
    public void SetSubjectState(String subjectState) {
        action = subjectState;
    }

    @Override
    public String GetSubjectState() {
        return action;
    }


    /**
     * Volatile so the reader thread sees a close made from another thread.
     */
    public volatile boolean Serial_ClaimFlag = false;

    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                int size = 0;
                try {
                    // A fresh buffer per read means an observer keeping the array is not
                    // overwritten by the next read.
                    byte[] buffer = new byte[512];
                    if (mInputStream == null) return;
                    size = mInputStream.read(buffer);
                    if (size > -1) {
                        // Data read after the flag is cleared is dropped rather than delivered.
                        if(Serial_ClaimFlag){
                            Notify(buffer,size);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    public boolean OpenSerialPort(String PortName,int baudrate,int parity,int databit,int stopbit,int FlowControl) {
        // A second open fails until the current port is closed.
        if(Serial_ClaimFlag){
            return false;
        }

        try {

            mSerialPort = new SerialPort(PortName,baudrate,parity,databit,stopbit,0,FlowControl);
            Serial_ClaimFlag = true;
        } catch (SecurityException e) {
            Serial_ClaimFlag = false;
            return false;
        } catch (IOException e) {
            Serial_ClaimFlag = false;
            return false;
        }

        mOutputStream = mSerialPort.getOutputStream();
        mInputStream = mSerialPort.getInputStream();
        mReadThread = new ReadThread();
        mReadThread.start();

        return true;
    }

    public boolean CloseSerialPort() {
    	
    	if(Serial_ClaimFlag) {
    		// The flag is cleared before the port closes, so sends and notifications stop first.
    		Serial_ClaimFlag = false;
    		  if (mReadThread != null)
    	            mReadThread.interrupt();
    	        if (mSerialPort != null) {
    	            mSerialPort.close();
    	            mSerialPort = null;
    	        }
    	}
        
        // Returns true even when no port was open.
        return true;
    }

    public boolean SendCommand(byte[] data) {

    	if(Serial_ClaimFlag) {

    		try {
                mOutputStream.write(data);
                return true;
            } catch (IOException e) {

                return false;
            }
    	}

        return false;
    }
    
}
