/*
 * Listener contract: implementers receive a byte message and a length through Update.
 */
package android.Led;

public interface Observer {
	  public void Update(byte [] message, int len);
}
