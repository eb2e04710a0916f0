package app.protocol;

/**
 * The app's shark environment (saved ids and hooks of the shark SDK); SharkManager.register gives
 * it the server of the app's SharkConfig.
 */
public class SharkCallbackAdapter extends com.tencent.tmf.shark.api.o {
    public SharkCallbackAdapter(SharkConfig config) {
        super(null);
    }
}
