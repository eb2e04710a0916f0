/*
 * Stand-in for Beacon's BeaconConfig (the maker's analytics SDK, not served): the device fields
 * the engine hands to the reporter.
 */
package com.tencent.beacon.event.open;

public final class BeaconConfig {
    final String androidId;
    final String model;

    private BeaconConfig(String androidId, String model) {
        this.androidId = androidId;
        this.model = model;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private String androidId;
        private String model;

        public Builder setAndroidID(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public Builder setModel(String model) {
            this.model = model;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(androidId, model);
        }
    }
}
