/*
 * Starts the Singular SDK once a user id is available. It waits for the id, reads the API key and
 * secret from string resources, and initializes the SDK with that id as the custom user id.
 */
package analytics

import com.solletor.analog.antique.clockwally.GartaVoApplication
import com.solletor.analog.antique.clockwally.R
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import identity.UserIdProvider
import timber.log.Timber

internal class SingularInitCoroutine(
    private val userIdProvider: UserIdProvider,
    private val application: GartaVoApplication
) {

    suspend fun run() {
        Timber.d("[SingularManager] Starting to fetch userId")
        // Suspends until the provider returns an id; the SDK is not initialized before that.
        val userId = userIdProvider.getUserId()
        Timber.d("[SingularManager] userId fetched, value=$userId")
        val apiKey = application.getString(R.string.ph_singular_api_key)
        val secret = application.getString(R.string.ph_singular_secret_key)

        val config = SingularConfig(apiKey, secret).withCustomUserId(userId)
        Singular.init(application, config)
        Timber.d("[SingularManager] SDK initialized successfully")
    }
}
