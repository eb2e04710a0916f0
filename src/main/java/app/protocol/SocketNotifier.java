package app.protocol;

import org.greenrobot.eventbus.EventBus;

import java.net.Socket;

/**
 * Tells the app that the shark client opened a socket to its server: the socket is posted on the
 * default EventBus for whoever subscribes to it.
 */
public class SocketNotifier {

    public static void dispatchSocket(Socket socket) {
        EventBus.getDefault().post(socket);
    }
}
