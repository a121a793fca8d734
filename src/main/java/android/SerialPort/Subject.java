package android.SerialPort;

import android.Led.Observer;

/**
 * The interface define the Subject in terms of GoF's observer pattern
 */
public interface Subject {
	
	  void Attach(Observer o);
	 
	  void Detach(Observer o);
	  
	  /**
	   * Only the first dwSize bytes of bRec hold data.
	   */
	  void Notify(byte[] bRec,int dwSize);

	  void SetSubjectState(String subjectState);
	  
	  String GetSubjectState();

}
