package shark.network;

import android.content.Context;

/**
 * The TCP transport of SharkNetwork: owns the TcpChannelManager and hands each packet to it.
 * Link-opening packets (auth, push: cmd 997) and heartbeats go straight to the socket; others wait
 * for the link.
 */
public class Transport {
    private final TcpChannelManager channel;
    private final TransportListener listener;

    public Transport(Context context, com.tencent.tmf.shark.api.o environment, int envId, final TransportListener listener, SharkNetwork network) {
        this.listener = listener;
        this.channel = new TcpChannelManager(environment, new FpGate(network.config), listener, new TcpChannelManager.SendResultListener() {
            @Override
            public void onSendResult(SharkNetwork.Request2 request, int errCode) {
                listener.onComplete(true, errCode, request);
            }
        }, network);
    }

    public void send(SharkNetwork.Request2 request) {
        if (request.isAuthRequest() || request.isLocalOnly()) {
            channel.sendImmediately(request);
        } else {
            channel.queueSend(request);
        }
    }

    public TransportInfo getTransportInfo() {
        return new TransportInfo() {
            @Override
            public void pause() {
                channel.pause();
            }

            @Override
            public void resume() {
                channel.resume();
            }
        };
    }

    public interface TransportListener {
        /** A send ended without a body (an error, or an ack). */
        void onComplete(boolean authFlag, int status, SharkNetwork.Request2 request);

        /** A frame arrived; request is null when the frame itself names it. */
        void onResponse(boolean authFlag, int status, byte[] data, SharkNetwork.Request2 request);
    }
}
