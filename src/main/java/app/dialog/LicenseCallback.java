/*
 * Callback that LicenseAcceptListener runs after it has saved the accepted flag.
 */
package app.dialog;

public interface LicenseCallback {
	void onAccept();
}
