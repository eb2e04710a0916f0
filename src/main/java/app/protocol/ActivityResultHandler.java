/*
 * Implements MessageCenter by forwarding each register and unregister call to the
 * SystemBroadcastDispatcher singleton, together with the application context taken from
 * ServiceLocator.
 */
package app.protocol;

public class ActivityResultHandler implements MessageCenter {
    @Override // app.protocol.MessageCenter
    public void register(int i, MessageCenter.MessageReceiver messageReceiver) {
        // Needs ServiceLocator.init to have run first, because getContext reads the application
        // stored there.
        SystemBroadcastDispatcher.getInstance().registerMsgReceiver(ServiceLocator.getContext(), i, messageReceiver);
    }

    @Override // app.protocol.MessageCenter
    public void unregister(int i, MessageCenter.MessageReceiver messageReceiver) {
        SystemBroadcastDispatcher.getInstance().unregisterMsgReceiver(ServiceLocator.getContext(), i, messageReceiver);
    }
}
