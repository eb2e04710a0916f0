/*
 * Declares five shareToTencent overloads. Each takes a platforms array with an index, a
 * one-key-share flag, a ShareFinishListener and a ShareListener. They differ in content: titles
 * with nested links and model ids, titles with flat links, titles with image URLs, a model anchor
 * id, or a model name.
 */
package app.protocol;

import java.util.ArrayList;

public interface TencentShareDelegate {

    void shareToTencent(int[] platforms, int index, boolean isGif, ArrayList<String> titles, ArrayList<Integer> modelIds, ArrayList<ArrayList<String>> links, boolean isOneKeySharePrevent, ShareFinishListener finishListener, ShareListener shareListener);

    void shareToTencent(int[] platforms, int index, boolean isGif, ArrayList<String> titles, ArrayList<String> links, boolean isOneKeySharePrevent, ShareFinishListener finishListener, ShareListener shareListener);

    void shareToTencent(int[] platforms, int index, ArrayList<String> titles, ArrayList<String> imageUrls, boolean isOneKeySharePrevent, ShareFinishListener finishListener, ShareListener shareListener);

    /**
     * Deprecated overload; the model-name variant below takes the same other parameters.
     */
    @Deprecated
    void shareToTencent(int[] platforms, int index, int modelAnchorId, boolean isOneKeySharePrevent, ShareFinishListener finishListener, ShareListener shareListener);

    void shareToTencent(int[] platforms, int index, String modelName, boolean isOneKeySharePrevent, ShareFinishListener finishListener, ShareListener shareListener);
}
