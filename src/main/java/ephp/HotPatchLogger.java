/*
 * Adapts the PatchLogImp logging interface to PatchLog by formatting each message with its
 * arguments and putting "HotPatchLog::" before the tag. The d, e and printErrStackTrace methods
 * write only when PatchLog.isEnabled() is true, while i, v and w always write.
 */
package ephp;

import app.protocol.PatchLogImp;

/**
 * 热补丁日志接口
 */
public class HotPatchLogger implements PatchLogImp {
    @Override
    public void d(String tag, String msg, Object... args) {
        // A call with no extra arguments passes an empty array, not null, so msg still goes
        // through String.format and a literal percent sign must be written as %%.
        if (args != null) {
            msg = String.format(msg, args);
        }

        if (PatchLog.isEnabled()) {
            PatchLog.logDebug("HotPatchLog::" + tag, msg);
        }
    }

    @Override
    public void e(String tag, String msg, Object... args) {
        if (args != null) {
            msg = String.format(msg, args);
        }

        if (PatchLog.isEnabled()) {
            PatchLog.logError("HotPatchLog::" + tag, msg);
        }
    }

    @Override
    public void i(String tag, String msg, Object... args) {
        if (args != null) {
            msg = String.format(msg, args);
        }

        PatchLog.logInfo("HotPatchLog::" + tag, msg);
    }

    @Override
    public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        if (args != null) {
            format = String.format(format, args);
        }
        // A null format becomes empty, so the line below holds two spaces followed by the stack
        // trace alone.
        if (format == null) {
            format = "";
        }
        String log = format + "  " + PatchLog.getStackTraceString(tr);
        if (PatchLog.isEnabled()) {
            PatchLog.logError("HotPatchLog::" + tag, log);
        }
    }

    @Override
    public void v(String tag, String msg, Object... args) {
        if (args != null) {
            msg = String.format(msg, args);
        }

        PatchLog.logVerbose("HotPatchLog::" + tag, msg);
    }

    @Override
    public void w(String tag, String msg, Object... args) {
        if (args != null) {
            msg = String.format(msg, args);
        }

        PatchLog.logWarn("HotPatchLog::" + tag, msg);
    }
}
