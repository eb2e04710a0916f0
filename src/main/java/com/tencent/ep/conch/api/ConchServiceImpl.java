package com.tencent.ep.conch.api;

import java.util.List;

/**
 * The registered form of the conch service (ServiceLocator builds it with a no-arg constructor).
 */
public class ConchServiceImpl implements ConchService {
    private static app.protocol.ConchService service() {
        return app.protocol.ConchService.getInstance();
    }

    @Override
    public void registerConchPush(int conchCmdId, ConchApi.PushListener listener) {
        service().registerConchPush(conchCmdId, listener);
    }

    @Override
    public void registerConchPushes(List<Integer> conchCmdIds, ConchApi.PushListener listener) {
        service().registerConchPushes(conchCmdIds, listener);
    }

    @Override
    public void unregisterConchPush(int conchCmdId) {
        service().unregisterConchPush(conchCmdId);
    }

    @Override
    public void pullConch(int conchCmdId) {
        service().pullConch(conchCmdId);
    }

    @Override
    public void reportConchResult(long taskId, long taskSeqno, int conchCmdId, int conchSeqno, int type, int result) {
        service().reportConchResult(taskId, taskSeqno, conchCmdId, conchSeqno, type, result);
    }
}
