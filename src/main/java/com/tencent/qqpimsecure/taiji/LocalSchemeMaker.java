/*
 * Turns a list of scanned items, each carrying a JSON solution description, into binary solution
 * records and merges them into a JSON index stored encrypted as zz.dat. saveSchemes drives the
 * flow: it reads and decrypts the existing index, then for each item calls parseSolution to build
 * an MSolution wrapped in a SolutionItem, encodeSolution to turn that into Base64 text, and
 * mergeScheme to place the text under its adapter id and algo key. The index string is threaded
 * through the loop, and each successful merge replaces it. The final string is encrypted and
 * written by writeFile into the given directory.
 */
package com.tencent.qqpimsecure.taiji;

import Protocol.MGuide.MBundle;
import Protocol.MGuide.MDoraemonRes;
import Protocol.MGuide.MDoraemonZip;
import Protocol.MGuide.MIntent;
import Protocol.MGuide.MSolution;
import Protocol.MMGRAuth.SolutionItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.protocol.StorageUtils;
import app.protocol.JsonUtils;
import app.protocol.SolutionCodec;
import app.protocol.ScanItem;

public class LocalSchemeMaker {

    /**
     * Reads the index from the app's storage path but writes the result to zz.dat under the source
     * directory, so source names the output folder. Items that fail to parse or merge are logged
     * and leave the index as it was. Returns false only when UTF-8 conversion throws, since
     * writeFile reports no I/O failure back here.
     */
    public static boolean saveSchemes(Context context, String source, List<ScanItem> scanItems) {
        try {
            // Starts empty so that a missing or empty stored file yields a fresh JSON array in
            // mergeScheme.
            String destination = "";
            // Despite the variable name, the decryptFile result is used as plaintext and decoded
            // as UTF-8 JSON.
            byte [] encrypted = ProtectedStorage.getInstance().decryptFile(context, StorageUtils.getFilePath(context, "zz.dat"), true);
            if (encrypted != null && encrypted.length > 0) {
                destination = new String(encrypted, "UTF-8");
            }

            for (ScanItem scanItem : scanItems) {
                String scheme = scanItem.scheme;
                int adapterId = scanItem.adapterId;
                long commSoluId = scanItem.commSoluId;
                long extSoluId = scanItem.extSoluId;
                String algo = scanItem.algo;
                String sdk = scanItem.sdk;

                // If parseSolution fails it returns null, and the item is logged and skipped.
                SolutionItem solutionItem = parseSolution(scheme, adapterId, commSoluId, extSoluId);
                if (solutionItem == null) {
                    Log.e("TaijiLocalSchemeMaker", "genLocalScheme failed for " + scanItem.toString());
                    continue;
                }
                // The Base64 string of the encoded record is the value mergeScheme stores and
                // matches as the scheme.
                String base64Solution = encodeSolution(solutionItem);

                // mergeScheme returns null on a JSON error, and destination then keeps its last
                // good value, so one bad item cannot wipe earlier merges.
                String result = mergeScheme(destination, base64Solution, adapterId, algo, sdk);
                if (!TextUtils.isEmpty(result)) {
                    destination = result;
                } else {
                    Log.e("TaijiLocalSchemeMaker", "genLocalScheme failed for " + scanItem.toString());
                }
            }

            // Runs once after the loop, so the file is rewritten a single time with every merge
            // applied.
            encrypted = ProtectedStorage.getInstance().encrypt(context, destination.getBytes("UTF-8"), true);
            writeFile(encrypted, source + File.separator + "zz.dat");
            return true;

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Expects source to be a JSON array whose elements are objects keyed by an adapter id string,
     * each mapping algo names to arrays of {scheme, sdk} objects. A matching scheme only has its
     * sdk updated, and a new one is put at the front of its list. Example: merging scheme X, sdk
     * s, adapter 7, algo a into an empty source gives [{"7":{"a":[{"scheme":"X","sdk":"s"}]}}];
     * merging Y next makes that list [Y, X]. Returns null if source is not valid JSON or a put
     * fails.
     */
    private static String mergeScheme(String source, String scheme, int adapterId, String algo, String sdk) {
        try {
            JSONArray schemeRoot;

            if (TextUtils.isEmpty(source)) {
                schemeRoot = new JSONArray();
            } else {
                schemeRoot = new JSONArray(source);
            }

            Log.i("TaijiLocalSchemeMaker", "genLocalScheme: source\n" + schemeRoot.toString());

            // Defaults to the array length so that, when no element matches, the later put at this
            // index appends a new element.
            int index = schemeRoot.length();
            JSONObject originAdapterJsonObject = null;
            for (int i = 0; i < schemeRoot.length(); i++) {
                JSONObject jSONObject = (JSONObject) JsonUtils.optArrayItem(schemeRoot, i);
                if (jSONObject != null) {
                    Iterator<String> cur = jSONObject.keys();

                    // Only the first key of each element is compared, so each element is expected
                    // to hold a single adapter id.
                    if (cur != null && cur.hasNext()) {
                        String key = cur.next();
                        if (TextUtils.equals(key, String.valueOf(adapterId))) {
                            originAdapterJsonObject = jSONObject;
                            index = i;
                            Log.i("TaijiLocalSchemeMaker", "genLocalScheme: find original adapterJsonObject for adapterId:" + adapterId + "\n" + originAdapterJsonObject.toString());
                            break;
                        }
                    }
                }
            }

            boolean replaced = false;
            // No element for this adapter yet, so one is built with an empty algo map, to be
            // appended at index.
            if (originAdapterJsonObject == null) {
                originAdapterJsonObject = new JSONObject();
                originAdapterJsonObject.put(String.valueOf(adapterId), new JSONObject());
            }

            JSONObject adapterJSONObject = originAdapterJsonObject.getJSONObject(String.valueOf(adapterId));
            // A missing algo key gives null here and is treated as an empty list.
            JSONArray oldSchemesJSONArray = (JSONArray) JsonUtils.opt(adapterJSONObject, algo);
            if (oldSchemesJSONArray == null) {
                oldSchemesJSONArray = new JSONArray();
            }

            for (int i = 0; i < oldSchemesJSONArray.length(); i++) {
                JSONObject jSONObject = (JSONObject) JsonUtils.optArrayItem(oldSchemesJSONArray, i);
                // Matching is by exact scheme string, so after a merge the same encoded solution
                // never appears twice under one adapter and algo.
                if (jSONObject != null && TextUtils.equals(JsonUtils.optString(jSONObject, "scheme"), scheme)) {
                    //replace this one
                    jSONObject.put("sdk", sdk);
                    // The object was changed in place; putting it back into the array and the
                    // array into the map keeps both paths ending with the same structure.
                    oldSchemesJSONArray.put(i, jSONObject);
                    adapterJSONObject.put(algo, oldSchemesJSONArray);

                    Log.i("TaijiLocalSchemeMaker", "genLocalScheme: find and replace original schemeJSONObject:" + jSONObject.toString());
                    replaced = true;
                    break;
                }
            }

            if (!replaced) {
                JSONArray newSchemesJSONArray = new JSONArray();
                JSONObject schemeJSONObject = new JSONObject();
                schemeJSONObject.put("scheme", scheme);
                schemeJSONObject.put("sdk", sdk);

                // The new entry goes first and the old entries follow in their order, so the most
                // recently added scheme sits at position 0.
                newSchemesJSONArray.put(0, schemeJSONObject);

                for (int i = 0; i < oldSchemesJSONArray.length(); i++) {
                    newSchemesJSONArray.put(oldSchemesJSONArray.get(i));
                }

                adapterJSONObject.put(algo, newSchemesJSONArray);

                Log.i("TaijiLocalSchemeMaker", "genLocalScheme: add schemeJSONObject:" + schemeJSONObject.toString());
            }

            originAdapterJsonObject.put(String.valueOf(adapterId), adapterJSONObject);

            // Overwrites the matched element in place, or appends when index equals the old
            // length.
            schemeRoot.put(index, originAdapterJsonObject);
            Log.i("TaijiLocalSchemeMaker", "genLocalScheme: result\n" + schemeRoot.toString());

            return schemeRoot.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * NO_WRAP keeps the Base64 text on one line, so it can be stored and compared as a single JSON
     * string value.
     */
    private static String encodeSolution(SolutionItem solutionItem) {
        byte[] bytes = SolutionCodec.encode(solutionItem);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Builds an MSolution from the scheme JSON. The mJumpIntent object fills an MIntent, and the
     * help text, image, animation and mHelpDoraemonZip fields are copied. The result is encoded
     * into a SolutionItem tagged with the given ids. Any exception, such as bad JSON or a missing
     * mJumpIntent, is logged and turned into a null return, which saveSchemes treats as a skipped
     * item.
     */
    private static SolutionItem parseSolution(String scheme, int adapterId, long commSoluId, long extSoluId)
    {
        try {
            JSONObject oldMSolutionJsonObject = new JSONObject(scheme);
            MIntent intent = new MIntent();

            // getJSONObject throws when mJumpIntent is absent, so that key is required.
            JSONObject mJumpIntentJSONObject = oldMSolutionJsonObject.getJSONObject("mJumpIntent");
            String mAction = JsonUtils.optString(mJumpIntentJSONObject, "mAction");
            String mUri = JsonUtils.optString(mJumpIntentJSONObject, "mUri");
            String mType = JsonUtils.optString(mJumpIntentJSONObject, "mType");
            String mPackage = JsonUtils.optString(mJumpIntentJSONObject, "mPackage");
            String mClass = JsonUtils.optString(mJumpIntentJSONObject, "mClass");
            String mFlags = JsonUtils.optString(mJumpIntentJSONObject, "mFlags");

            String mUidKey = JsonUtils.optString(mJumpIntentJSONObject, "mUidKey");
            Log.i("TaijiLocalSchemeMaker", "action:" + mAction + ", pkg:" + mPackage + ", cls:" + mClass + ", flags:" + mFlags);
            Log.i("TaijiLocalSchemeMaker", "uri:" + mUri + ", type:" + mType + ", uidKey:" + mUidKey);


            // Empty strings are skipped so the MIntent fields keep their defaults instead of
            // holding blank values.
            if (!TextUtils.isEmpty(mAction)) {
                intent.mAction = mAction;
            }

            if (!TextUtils.isEmpty(mUri)) {
                intent.mUri = mUri;
            }

            if (!TextUtils.isEmpty(mType)) {
                intent.mType = mType;
            }

            if (!TextUtils.isEmpty(mPackage)) {
                intent.mPackage = mPackage;
            }

            if (!TextUtils.isEmpty(mClass)) {
                intent.mClass = mClass;
            }

            // Unlike the other fields, mFlags is parsed with no emptiness check. A value that is
            // not a decimal integer makes parseInt throw, and the catch below drops the item.
            intent.mFlags = Integer.parseInt(mFlags);

            if (!TextUtils.isEmpty(mUidKey)) {
                intent.mUidKey = mUidKey;
            }

            if (mJumpIntentJSONObject.has("mExtras")) {
                MBundle mBundle = new MBundle();
                // Only the first element of mExtras is read and later ones are ignored. An empty
                // array makes get(0) throw, which drops the item.
                JSONObject jSONObject = (JSONObject)mJumpIntentJSONObject.getJSONArray("mExtras").get(0);

                mBundle.mKey = JsonUtils.optString(jSONObject, "mKey");
                mBundle.mValue = JsonUtils.optString(jSONObject, "mValue");
                mBundle.mValueType = JsonUtils.optInt(jSONObject, "mValueType");

                Log.i("TaijiLocalSchemeMaker", "mKey:" + mBundle.mKey);
                Log.i("TaijiLocalSchemeMaker", "mValue:" + mBundle.mValue);
                Log.i("TaijiLocalSchemeMaker", "mValueType:" + mBundle.mValueType);

                intent.mExtras = new ArrayList<MBundle>();
                intent.mExtras.add(mBundle);
            }

            MSolution mSolution = new MSolution();
            mSolution.mJumpIntent = intent;

            mSolution.mHelpInfo = JsonUtils.optString(oldMSolutionJsonObject, "mHelpInfo");
            mSolution.mHelpDuration = JsonUtils.optInt(oldMSolutionJsonObject, "mHelpDuration");
            mSolution.mHelpStyle = JsonUtils.optInt(oldMSolutionJsonObject, "mHelpStyle");

            Log.i("TaijiLocalSchemeMaker", "mHelpInfo:" + mSolution.mHelpInfo);
            Log.i("TaijiLocalSchemeMaker", "mHelpDuration:" + mSolution.mHelpDuration);
            Log.i("TaijiLocalSchemeMaker", "mHelpStyle:" + mSolution.mHelpStyle);

            JSONArray mHelpImageListJSONArray = JsonUtils.optJSONArray(oldMSolutionJsonObject, "mHelpImageList");
            if (mHelpImageListJSONArray != null) {
                for (int i = 0; i < mHelpImageListJSONArray.length(); i++) {
                    String link = mHelpImageListJSONArray.getString(i);
                    if (!TextUtils.isEmpty(link)) {
                        if (mSolution.mHelpImageList == null) {
                            mSolution.mHelpImageList = new ArrayList<String>();
                        }

                        // Keeps only the last path segment, so "img/a/b.png" becomes "b.png"; a
                        // name with no slash is kept as is.
                        if (link.contains("/")) {
                            link = link.substring(link.lastIndexOf("/") + 1);
                        }
                        mSolution.mHelpImageList.add(link);
                        Log.i("TaijiLocalSchemeMaker", "link:" + link);
                    }
                }
            }

            JSONObject mHelpDoraemonZipJSONObjet;
            // The value is cast to JSONObject, so a non-object mHelpDoraemonZip makes the cast
            // throw and the item is dropped.
            if (oldMSolutionJsonObject.has("mHelpDoraemonZip")) {
                mHelpDoraemonZipJSONObjet = (JSONObject) oldMSolutionJsonObject.get("mHelpDoraemonZip");
            } else {
                mHelpDoraemonZipJSONObjet = null;
            }

            if (mHelpDoraemonZipJSONObjet != null) {
                MDoraemonZip mDoraemonZip = new MDoraemonZip();

                String zipName = JsonUtils.optString(mHelpDoraemonZipJSONObjet, "mDoraemonZipUrl");
                if (!TextUtils.isEmpty(zipName)) {
                    // Applies the same last-segment reduction as for help images, this time to the
                    // zip URL.
                    if (zipName.contains("/")) {
                        zipName = zipName.substring(zipName.lastIndexOf("/") + 1);
                    }
                    mDoraemonZip.mDoraemonZipUrl = zipName;
                    Log.i("TaijiLocalSchemeMaker", "doraemonZipFileName:" + zipName);
                }

                JSONArray mDoraemonResListJSONArray = JsonUtils.optJSONArray(mHelpDoraemonZipJSONObjet, "mDoraemonResList");
                // Each entry becomes one MDoraemonRes with its type, text and file names copied
                // unchanged. Unlike image links, these file names are neither trimmed to the last
                // segment nor filtered for emptiness.
                if (mDoraemonResListJSONArray != null && mDoraemonResListJSONArray.length() > 0) {
                    for (int i = 0; i < mDoraemonResListJSONArray.length(); i++) {
                        MDoraemonRes mDoraemonRes = new MDoraemonRes();
                        JSONObject jSONObject = mDoraemonResListJSONArray.getJSONObject(i);
                        int type = JsonUtils.optInt(jSONObject, "mDoraemonType");
                        String text = JsonUtils.optString(jSONObject, "mDoraemonText");

                        mDoraemonRes.mDoraemonType = type;
                        mDoraemonRes.mDoraemonText = text;

                        Log.i("TaijiLocalSchemeMaker", "doraemonType:" + type + ", doraemonText:" + text);

                        JSONArray mFileListJSONArray = JsonUtils.optJSONArray(jSONObject, "mFileList");
                        if (mFileListJSONArray != null && mFileListJSONArray.length() > 0) {
                            if (mDoraemonRes.mFileList == null) {
                                mDoraemonRes.mFileList = new ArrayList<String>();
                            }

                            for (int j = 0; j < mFileListJSONArray.length(); j++) {
                                String fileName = mFileListJSONArray.getString(j);
                                mDoraemonRes.mFileList.add(fileName);

                                Log.i("TaijiLocalSchemeMaker", "doraemonFileName:" + fileName);
                            }
                        }

                        if (mDoraemonZip.mDoraemonResList == null) {
                            mDoraemonZip.mDoraemonResList = new ArrayList<MDoraemonRes>();
                        }

                        mDoraemonZip.mDoraemonResList.add(mDoraemonRes);
                    }
                }

                mSolution.mHelpDoraemonZip = mDoraemonZip;
            }

            // Set to true here whatever the input says.
            mSolution.mHelpImageLocal = true;

            mSolution.mIntentCheck = JsonUtils.optInt(oldMSolutionJsonObject, "mIntentCheck");
            mSolution.mVersion = JsonUtils.optInt(oldMSolutionJsonObject, "mVersion");

            Log.i("TaijiLocalSchemeMaker", "mHelpImageLocal:" + mSolution.mHelpImageLocal);
            Log.i("TaijiLocalSchemeMaker", "mIntentCheck:" + mSolution.mIntentCheck);
            Log.i("TaijiLocalSchemeMaker", "mVersion:" + mSolution.mVersion);

            mSolution.mHelpAnimation = JsonUtils.optInt(oldMSolutionJsonObject, "mHelpAnimation");
            mSolution.mHelpTech = JsonUtils.optInt(oldMSolutionJsonObject, "mHelpTech");

            Log.i("TaijiLocalSchemeMaker", "mHelpAnimation:" + mSolution.mHelpAnimation);
            Log.i("TaijiLocalSchemeMaker", "mHelpTech:" + mSolution.mHelpTech);

            JSONArray mHelpTextListJSONArray = JsonUtils.optJSONArray(oldMSolutionJsonObject, "mHelpTextList");
            if (mHelpTextListJSONArray != null) {
                for (int i = 0; i < mHelpTextListJSONArray.length(); i++) {
                    String text = mHelpTextListJSONArray.getString(i);
                    if (!TextUtils.isEmpty(text)) {
                        if (mSolution.mHelpTextList == null) {
                            mSolution.mHelpTextList = new ArrayList<String>();
                        }

                        mSolution.mHelpTextList.add(text);

                        Log.i("TaijiLocalSchemeMaker", "text:" + text);
                    }
                }
            }

            mSolution.mNoTrustAll = JsonUtils.optBoolean(oldMSolutionJsonObject, "mNoTrustAll");
            Log.i("TaijiLocalSchemeMaker", "mNoTrustAll:" + mSolution.mNoTrustAll);

            SolutionItem solutionItem = new SolutionItem();

            solutionItem.adapterId = adapterId;
            solutionItem.commSoluId = commSoluId;
            solutionItem.extSoluId = extSoluId;
            // Every record built here gets soluType 2, whatever the input.
            solutionItem.soluType = 2;
            // The MSolution is nested as encoded bytes in soluInfo, and encodeSolution later
            // encodes the whole SolutionItem again.
            solutionItem.soluInfo = SolutionCodec.encode(mSolution);

            Log.i("TaijiLocalSchemeMaker", "adapterId:" + solutionItem.adapterId);
            Log.i("TaijiLocalSchemeMaker", "commSoluId:" + solutionItem.commSoluId);
            Log.i("TaijiLocalSchemeMaker", "extSoluId:" + solutionItem.extSoluId);
            Log.i("TaijiLocalSchemeMaker", "soluType:" + solutionItem.soluType);
            Log.i("TaijiLocalSchemeMaker", "policyId:" + solutionItem.policyId);

            return solutionItem;
        } catch (Exception e) {
            Log.w("TaijiLocalSchemeMaker", e.getMessage());
            return null;
        }

    }

    /**
     * Deletes an existing file first and creates one if it is absent, then FileOutputStream writes
     * all bytes from offset 0. Any Throwable is printed and swallowed, so callers get no signal of
     * failure.
     */
    private static void writeFile(byte[] b, String filepath) {
        FileOutputStream out = null;
        try {
            File file = new File(filepath);
            if (!file.exists()) {
                file.createNewFile();
            } else {
                file.delete();
            }

            out = new FileOutputStream(file);
            out.write(b, 0, b.length);
        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            // out stays null if the stream never opened, so close runs only on a stream that was
            // opened.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
