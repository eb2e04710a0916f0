/*
 * Wraps an Intent so that reading or writing extras through the overridden accessors does not let
 * an exception reach the caller. Each getter delegates to the matching Intent getter inside a try
 * block and, on any Throwable, falls back to the caller's default for primitives or to null for
 * objects and arrays. Each put method delegates the same way and, on failure, returns this intent
 * so chained calls keep going. Callers therefore cannot tell a failed read from an absent key.
 */
package app.protocol;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class SafeIntent extends Intent {
    /**
     * Builds a copy of the given intent through Intent's copy constructor; all later reads and
     * writes go to the copy's extras.
     */
    public SafeIntent(Intent o) {
        super(o);
    }

    /**
     * Reading any extra can make Intent unparcel its extras bundle, so a bad value under another
     * key can still fail this call; that failure yields defaultValue.
     */
    public boolean getBooleanExtra(String name, boolean defaultValue) {
        try {
            return super.getBooleanExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    public byte getByteExtra(String name, byte defaultValue) {
        try {
            return super.getByteExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    public short getShortExtra(String name, short defaultValue) {
        try {
            return super.getShortExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    /**
     * For example getCharExtra("k", '?') yields '?' both when "k" is absent and when the read
     * throws.
     */
    public char getCharExtra(String name, char defaultValue) {
        try {
            return super.getCharExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    /**
     * Catching Throwable rather than Exception also absorbs Errors such as OutOfMemoryError raised
     * during the read, turning them into the default as well.
     */
    public int getIntExtra(String name, int defaultValue) {
        try {
            return super.getIntExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    public long getLongExtra(String name, long defaultValue) {
        try {
            return super.getLongExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    public float getFloatExtra(String name, float defaultValue) {
        try {
            return super.getFloatExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    public double getDoubleExtra(String name, double defaultValue) {
        try {
            return super.getDoubleExtra(name, defaultValue);
        } catch (Throwable ex) {
            return defaultValue;
        }
    }

    /**
     * Returns null both for a missing key and for a failed read, so callers needing a non-null
     * string must supply their own fallback.
     */
    public String getStringExtra(String name) {
        try {
            return super.getStringExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public CharSequence getCharSequenceExtra(String name) {
        try {
            return super.getCharSequenceExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * T is inferred at the call site and erased here, so a stored Parcelable of another class
     * passes through this try block unchanged and any ClassCastException is raised in the caller,
     * outside this catch.
     */
    public <T extends Parcelable> T getParcelableExtra(String name) {
        try {
            return super.getParcelableExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public Parcelable[] getParcelableArrayExtra(String name) {
        try {
            return super.getParcelableArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * The element type T is unchecked as well: elements are cast only when the caller reads them
     * from the returned list.
     */
    public <T extends Parcelable> ArrayList<T> getParcelableArrayListExtra(String name) {
        try {
            return super.getParcelableArrayListExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Deserializing a class this process cannot load can throw during the read; here that ends as
     * null instead of a crash.
     */
    public Serializable getSerializableExtra(String name) {
        try {
            return super.getSerializableExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public ArrayList<Integer> getIntegerArrayListExtra(String name) {
        try {
            return super.getIntegerArrayListExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public ArrayList<String> getStringArrayListExtra(String name) {
        try {
            return super.getStringArrayListExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Array getters never substitute an empty array: a failed read, like a missing key, gives
     * null, so callers must null-check before reading length.
     */
    public boolean[] getBooleanArrayExtra(String name) {
        try {
            return super.getBooleanArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public byte[] getByteArrayExtra(String name) {
        try {
            return super.getByteArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public short[] getShortArrayExtra(String name) {
        try {
            return super.getShortArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public char[] getCharArrayExtra(String name) {
        try {
            return super.getCharArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public int[] getIntArrayExtra(String name) {
        try {
            return super.getIntArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public long[] getLongArrayExtra(String name) {
        try {
            return super.getLongArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public float[] getFloatArrayExtra(String name) {
        try {
            return super.getFloatArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public double[] getDoubleArrayExtra(String name) {
        try {
            return super.getDoubleArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public String[] getStringArrayExtra(String name) {
        try {
            return super.getStringArrayExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    public Bundle getBundleExtra(String name) {
        try {
            return super.getBundleExtra(name);
        } catch (Throwable ex) {
            return null;
        }
    }

    /**
     * Intent.putExtra returns the same intent, so both branches hand back this, and a chain such
     * as putExtra(a, true).putExtra(b, 1) continues even if the first write throws.
     */
    public Intent putExtra(String name, boolean value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, byte value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, char value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, short value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, int value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, long value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, float value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, double value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * Overload resolution picks this String version for string arguments; a null value is passed
     * through to Intent unchanged.
     */
    public Intent putExtra(String name, String value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * Chosen only when the argument's static type is CharSequence or another non-String
     * CharSequence type.
     */
    public Intent putExtra(String name, CharSequence value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * A class implementing both Parcelable and Serializable is ambiguous between this overload and
     * the Serializable one, so the call site needs an explicit cast.
     */
    public Intent putExtra(String name, Parcelable value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, Parcelable[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * Takes ArrayList, not List, matching the Intent method it forwards to; a list of another kind
     * must be copied into an ArrayList first.
     */
    public Intent putParcelableArrayListExtra(String name, ArrayList<? extends Parcelable> value) {
        try {
            return super.putParcelableArrayListExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putIntegerArrayListExtra(String name, ArrayList<Integer> value) {
        try {
            return super.putIntegerArrayListExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putStringArrayListExtra(String name, ArrayList<String> value) {
        try {
            return super.putStringArrayListExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * Because ArrayList implements Serializable, passing an ArrayList to putExtra resolves to this
     * overload rather than the typed list methods, which must be called by name.
     */
    public Intent putExtra(String name, Serializable value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * Array overloads are picked by the array's static type; a bare null literal matches several
     * of them and needs a cast.
     */
    public Intent putExtra(String name, boolean[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, byte[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, short[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, char[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, int[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, long[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, float[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, double[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    public Intent putExtra(String name, String[] value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * Nests the whole Bundle as one extra under name, unlike putExtras below, which merges its
     * keys into the top level.
     */
    public Intent putExtra(String name, Bundle value) {
        try {
            return super.putExtra(name, value);
        } catch (Throwable ex) {
            return this;
        }
    }

    /**
     * Merges every key of extras into this intent's extras, overwriting keys already present; the
     * catch keeps a failure here from reaching the caller.
     */
    public Intent putExtras(Bundle extras) {
        try {
            return super.putExtras(extras);
        } catch (Throwable ex) {
            return this;
        }
    }
}
