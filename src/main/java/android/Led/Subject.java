/*
 * Publisher side of the observer pattern, with byte-message notification and a string state.
 */
package android.Led;

public interface Subject {
	public void Attach(Observer observer);
	public void Detach(Observer observer);	
	public void Notify(byte [] message, int len);
	public void SetSubjectState(String subjectState);
	public String GetSubjectState ();
}
