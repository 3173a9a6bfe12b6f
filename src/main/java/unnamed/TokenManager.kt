package unnamed

import android.annotation.SuppressLint
import com.obrorix.lib.datamodel.feature.Features
import com.obrorix.lib.embrace.api.EmbraceApiInterface

/**
 * Permissions and roles come from the stored JWT. They are loaded at construction and again on
 * each loadToken.
 */
class TokenManager(private val embraceApiInterface: EmbraceApiInterface) {
    var token: String? = null
        private set
    var permissions: List<String> = listOf()
        private set
    var roles: List<String> = listOf()
        private set
    private var features: Features = Features(listOf())

    init {
        loadToken()
    }

    fun loadToken() {
        token = Storage.getInstance().jwtToken
        // Both lists come from the same token. Call loadToken again after the stored token
        // changes.
        permissions = StringUtils.parseTokenForSubscriptions(token)
        roles = StringUtils.parseTokenForRoles(token)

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
        // Keys are "name:variant", so feature "a" with variant "b" matches "a:b".
        return features.getFeatures().contains("$featureName:$featureVariantName")
    }

    /**
     * The last parseable "caregiver:active:N" wins. A negative N returns 100 at once, a value that
     * cannot be parsed falls back to maxCaregiver, and no match gives 0.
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
                    val prefs = AlertPreferences.getInstance()
                    count = prefs.maxCaregiver
                    Logger2.logError("Unable to parse caregivers number: $permission")
                }
            }
        }
        return count
    }

    @SuppressLint("CheckResult")
    fun updateFeatureFlags() {
        // With no token, the previous features are kept.
        val token = token ?: return
        val userId = Storage.getInstance().userId
        embraceApiInterface.getFeatureFlag(token, userId)
                .subscribeOn(dcd.b())
                .observeOn(cpq.a())
                .subscribe({ response ->
                    if (response.getPayload() != null && response.getPayload()?.getFeatures() != null) {
                        features = response.getPayload()!!
                    } else {
                        features = Features(listOf())
                    }
                }, FeatureFlagErrorHandler)
    }
}
