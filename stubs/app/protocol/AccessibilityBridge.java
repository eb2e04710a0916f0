/*
 * Stand-in for the taiji engine's accessibility service base (the maker's engine, which clicks
 * through settings pages for the user, is not available): the service connects and ignores the
 * events it receives.
 */
package app.protocol;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityBridge extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
