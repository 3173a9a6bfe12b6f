package unnamed;

/**
 * Marks the activities, fragments and dialogs that are screens of their own. It declares nothing.
 */
public interface ScreenView {
}
