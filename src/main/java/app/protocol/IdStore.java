package app.protocol;

import java.util.Set;

/**
 * Maps strings to the numeric ids generated for them and keeps those mappings.
 */
public interface IdStore {

	/**
	 * Get the ids in store.
	 */
	public Set<String> getIds();

	/**
	 * Set the max value of int this id store.
	 * 
	 * @param maxValue the max value
	 */
	public void setMaxValue(long maxValue);

	/**
	 * Remove the specific id which is generated from the specific string.
	 * 
	 * @param string the original string
	 */
	public void removeId(String string);

}
