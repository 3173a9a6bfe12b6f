package unnamed

class SessionUtil {

    companion object {
        @JvmStatic
        fun getUserId(): Long {
            val sessionStore = Storage.getInstance()
            return sessionStore.database.session.userId
        }

        @JvmStatic
        fun logout() {
            val sessionStore = Storage.getInstance()
            // The id is read before clear2() so the welcome reset below applies to the user being
            // logged out.
            val userId = sessionStore.userId

            //reset welcome
            UserPreferences.getInstance().setShowWelcome(userId, true)
            //reset last welcome check
            UserPreferences.getInstance().setLastWelcome(userId, 0)
            Storage.getInstance().clear2()
            UserPreferences.getInstance().clearPreferences()

            //reset aws
            val awsClient = AWSMobileClient.defaultMobileClient()
            awsClient.serviceHub.reset()
        }
    }
}
