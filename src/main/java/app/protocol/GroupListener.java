/*
 * Callbacks for a task group: a new state value, the loaded TaskGroup, and a change with no
 * details.
 */
package app.protocol;

public interface GroupListener {

	void onStateChanged(int state);

	void onGroupLoaded(TaskGroup group);

	void onChanged();
}
