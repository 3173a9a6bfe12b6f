package unnamed

/**
 * Display modes for a Card, fixed when its Card.Builder is created.
 */
enum class ShowType {
  None, List, Carousel, Popup, Video, LedGuide
}
