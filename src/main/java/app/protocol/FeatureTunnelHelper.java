/*
 * Convenience wrappers that turn a single value, a list or nothing into the int-list and
 * string-list pair that FeatureTunnel.reportFeature takes, filling the unused side with a fresh
 * empty list. The caller's limit is passed through, except in sendIntValue and removeValueAndSend,
 * which always pass 8. flush calls scheduleShark on the tunnel with argument 1.
 */
package app.protocol;

import java.util.ArrayList;

public class FeatureTunnelHelper {
    public static void sendStringList(final int type, final int a, final int b, final ArrayList<String> list,int limit) {
        ArrayList<Integer> intList = new ArrayList<Integer>();
        FeatureTunnel.getInstance().reportFeature(type, a, b, intList, list, limit);
    }

    public static void sendIntValue(final int type, final int a, final int b,final int v) {
        ArrayList<Integer> intList = new ArrayList<Integer>();
        intList.add(v);
        ArrayList<String> stringList = new ArrayList<String>();
        FeatureTunnel.getInstance().reportFeature(type, a, b, intList, stringList, 8);
    }

    public static void send(final int type,final int a,final int b,int limit) {
        ArrayList<Integer> intList = new ArrayList<Integer>();
        ArrayList<String> stringList = new ArrayList<String>();
        FeatureTunnel.getInstance().reportFeature(type, a, b, intList, stringList, limit);
    }



    public static void sendIntList(final int type, final int a, final int b, final ArrayList<Integer> list,int limit) {
        ArrayList<String> stringList = new ArrayList<String>();
        FeatureTunnel.getInstance().reportFeature(type, a, b, list, stringList, limit);
    }

    public static void sendIntValueWithType(final int type, final int a, final int b,final int value,final int limit) {
        ArrayList<Integer> tmpList = new ArrayList<Integer>();
        tmpList.add(value);
        // Same as sendIntValue except that the caller chooses the limit instead of the fixed 8.
        sendIntList(type, a, b, tmpList, limit);
    }

    public static void sendString(final int type, final int a, final int b, final String value,int limit) {
        ArrayList<String> tmpList = new ArrayList<String>();
        // A null value gives an empty list rather than a list holding null.
        if (null != value) {
            tmpList.add(value);
        }
        sendStringList(type, a, b, tmpList, limit);
    }

    /**
     * Collects every value except b, clears those for type and a, then reports b with empty value
     * lists; e.g. list [3, 5, 7] with b 5 clears [3, 7] and reports 5.
     */
    public static void removeValueAndSend(final int type, final int a, final int b, final ArrayList<Integer> list) {
        ArrayList<Integer> clearList = new ArrayList<Integer>();
        for(Integer value : list)
        {
            if(value != b)
            {
                clearList.add(value);
            }
        }
        FeatureTunnel.getInstance().clearFeature(type, a, clearList);
        ArrayList<Integer> intList = new ArrayList<Integer>();
        ArrayList<String> stringList = new ArrayList<String>();
        FeatureTunnel.getInstance().reportFeature(type, a, b, intList, stringList, 8);
    }
    public static void flush(){
        FeatureTunnel.getInstance().scheduleShark(1);
    }
}
