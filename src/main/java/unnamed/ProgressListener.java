package unnamed;

/**
 * A view that follows the dial's animation; DailyViewGroup hands each such child the progress
 * (the sweep angle) while the dial turns.
 */
public interface ProgressListener {
    void setProgress(float progress);
}
