/*
 * Turns two stat codes into a CSV line such as "2,4" and hands it to LogUploader with type 4.
 * Exceptions are printed and never reach the caller.
 */
package app.protocol;

/**
 * 将两个统计码拼成CSV后上报
 */
public class StatReporter2 {
    public static void reportStat(int callAction, int stageAction){

        try {
            CsvBuilder builder = new CsvBuilder();
            builder.appendInt(callAction).appendInt(stageAction);
            LogUploader.log(builder.toString(), 4);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
