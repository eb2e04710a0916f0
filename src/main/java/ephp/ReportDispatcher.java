/*
 * Process-wide singleton that forwards report events to one replaceable listener and drops them
 * while none is set.
 */
package ephp;

/**
 * 事件报告分发器
 */
public class ReportDispatcher {
    private ReportListener listener;

    public static ReportDispatcher getInstance() {
        return Holder.instance;
    }

    private ReportDispatcher() {

    }

    public void dispatch(int reportType, int arg1, int arg2) {
        if (listener != null) {
            listener.onReport(reportType, arg1, arg2);
        }
    }

    public void setListener(ReportListener listener) {
        this.listener = listener;
    }

    /* wrap actual instance of singleton */
    private static class Holder {
        /**
         * Holder is initialized on the first getInstance call, and JVM class initialization
         * creates this instance exactly once.
         */
        private static ReportDispatcher instance = new ReportDispatcher();
    }

    public interface ReportListener {
        void onReport(int reportType, int arg1, int arg2);
    }
}
