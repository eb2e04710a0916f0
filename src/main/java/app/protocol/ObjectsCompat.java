/*
 * Provides null-tolerant equality and varargs hashing, using java.util.Objects on API 19 and later
 * and equivalent manual logic below that.
 */
package app.protocol;

import android.os.Build;

import java.util.Arrays;
import java.util.Objects;

/**
 * {@link Objects} 是安卓4.4引入的, 这个类是这个Objects 的compat版本
 */
public class ObjectsCompat {
  public static boolean equal(Object a, Object b) {
    if (Build.VERSION.SDK_INT >= 19) {
      return Objects.equals(a, b);
    }
    // When both are null, the identity check yields true.
    return a == b || (a != null && a.equals(b));
  }

  public static int hash(Object... objects) {
    if (Build.VERSION.SDK_INT >= 19) {
      return Objects.hash(objects);
    }
    return Arrays.hashCode(objects);
  }
}
