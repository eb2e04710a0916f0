/*
 * Stand-in for the COS XML SDK transfer config (not served): slice sizes, which only change how
 * often progress is reported here (one report per upload slice).
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    final long sliceSizeForUpload;

    TransferConfig(long sliceSizeForUpload) {
        this.sliceSizeForUpload = sliceSizeForUpload;
    }

    public static class Builder {
        private long sliceSizeForUpload = 1024 * 1024;

        public Builder setDividsionForCopy(long size) {
            return this;
        }

        public Builder setSliceSizeForCopy(long size) {
            return this;
        }

        public Builder setDivisionForUpload(long size) {
            return this;
        }

        public Builder setSliceSizeForUpload(long size) {
            this.sliceSizeForUpload = size;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(sliceSizeForUpload);
        }
    }
}
