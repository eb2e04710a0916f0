/*
 * CountDownLatch that can also be opened at once, waking every waiting thread.
 */
package app.protocol;

import java.util.concurrent.CountDownLatch;

public class ReleasableLatch extends CountDownLatch {
    public ReleasableLatch(int count) {
        super(count);
    }

    public void releaseAll() {
        while(getCount() > 0) {
            countDown();
        }
    }
}
