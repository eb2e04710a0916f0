package app.protocol;

import java.io.File;

/**
 * 日志基类,各级别的输出都归到 {@link #log(int, String, String)},由子类实现。
 */
abstract class Logger2 {

    /** 输出 verbose 级别日志。 */
    public void verbose(String tag, String logMsg) {
        log(android.util.Log.VERBOSE, tag, logMsg);
    }

    /** 输出 debug 级别日志。 */
    public void debug(String tag, String logMsg) {
        log(android.util.Log.DEBUG, tag, logMsg);
    }

    /** 输出 info 级别日志。 */
    public void info(String tag, String logMsg) {
        log(android.util.Log.INFO, tag, logMsg);
    }

    /** 输出 warn 级别日志。 */
    public void warn(String tag, String logMsg) {
        log(android.util.Log.WARN, tag, logMsg);
    }

    /** 输出 error 级别日志。 */
    public void error(String tag, String logMsg) {
        log(android.util.Log.ERROR, tag, logMsg);
    }

    /** 输出 info 级别日志,并附带异常信息。 */
    public void infoWithThrowable(String tag, String logMsg, Throwable throwable) {
        // The throwable's formatted text is appended after a newline. It is logged at the same
        // level as the plain variant.
        log(android.util.Log.INFO, tag, logMsg + "\n" + ThrowableFormatter.format(throwable));
    }

    /** 输出 warn 级别日志,并附带异常信息。 */
    public void warnWithThrowable(String tag, String logMsg, Throwable throwable) {
        log(android.util.Log.WARN, tag, logMsg + "\n" + ThrowableFormatter.format(throwable));
    }

    /** 输出 error 级别日志,并附带异常信息。 */
    public void errorWithThrowable(String tag, String logMsg, Throwable throwable) {
        log(android.util.Log.ERROR, tag, logMsg + "\n" + ThrowableFormatter.format(throwable));
    }

    /** 按级别输出一条日志,由子类实现。 */
    abstract void log(int logLevel, String tag, String logMsg);

    /** 把文字内容写入指定文件,由子类实现。 */
    abstract void writeToFile(File file, String logMsg);
}
