// Stand-in for Google Fit (play-services-fitness), which no registry serves here: this device keeps no fitness history.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {

    /** Recording starts at once; nothing is recorded. */
    public Task<Void> subscribe(DataType dataType) {
        return Tasks.forResult(null);
    }
}
