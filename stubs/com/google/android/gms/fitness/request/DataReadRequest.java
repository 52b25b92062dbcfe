// Stand-in for Google Fit (play-services-fitness), which no registry serves here: this device keeps no fitness history.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;

import java.util.concurrent.TimeUnit;

public final class DataReadRequest {

    public static final class Builder {

        public Builder aggregate(DataSource source, DataType outputType) {
            return this;
        }

        public Builder aggregate(DataType inputType, DataType outputType) {
            return this;
        }

        public Builder bucketByTime(int duration, TimeUnit unit) {
            return this;
        }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            return this;
        }

        /**
         * Every setting is dropped; Google Fit's build throws when no valid time range was set.
         */
        public DataReadRequest build() {
            return new DataReadRequest();
        }
    }
}
