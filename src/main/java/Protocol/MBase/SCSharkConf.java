/*
 * Serializes a configuration record: a required int hash at tag 0, then interval, a port list, a
 * PolicyRange list, userKeepAlive, two connection booleans, reconnect and network-change delays,
 * and an optional TimeWindow at tags 1 to 9. writeTo skips the ints and references that hold their
 * declared default, 0, null, 120 or 10, but writes hash and both booleans on every call. readFrom
 * passes the current value or a static sample as each read's default, so a fresh instance restores
 * the same defaults for omitted tags.
 */
package Protocol.MBase;

import java.util.ArrayList;

import app.protocol.FileEntry;
import app.protocol.JceInputStream;
import app.protocol.JceOutputStream;

public final class SCSharkConf extends FileEntry {
    /**
     * Samples for tags 2, 3 and 9: a one-element Integer list holding 0, a one-element PolicyRange
     * list and a TimeWindow.
     */
    static ArrayList<Integer> defaultPorts = new ArrayList<>();
    static ArrayList<PolicyRange> defaultPolicy = new ArrayList<>();
    static TimeWindow defaultInfo = new TimeWindow();

    static {
        // The int is autoboxed to an Integer when it is added.
        int integer = 0;
        defaultPorts.add(integer);

        PolicyRange policyRange = new PolicyRange();
        defaultPolicy.add(policyRange);
    }

    public int hash = 0;
    public int interval = 0;
    public ArrayList<Integer> ports = null;
    public ArrayList<PolicyRange> policy = null;
    public int userKeepAlive = 0;
    /**
     * Both booleans default to true and are written on every call, so a false value is never lost
     * to omission.
     */
    public boolean connIfNotWifi = true;
    public boolean connIfScreenOff = true;
    /**
     * These non-zero defaults, 120 and 10, are what writeTo compares against and what readFrom
     * passes on a fresh instance.
     */
    public int reconnectInterval = 120;
    public int delayOnNetworkChanging = 10;
    public TimeWindow info = null;

    public SCSharkConf() {
    }

    public FileEntry newInit() {
        return new SCSharkConf();
    }

    public void writeTo(JceOutputStream os) {
        os.write(hash, 0);

        if (interval != 0) {
            os.write(interval, 1);
        }

        if (ports != null) {
            os.write(ports, 2);
        }

        if (policy != null) {
            os.write(policy, 3);
        }

        if (userKeepAlive != 0) {
            os.write(userKeepAlive, 4);
        }

        os.write(connIfNotWifi, 5);

        os.write(connIfScreenOff, 6);

        // Worked example: a reconnectInterval of 120 writes no tag 7, and a fresh instance reading
        // that stream keeps 120 because 120 is the default passed on read. A value of 0 is written
        // explicitly.
        if (reconnectInterval != 120) {
            os.write(reconnectInterval, 7);
        }

        if (delayOnNetworkChanging != 10) {
            os.write(delayOnNetworkChanging, 8);
        }

        if (info != null) {
            os.write(info, 9);
        }
    }

    public void readFrom(JceInputStream is) {
        hash = is.read(hash, 0, true);
        interval = is.read(interval, 1, false);
        ports = (ArrayList<Integer>)is.read((Object) defaultPorts, 2, false);
        policy = (ArrayList<PolicyRange>)is.read((Object) defaultPolicy, 3, false);
        userKeepAlive = is.read(userKeepAlive, 4, false);
        connIfNotWifi = is.read(connIfNotWifi, 5, false);
        connIfScreenOff = is.read(connIfScreenOff, 6, false);
        reconnectInterval = is.read(reconnectInterval, 7, false);
        delayOnNetworkChanging = is.read(delayOnNetworkChanging, 8, false);
        info = (TimeWindow) is.read(defaultInfo, 9, false);
    }
}
