/*
 * Contract that AdManager implements to receive display, click and close events from networks.
 */
package ads;

public interface AdListener {

	void onAdDisplayed(AdNetwork adNetwork);
	
	void onAdClicked(AdNetwork adNetwork);
	
	void onAdClosed(AdNetwork adNetwork);
}
