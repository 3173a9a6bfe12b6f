package unnamed

/**
 * The More screen as MoreViewModel sees it: each entry of the screen opens its destination.
 */
interface MoreNavigator {
    fun goToPhone()
    fun goToEmail()
    fun goToPassword()
    fun logout()
    fun goToHelp()
    fun goToAbout()
    fun goToTerms()
}
