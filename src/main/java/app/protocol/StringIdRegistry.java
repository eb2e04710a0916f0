package app.protocol;

import com.tencent.ep.storage.api.KeyValueStore;
import com.tencent.ep.storage.api.StorageApi;

import java.util.Set;

public class StringIdRegistry implements IdStore {

	/**
	 * This is overwritten by the size passed to the first getInstance call.
	 */
	public static int maxSize = 1000;

	private KeyValueStore store;

	private BitArray bits;

	private static StringIdRegistry instance;

	/**
	 * The size argument only counts when the instance is created. Later calls return the existing
	 * instance whatever size they pass.
	 */
	public static StringIdRegistry getInstance(int size) {
		synchronized (StringIdRegistry.class) {
			if (instance == null) {
				instance = new StringIdRegistry(size);
			}
		}
		return instance;
	}

	/**
	 * After this call the next getInstance builds a new instance, which reloads the bits from the
	 * store.
	 */
	public void releaseInstance() {
		synchronized (StringIdRegistry.class) {
			instance = null;
		}
	}

	private StringIdRegistry(int size) {
		store = ServiceLocator.getService(StorageApi.class).getPreferences("pidown_string_id");
		maxSize = size;
		bits = new BitArray(maxSize);
		loadBitsFromStore();
	}

	// Marks every id already held in the store as used
	private void loadBitsFromStore() {
		try {
			for (Object value : store.getAll().values()) {
				// A stored value at or above maxSize is ignored by set. A non-Integer value
				// throws, and the catch then stops loading the remaining entries.
				bits.set((Integer) value);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void removeId(String id) {
		// -1 is used as the default, so an id that is not in the store clears no bit.
		int bit = store.getInt(id, -1);
		store.remove(id);
		if (bit >= 0) {
			bits.clear(bit);
		}
	}

	@Override
	public Set<String> getIds() {
		return store.getAll().keySet();
	}

	@Override
	public void setMaxValue(long maxValue) {
	}
}
