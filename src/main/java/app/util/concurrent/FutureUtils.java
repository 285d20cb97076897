/*
 * Reads a completed future's value without letting an interrupt abort the read, and passes a
 * future's outcome to a FutureCallback from a runnable. getUninterruptibly requires the future to
 * be done already. CallbackRunnable first checks for a stored failure, then reads the value and
 * routes it to success or failure.
 */
package app.util.concurrent;

import androidx.work.l_2;

import app.lazy.Formats;
import app.util.concurrent.internal.FailureAccess;
import app.util.text.ToStringBuilder;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils extends l_2 {
    public static <V> V getUninterruptibly(Future<V> paramFuture) throws ExecutionException {
        // Calling this on an unfinished future fails fast with IllegalStateException instead of
        // blocking.
        if (!paramFuture.isDone()) {
            throw new IllegalStateException(Formats.format("Future was expected to be done: %s", new Object[] {paramFuture}));
        } else {
            boolean interrupted = false;

            V result;
            // An interrupt during get is recorded and the get is retried; the thread's interrupt
            // flag is set again afterwards, whether a value comes back or another exception is
            // rethrown.
            while (true) {
                try {
                    result = paramFuture.get();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                } catch (Throwable e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw e;
                }
            }

            if (interrupted) {
                Thread.currentThread().interrupt();
            }

            return result;
        }
    }

    protected FutureUtils() {
        super(0);
    }

    public static final class CallbackRunnable<V> implements Runnable {
        public final FutureCallback<? super V> callback;
        public final Future<V> future;

        public CallbackRunnable(ListenableFuture future, FutureCallback callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Future<V> future = this.future;
            // A future that implements FailureAccess can report its failure directly, which skips
            // the get and its ExecutionException wrapping.
            if (future instanceof FailureAccess) {
                Throwable failure = ((FailureAccess) future).failure();
                if (failure != null) {
                    this.callback.onFailure(failure);
                    return;
                }
            }

            V result;
            try {
                result = FutureUtils.getUninterruptibly(this.future);
            } catch (ExecutionException e) {
                // Unwraps the ExecutionException so the callback sees the underlying cause, not
                // the wrapper.
                Throwable cause = e.getCause();
                this.callback.onFailure(cause);
                return;
            } catch (Throwable e) {
                // Any other throwable, such as the IllegalStateException for an unfinished future
                // or a cancellation, goes to onFailure unchanged.
                this.callback.onFailure(e);
                return;
            }

            this.callback.onSuccess(result);
        }

        @Override
        public final String toString() {
            String name = this.getClass().getSimpleName();
            ToStringBuilder builder = new ToStringBuilder(name);
            ToStringBuilder.Entry entry = new ToStringBuilder.Entry();
            // Appends one unnamed entry holding the callback to the builder's linked list, so the
            // output shows the class name and its callback.
            builder.tail.next = entry;
            builder.tail = entry;
            entry.value = this.callback;
            return builder.toString();
        }
    }
}
