/*
 * Returns a new list holding copies of the pairs whose spec reports the given database type, in
 * input order; the input list is left unchanged and an empty input gives an empty list.
 */
package app.protocol;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class PairFilters {
    public static List<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> filterByType(
            List<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> nonsupposeDealSpecs,
            com.tencent.ep.storage.api.StorageSpec.DbType plainMemory, com.tencent.ep.storage.api.StorageClient storageClient) {
        List<Pair<com.tencent.ep.storage.api.StorageSpec, Integer>> filteredSpecs = new ArrayList<>();
        for (Pair<com.tencent.ep.storage.api.StorageSpec, Integer> specPair : nonsupposeDealSpecs) {
            if (specPair.first.getDbType() == plainMemory) {
                filteredSpecs.add(new Pair<>(specPair.first, specPair.second));
            }
        }
        return filteredSpecs;
    }
}
