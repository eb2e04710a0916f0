package com.tencent.ep.conch.api;

import java.util.List;

/**
 * The conch service as other modules reach it through ServiceLocator; ConchServiceImpl hands each
 * call to app.protocol.ConchService.
 */
public interface ConchService {
    void registerConchPush(int conchCmdId, ConchApi.PushListener listener);

    void registerConchPushes(List<Integer> conchCmdIds, ConchApi.PushListener listener);

    void unregisterConchPush(int conchCmdId);

    void pullConch(int conchCmdId);

    void reportConchResult(long taskId, long taskSeqno, int conchCmdId, int conchSeqno, int type, int result);

    /** Reports the result of handling a pushed command. */
    default void reportConchResult(ConchPushInfo pushInfo, int type, int result) {
        reportConchResult(pushInfo.taskId, pushInfo.taskSeqno, pushInfo.conch.cmdId,
                pushInfo.conch.conchSeqno, type, result);
    }
}
