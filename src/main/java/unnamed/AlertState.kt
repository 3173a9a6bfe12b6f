/*
 * Enumerates the states an OngoingAlert status can take; new alerts start at NONE.
 */
package unnamed

enum class AlertState {
    NONE, COUNTDOWN, SENDING, SENT, DISMISSED, NOT_SENT
}
