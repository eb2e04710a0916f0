/*
 * Runnable that carries one query result to the host callback after MaskCallback posts it to a
 * Handler; the values are captured at post time.
 */
package talretec;

import app.protocol.QueryResult;

class MaskCallbackPost implements Runnable {

    final MaskCallback wrapper;
    final int resultCode;
    final String message;
    final QueryResult result;

    MaskCallbackPost(MaskCallback callback, int resCode, String msg, QueryResult res) {
        wrapper = callback;
        resultCode = resCode;
        message = msg;
        result = res;
    }

    @Override
    public void run() {
        wrapper.task.callback.onQueryResult(resultCode, message, result);
    }
}
