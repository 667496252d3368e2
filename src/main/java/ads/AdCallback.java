/*
 * Contract for reporting ad displays, failures with a provider hierarchy string, and clicks.
 */
package ads;

public interface AdCallback {

	void onAdDisplayed(AdNetwork adNetwork);
	
	void onAdFailed(AdProvider provider, String errorString, String providersHierarchy);
	
	void onAdClicked(AdNetwork adNetwork);
}
