package unnamed

/**
 * ProgressListener2 contract adding a single onSelect callback for selection events.
 */
interface SelectableView : ProgressListener2 {
  fun onSelect()
}
