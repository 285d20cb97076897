/*
 * Pairs an HTTP client with the backoff policy used for requests.
 */
package yads;

import java.util.concurrent.TimeUnit;

public final class RequestConfig {

    public final network.Http.HttpClient client;

    public final BackoffPolicy backoff;

    public RequestConfig(RequestSpec spec) {
        this(spec, BackoffPolicies.create(false));
    }

    public RequestConfig(RequestSpec spec, BackoffPolicy backoff) {
        // The spec itself becomes the client, which compiles only because RequestSpec is
        // assignable to network.Http.HttpClient.
        this.client = spec;
        this.backoff = backoff;
    }

    /**
     * Ten seconds, that is 10000 milliseconds.
     */
    public static final long DEFAULT_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(10);

}
