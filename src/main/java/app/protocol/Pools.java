/*
 * Fixed-capacity object pools that behave as a stack: acquire removes the most recently released
 * instance, or returns null when the pool is empty. release stores an instance only while space
 * remains. SynchronizedPool wraps both calls in one private lock, so the shared array and count
 * are changed by one thread at a time.
 */
package app.protocol;

/**
 * Helper class for creating pools of objects.
 */
public final class Pools {
  public interface Pool<T> {
    public T acquire();

    public boolean release(T instance);
  }

  public static class SimplePool<T> implements Pool<T> {
    private final Object[] pool;

    private int poolSize;

    public SimplePool(int maxPoolSize) {
      if (maxPoolSize <= 0) {
        throw new IllegalArgumentException("The max pool size must be > 0");
      }
      pool = new Object[maxPoolSize];
    }

    @Override
    @SuppressWarnings("unchecked")
    public T acquire() {
      if (poolSize > 0) {
        final int lastPooledIndex = poolSize - 1;
        T instance = (T) pool[lastPooledIndex];
        pool[lastPooledIndex] = null;
        poolSize--;
        return instance;
      }
      return null;
    }

    @Override
    public boolean release(T instance) {
      // This is an identity check over the pooled entries; releasing the same object twice throws
      // instead of letting it be handed out twice.
      if (isInPool(instance)) {
        throw new IllegalStateException("Already in the pool!");
      }
      // When the pool is full, the instance is not kept and false is returned; with capacity 2, a
      // third release without an acquire returns false.
      if (poolSize < pool.length) {
        pool[poolSize] = instance;
        poolSize++;
        return true;
      }
      return false;
    }

    private boolean isInPool(T instance) {
      for (int i = 0; i < poolSize; i++) {
        if (pool[i] == instance) {
          return true;
        }
      }
      return false;
    }
  }

  public static class SynchronizedPool<T> extends SimplePool<T> {
    private final Object lock = new Object();

    public SynchronizedPool(int maxPoolSize) {
      super(maxPoolSize);
    }

    @Override
    public T acquire() {
      synchronized (lock) {
        return super.acquire();
      }
    }

    @Override
    public boolean release(T element) {
      synchronized (lock) {
        return super.release(element);
      }
    }
  }
}
