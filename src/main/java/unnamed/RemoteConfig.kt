/*
 * Refreshes app settings from a remote DynamoDB configuration table. refresh asks IdentityManager
 * for the identity id. When the id arrives, ConfigCallback starts a new thread that runs
 * ConfigUpdater. ConfigUpdater queries the rows whose hash key application is "alert" and copies
 * recognised keys with non-empty values into UserPreferences, parsing the three location settings
 * as numbers. Exceptions are logged or reported rather than passed to the caller.
 */
package unnamed

import android.text.TextUtils
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBQueryExpression
import com.obrorix.embrace.alert.amazonaws.models.nosql.ConfigurationDO

class RemoteConfig {
    companion object {
        @JvmStatic
        fun refresh() {
            try {
                val config = IdentityManager.getInstance()
                // The work continues asynchronously in ConfigCallback; this catch covers only
                // exceptions thrown while starting the fetch.
                config.fetchIdentityId(ConfigCallback())
            } catch (e: Exception) {
                Logger2.logWarning("Unable to get the remote config: " + e.message)
            }

        }

        private class ConfigCallback : IdentityManager.IdentityCallback {
            override fun onSuccess(identityId: String?) {
                if (identityId == null) {
                    Logger2.logWarning("ConfigHelper - getRemoteConfiguration - identityId is null")
                    // Without an identity id the table is not queried and earlier preferences stay
                    // as they were.
                    return
                }
                // The mapper query is a blocking network call, so it runs on its own thread
                // instead of in the callback.
                Thread(ConfigUpdater).start()
            }

            override fun onError(exception: Throwable) {
                CrashReporter.report(exception)
            }

            /**
             * One shared Runnable; each successful callback starts a fresh thread that runs it.
             */
            internal object ConfigUpdater : Runnable {
                override fun run() {
                    try {
                        val dynamoDbClient = AwsClient.getInstance()
                        val mapper = dynamoDbClient.dynamoDbMapper
                        val query = ConfigurationDO()
                        query.application = "alert"

                        val queryExpression = DynamoDBQueryExpression<ConfigurationDO>()
                        // Setting only the hash key makes the query match every row whose
                        // application is "alert".
                        queryExpression.withHashKeyValues(query)


                        // Each row is tested against every known key. Unknown keys are ignored,
                        // and a later row with the same key overwrites an earlier one.
                        for (config in mapper.query(ConfigurationDO::class.java, queryExpression)) {
                            if (config.key == "ANDROID_BUILD" && !TextUtils.isEmpty(config.value)) {
                                UserPreferences.getInstance().setAndroidBuild(config.value)
                            }
                            if (config.key == "ZENDESK_URL" && !TextUtils.isEmpty(config.value)) {
                                UserPreferences.getInstance().zendeskUrl = config.value
                            }
                            if (config.key == "ZENDESK_APPID" && !TextUtils.isEmpty(config.value)) {
                                UserPreferences.getInstance().zendeskAppId = config.value
                            }
                            if (config.key == "ZENDESK_OAUTHCLIENTID" && !TextUtils.isEmpty(config.value)) {
                                UserPreferences.getInstance().zendeskOauthClientId = config.value
                            }
                            if (config.key == "LOCATION_ACCURACY_THRESHOLD" && !TextUtils.isEmpty(config.value)) {
                                try {
                                    // For example, "25" stores 25, while "abc" throws, is reported
                                    // and leaves the previous threshold unchanged; the remaining
                                    // rows are still processed.
                                    val accuracy = Integer.parseInt(config.value)
                                    UserPreferences.getInstance().locationAccuracyThreshold = accuracy
                                } catch (e: NumberFormatException) {
                                    CrashReporter.report(e)
                                }

                            }

                            if (config.key == "LOCATION_TIME_THRESHOLD" && !TextUtils.isEmpty(config.value)) {
                                try {
                                    // Parsed as a Long, unlike the accuracy threshold, with the
                                    // same handling of bad values.
                                    val time = java.lang.Long.parseLong(config.value)
                                    UserPreferences.getInstance().locationTimeThreshold = time
                                } catch (e: NumberFormatException) {
                                    CrashReporter.report(e)
                                }

                            }

                            if (config.key == "LOCATION_TIMEOUT" && !TextUtils.isEmpty(config.value)) {
                                try {
                                    val time = java.lang.Long.parseLong(config.value)
                                    // Uses the same Long parsing and the same failure handling as
                                    // the time threshold.
                                    UserPreferences.getInstance().locationTimeout = time
                                } catch (e: NumberFormatException) {
                                    CrashReporter.report(e)
                                }

                            }
                        }
                    } catch (e: Exception) {
                        // Any other failure, such as a network or mapping error, ends the loop, so
                        // rows after that point are not applied.
                        Logger2.logWarning("Unable to get the remote config: " + e.message)
                    }

                }
            }
        }
    }
}
