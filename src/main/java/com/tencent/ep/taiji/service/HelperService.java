/*
 * An accessibility service whose behaviour comes entirely from AccessibilityBridge.
 */
package com.tencent.ep.taiji.service;

import app.protocol.AccessibilityBridge;

public class HelperService extends AccessibilityBridge {
}
