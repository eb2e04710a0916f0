/*
 * Turns the array-backed SimpleMap into a full java.util.Map by giving it collection views. Each
 * entry takes two adjacent slots of SimpleMap's array. A lazily built anonymous MapCollections
 * subclass feeds the helper this map's size, slot reads, key and value searches, put, setValueAt,
 * removeAt and clear. entrySet, keySet and values return what that helper hands back.
 */
package app.protocol;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class IndexedMap<K, V> extends SimpleMap<K, V> implements Map<K, V> {

    /**
     * Built on first use by getHelper and then kept, so all three view methods share one instance.
     */
    MapCollections<K, V> helper;

    public IndexedMap() {
    }

    public IndexedMap(int capacity) {
        super(capacity);
    }

    private MapCollections<K, V> getHelper() {
         {
            if (helper == null) {
                helper = new MapCollections<K, V>() {
                    @Override
                    protected int a() {
                        return IndexedMap.this.size;
                    }

                    @Override
                    protected Object a(int index, int offset) {
                        // keys and values are stored interleaved in one array
                        return IndexedMap.this.array[(index << 1) + offset];
                    }

                    @Override
                    protected int a(Object key) {
                        return IndexedMap.this.indexOfKey(key);
                    }

                    @Override
                    protected int b(Object obj) {
                        return IndexedMap.this.indexOfValue(obj);
                    }

                    @Override
                    protected Map<K, V> b() {
                        return IndexedMap.this;
                    }

                    @Override
                    protected void a(K key, V value) {
                        IndexedMap.this.put(key, value);
                    }

                    @Override
                    protected V a(int index, V value) {
                        return IndexedMap.this.setValueAt(index, value);
                    }

                    @Override
                    protected void a(int index) {
                        IndexedMap.this.removeAt(index);
                    }

                    @Override
                    protected void c() {
                        IndexedMap.this.clear();
                    }
                };
            }
        }
        return helper;
    }


    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // Calls ensureCapacity with the largest size the map can reach, since duplicate keys only
        // overwrite existing values.
        ensureCapacity(size + map.size());
        for (Map.Entry<? extends K, ? extends V> entry : map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public boolean removeKeys(Collection<?> collection) {
        return MapCollections.c(this, collection);
    }

    @Override
    public Set<Map.Entry<K, V>> entrySet() {
        return getHelper().d();
    }

    @Override
    public Set<K> keySet() {
        return getHelper().e();
    }

    @Override
    public Collection<V> values() {
        return getHelper().f();
    }
}
