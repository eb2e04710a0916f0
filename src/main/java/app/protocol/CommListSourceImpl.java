/*
 * Implements CommListSource by forwarding every call, with its arguments unchanged, to a
 * CommListStore that each instance creates for itself.
 */
package app.protocol;

import com.tencent.ep.commonbase.QQPIM.CommList;

import solrabex.CommListStore;

public final class CommListSourceImpl implements CommListSource {

	private CommListStore commListStore = new CommListStore();

	@Override
	public CommList getCommList(int typeID) {
		CommList result = commListStore.getCommList(typeID);

		return result;
	}

	@Override
	public void registerCallback(int typeID, TaskCallback taskCallback) {
		commListStore.registerCallback(typeID, taskCallback);
	}

	@Override
	public void registerCallbacks(int typeIDs[], TaskCallback taskCallback) {
		commListStore.registerCallbacks(typeIDs, taskCallback);
	}
}
