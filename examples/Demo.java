/*
 * Opens the serial port named by the first argument at 9600 baud and attaches an observer that
 * prints each chunk it receives. It then sends the second argument's bytes and closes the port
 * five seconds later. Finally it drives the board controls: it sets serial 2 to RS485 and reads it
 * back, sets DOUT1 and reads DIN1, and switches the LED and fan on, printing each result.
 */
import android.Led.Observer;
import android.MiscCtrl.MiscCtrl;
import android.SerialPort.SP;

/** Usage: java -Djava.library.path=target -cp "target/classes:target/dependency/*" examples/Demo.java PORT TEXT */
public class Demo {
    public static void main(String[] args) throws Exception {
        SP sp = new SP();
        if (!sp.OpenSerialPort(args[0], 9600, 0, 8, 1, 0)) {
            System.out.println("Cannot open " + args[0]);
            return;
        }
        // Decodes only the first len bytes of message, the count passed with it.
        Observer printer = (message, len) -> System.out.println("Received: " + new String(message, 0, len));
        sp.Attach(printer);
        System.out.println("Sent: " + sp.SendCommand(args[1].getBytes()));
        // Gives the far device five seconds to reply while the observer is attached and the port
        // is still open.
        Thread.sleep(5000);
        sp.CloseSerialPort();

        MiscCtrl misc = new MiscCtrl();
        misc.SetSerMode(MiscCtrl.MISC_SERIAL2, MiscCtrl.MISC_RS485);
        System.out.println("Serial 2 mode: " + misc.GetSerMode(MiscCtrl.MISC_SERIAL2));
        misc.SetDioStatus(MiscCtrl.MISC_DOUT1, 1);
        System.out.println("DIN1: " + misc.GetDioStatus(MiscCtrl.MISC_DIN1));
        System.out.println("LED on: " + misc.SetLedStatus(1));
        System.out.println("Fan on: " + misc.SetFanStatus(1));
    }
}
