package app.protocol;

/**
 * Each check returns its argument unchanged, so it can be used inline, for example this.x =
 * checkNotNull(x).
 */
public final class Preconditions {

  /**
   * Ensures that an object reference passed as a parameter is not null.
   *
   * @param obj the object to check for null
   * @return the object that was checked for null
   * @throws NullPointerException if the object is null
   */
  public static <T> T checkNotNull(T obj) {
    if (obj == null) {
      throw new NullPointerException();
    }
    return obj;
  }

  /**
   * Ensures that an object reference passed as a parameter is not null.
   *
   * @param obj the object to check for null
   * @param errorMessage the exception message to use if the check fails
   * @return the object that was null-checked
   * @throws NullPointerException if the object is null
   */
  public static <T> T checkNotNull(T obj, Object errorMessage) {
    if (obj == null) {
      // The message is converted only when the check fails. A null message becomes the text
      // "null".
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return obj;
  }

  /**
   * Ensures that the specified number is a non-negative number.
   * 
   * @param number the number to check
   * @return the number 
   * @throws IllegalArgumentException if the number is negative
   */
  public static int checkNonNegative(int number) {
    // Zero passes; only values below zero throw, and the exception carries no message.
    if (number < 0) {
      throw new IllegalArgumentException();
    }
    return number;
  }
}
