package app.protocol;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TaskIdCache {
	/**
	 * Two hash maps of up to capacity entries. remove clears a key from both, so a removed key
	 * cannot be found in either one.
	 */
	public class TwoBucketCache<K, V> {
		private final int capacity;

		private HashMap<K, V> maps[];

		private int currentIndex;

		private int otherIndex;

		public TwoBucketCache(int capacity) {
			this.maps = new HashMap[2];
			this.capacity = capacity;
			this.currentIndex = 0;
			this.otherIndex = 1;
			maps[this.currentIndex] = new HashMap<K, V>();
			maps[this.otherIndex] = new HashMap<K, V>();
		}

		public void remove(K k) {
			maps[currentIndex].remove(k);
			maps[otherIndex].remove(k);
		}
	}

	private IdStore idStore;

	private TwoBucketCache<String, Integer> cache;

	private final int capacity = 25;

	public TaskIdCache(IdStore idStore) {
		this.idStore = idStore;
		// Ids range from 0 to 65535.
		this.idStore.setMaxValue(65535L);
		this.cache = new TwoBucketCache<String, Integer>(capacity);
	}

	public void initTaskData(final List<AppDownloadTask> tasks) {
		// The list is copied first, so later changes to the caller's list do not affect the
		// background job.
		final ArrayList<AppDownloadTask> list = new ArrayList<AppDownloadTask>(tasks);
		ServiceLocator.getService(TaskScheduler2.class).addTask(new Runnable() {

			@Override
			public void run() {
				// The work is synchronized on cache so it does not overlap with other code that
				// locks the same cache.
				synchronized (cache) {
					HashSet<String> hashSet = new HashSet<String>();

					for (AppDownloadTask hlAppDownloadTask : list) {
						// The key is the prefix followed by the suffix with no separator, the same
						// form the stored ids are matched against below.
						hashSet.add(hlAppDownloadTask.info.getIdPrefix() + hlAppDownloadTask.info.getIdSuffix());
					}

					// Drop stored ids that no current task uses any more
					Set<String> ids = idStore.getIds();
					// getIds may be a live view of the store, and removeId changes that store
					// while this loop walks it.
					for (String id : ids) {
						if (!hashSet.contains(id)) {
							idStore.removeId(id);
							cache.remove(id);
						}
					}
				}
			}

		}, "GenIdFromString_initTaskData");
	}
}
