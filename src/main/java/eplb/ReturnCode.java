/*
 * Fixed set of four return-code constants, success as 0 and three failures as -1001 to -1003, each
 * stored in a static array at its index and printed by its label.
 */
package eplb;

import java.io.Serializable;

public final class ReturnCode
        implements Serializable {
    /**
     * Sized for the four constants and declared before them, so it exists when their constructors
     * run.
     */
    private static ReturnCode[] values = new ReturnCode[4];

    public static final ReturnCode ERC_SUCC = new ReturnCode(0, 0, "ERC_SUCC");
    public static final ReturnCode ERC_SERVER_ERROR = new ReturnCode(1, -1001, "ERC_SERVER_ERROR");
    public static final ReturnCode ERC_TIMEOUT = new ReturnCode(2, -1002, "ERC_TIMEOUT");
    public static final ReturnCode ERC_AUTH_FAILED = new ReturnCode(3, -1003, "ERC_AUTH_FAILED");

    private String label = new String();
    private int code;

    private ReturnCode(int index, int code, String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }

    @Override
    public String toString() {
        return label;
    }
}
