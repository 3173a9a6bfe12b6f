package unnamed

/**
 * ProgressListener2 contract for selecting a page, moving to the next one, and resetting.
 */
interface PagerView : ProgressListener2 {
  fun onSelectPage()
  fun onNextPage()
  fun onResetPager()
}
