/*
 * Fixed set of two HTTP method constants, GET and POST, each stored in a static array at its index
 * and printed by its label.
 */
package eplb;

import java.io.Serializable;

public final class HttpMethod
        implements Serializable {
    /**
     * Declared before the constants so the array exists when their constructors store themselves
     * into it.
     */
    private static HttpMethod[] values = new HttpMethod[2];

    public static final HttpMethod EHM_GET = new HttpMethod(0, 0, "EHM_GET");
    public static final HttpMethod EHM_POST = new HttpMethod(1, 1, "EHM_POST");

    private String label = new String();
    private int code;

    private HttpMethod(int index, int code, String label) {
        this.label = label;
        this.code = code;
        values[index] = this;
    }

    @Override
    public String toString() {
        return label;
    }
}
