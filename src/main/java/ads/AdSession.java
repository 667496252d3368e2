package ads;

/**
 * AdMediator holds one as its session; a rewarded ad's reward is handed to it.
 */
public interface AdSession {
	
	void onRewardEarned();
}
