/*
 * Stand-in for Beacon's BeaconEvent (the maker's analytics SDK, not served): one named event with
 * its parameters.
 */
package com.tencent.beacon.event.open;

import java.util.HashMap;
import java.util.Map;

public final class BeaconEvent {
    public final String appKey;
    public final String code;
    public final Map<String, String> params;
    public final EventType type;

    private BeaconEvent(String appKey, String code, Map<String, String> params, EventType type) {
        this.appKey = appKey;
        this.code = code;
        this.params = params;
        this.type = type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String appKey;
        private String code;
        private Map<String, String> params = new HashMap<>();
        private EventType type = EventType.NORMAL;

        public Builder withAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            this.params = new HashMap<>(params);
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(appKey, code, params, type);
        }
    }
}
