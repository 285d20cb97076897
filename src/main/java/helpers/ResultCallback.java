/*
 * Either onSuccess receives the text, or onFailure is called with no error detail.
 */
package helpers;

/**
 * Outcome of AppUtils.loadConfig: the text of the asset or the server's answer, or a failure.
 */
public interface ResultCallback {

    void onSuccess(String response);

    void onFailure();
}
