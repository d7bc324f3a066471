// Stands in for dead library internals (Crashlytics data collection arbiter).
package app.crashes;

import com.google.android.gms.tasks.TaskCompletionSource;

public class DataCollectionState {
    public TaskCompletionSource tokenSource = new TaskCompletionSource();
}
