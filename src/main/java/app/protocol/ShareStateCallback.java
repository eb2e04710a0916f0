/*
 * Declares dismiss plus setters for a platform code and a ShareEvent.
 */
package app.protocol;

public interface ShareStateCallback {
    void dismiss();

    interface ShareEvent {

    }

    void setListener(ShareEvent shareEvent);

    void setPlatform(int platform);
}
