/*
 * Adapts a Volley string listener to ResultCallback: the body goes to onSuccess on whatever thread
 * Volley delivers it. This class only ever reports success.
 */
package listener;

import com.android.volley.Response;

import helpers.ResultCallback;

/** Hands a Volley response body on to the callback. */
public final class ResultListener implements Response.Listener<String> {

    public final ResultCallback callback;

    public ResultListener(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        callback.onSuccess(response);
    }
}
