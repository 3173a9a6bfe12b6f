package unnamed

import com.obrorix.lib.datamodel.User

/**
 * LifecycleView contract for showing a User, checking a password, signing in and out, registering,
 * recovering, loading state and resource-ID messages.
 */
interface UserView : LifecycleView {
  fun showUser(user: User)
  fun isValidPassword(password: String): Boolean
  fun onSignIn()
  fun onSignOut()
  fun onRegister()
  fun onRecover()
  fun showMessage(titleRes: Int, messageRes: Int)
  val isReady: Boolean
  fun showLoading()
  fun hideLoading()
  fun logout()
}
