/*
 * Receives a future's outcome: onSuccess gets the value and onFailure gets the error.
 */
package app.util.concurrent;

public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable throwable);
}
