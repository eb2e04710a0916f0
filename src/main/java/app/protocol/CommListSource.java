/*
 * Supplies comm lists by type id and registers a TaskCallback for one or several type ids.
 */
package app.protocol;

import com.tencent.ep.commonbase.QQPIM.CommList;

public interface CommListSource {

	CommList getCommList(int typeID);

	void registerCallback(int typeID, TaskCallback taskCallback);

    void registerCallbacks(int typeIDs[], TaskCallback taskCallback);
}
