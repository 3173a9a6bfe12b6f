package unnamed

/**
 * ProgressListener2 contract that receives one Card to display through showCard.
 */
interface CardView2 : ProgressListener2 {
  fun showCard(card: Card)
}
