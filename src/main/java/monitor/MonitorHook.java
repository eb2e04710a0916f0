/*
 * Registers the monitor as a ProfileHook without adding any members.
 */
package monitor;

import app.protocol.ProfileHook;

public class MonitorHook implements ProfileHook {
}
