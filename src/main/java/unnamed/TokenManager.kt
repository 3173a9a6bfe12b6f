/*
 * Reads the JWT from SessionStore and splits it into permission scopes and roles, then fetches
 * feature flags for the user in the background. The checks are plain list lookups against whatever
 * the last loadToken produced. loadToken runs once on construction and must be called again after
 * the stored token changes.
 */
package unnamed

import android.annotation.SuppressLint
import com.obrorix.lib.datamodel.feature.Features
import com.obrorix.lib.embrace.api.EmbraceApiInterface
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TokenManager(private val embraceApiInterface: EmbraceApiInterface) {
    var token: String? = null
        private set
    var permissions: List<String> = listOf()
        private set
    var roles: List<String> = listOf()
        private set
    /**
     * Stays empty until the first successful fetch.
     */
    private var features: Features = Features(listOf())

    init {
        loadToken()
    }

    fun loadToken() {
        token = SessionStore.getInstance().jwtToken
        permissions = TokenUtils.getScopesFromToken(token)
        roles = TokenUtils.getRolesFromToken(token)

        updateFeatureFlags()
    }

    fun hasAlertAccess(): Boolean {
            return hasRole("alert-eap-1") || hasRole("alert-eap-2")
    }

    fun hasPermission(permission: String): Boolean {
        return permissions.contains(permission)
    }

    fun hasRole(role: String): Boolean {
        return roles.contains(role)
    }

    fun hasFeature(featureName: String, featureVariantName: String): Boolean {
        return features.features.contains("$featureName:$featureVariantName")
    }

    /**
     * Entries are matched anywhere in the string, and the last match wins: "caregiver:active:3"
     * gives 3, while a negative value gives 100 and stops the loop. A non-numeric entry falls back
     * to UserPreferences.maxCaregiver. With no match the count is 0.
     */
    fun countCaregivers(): Int {
        var count = 0
        for (permission in permissions) {
            if (permission.contains("caregiver:active:")) {
                try {
                    count = permission.replace("caregiver:active:", "").toInt()
                    if (count < 0) {
                        count = 100
                        break
                    }
                } catch (e: Exception) {
                    val prefs = UserPreferences.getInstance()
                    count = prefs.maxCaregiver
                    Logger2.logError("Unable to parse caregivers number: $permission")
                }
            }
        }
        return count
    }

    @SuppressLint("CheckResult")
    fun updateFeatureFlags() {
        // Without a token nothing is fetched, and the previous features are kept.
        val token = token ?: return
        val userId = SessionStore.getInstance().userId
        embraceApiInterface.getFeatureFlag(token, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ response ->
                    if (response.payload != null && response.payload?.features != null) {
                        features = response.payload!!
                    } else {
                        features = Features(listOf())
                    }
                }, FeatureFlagErrorHandler)
    }
}
