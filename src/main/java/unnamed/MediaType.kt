package unnamed

/**
 * Media kinds for a Card; Card.Builder.withRank always sets Resource.
 */
enum class MediaType {
  Lottie, Image, Video, Resource
}
