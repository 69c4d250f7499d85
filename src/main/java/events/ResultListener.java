package events;

import subscription.ChangeEvent;

/**
 * Receives a {@link ChangeEvent}.
 */
public interface ResultListener {

	/**
	 * Receives one change per call.
	 */
	void onResult(ChangeEvent change);

}
