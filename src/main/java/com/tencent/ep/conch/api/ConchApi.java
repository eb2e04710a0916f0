package com.tencent.ep.conch.api;

/**
 * Listener types of the conch service.
 */
public class ConchApi {
    /** Receives the commands of the ids it is registered for; errorCode is set by a failed pull. */
    public abstract static class PushListener {
        public int errorCode = 0;

        public abstract void onReceivePush(ConchPushInfo pushInfo);
    }
}
