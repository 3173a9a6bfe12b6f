package unnamed

class SessionUtil {

    companion object {
        @JvmStatic
        fun getPendingUploadSize(): Long {
            val sessionStore = SessionStore.getInstance()
            // Bytes of recorded data still waiting for upload (the caller shows it as the sync state).
            return sessionStore.database.sessionDao.storedContentSize
        }

        @JvmStatic
        fun logout() {
            val sessionStore = SessionStore.getInstance()
            // The id is read before clear() so the welcome reset below applies to the user being
            // logged out.
            val userId = sessionStore.userId

            //reset welcome
            UserPreferences.getInstance().setShowWelcome(userId, true)
            //reset last welcome check
            UserPreferences.getInstance().setLastWelcome(userId, 0)
            SessionStore.getInstance().clear()
            UserPreferences.getInstance().clearPreferences()

            //reset aws
            val awsClient = AwsClient.getInstance()
            awsClient.serviceHub.reset()
        }
    }
}
