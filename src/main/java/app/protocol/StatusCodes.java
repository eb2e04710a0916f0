/*
 * Five mutable static codes. They are not final, so any code can reassign them.
 */
package app.protocol;

public class StatusCodes {
    public static int statusCodeOne = 260866;
    public static int statusCodeTwo = 272887;
    public static int statusCodeThree = 272888;
    public static int statusCodeFour = 272889;
    public static int statusCodeFive = 273063;
}
