package app.widget;

/**
 * An interface for the response when the rating dialog has been dismissed.
 */
public interface RateResponseCallback {
	/**
	 * Called when the rating dialog has been dismissed.
	 * @param response The way in which the user responded: rate_response_rate, rate_response_later, or rate_response_never.
	 */
	void onResponse(String response);
}
