/*
 * Every Volley error, whatever its kind or status, becomes a plain onFailure call that carries no
 * details.
 */
package errors;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import helpers.ResultCallback;

/** Hands a Volley error on to the callback as a failure. */
public final class ErrorListener implements Response.ErrorListener {

    public final ResultCallback callback;

    public ErrorListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onFailure();
    }
}
