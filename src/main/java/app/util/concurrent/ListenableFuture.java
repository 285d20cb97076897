/*
 * A Future that also accepts a listener to be run on a given executor.
 */
package app.util.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
    void addListener(Runnable paramRunnable, Executor paramExecutor);
}
