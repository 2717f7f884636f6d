package TalbeLor;

/**
 * A pattern part that knows whether it repeats and marks finished repeats in a RecordCountState.
 */
public interface RepeatAware {

	boolean isRepeating();

	boolean isComplete();

	void applyRepeatMarkers(RecordCountState recordCountState);
}
