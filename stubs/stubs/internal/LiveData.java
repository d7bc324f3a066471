// Stands in for dead library internals (lifecycle's LiveData (the private fields the dead code reads)).
package stubs.internal;

public class LiveData {
    public static final Object NOT_SET = new Object();

    public final Object mDataLock = new Object();
    public volatile Object mPendingData = NOT_SET;
    public final Runnable mPostValueRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (mDataLock) {
                mPendingData = NOT_SET;
            }
        }
    };
}
