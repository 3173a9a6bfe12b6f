package unnamed;

/**
 * The carousel that shows the pages of a card, as a page sees it: goNext moves to the next page,
 * and on the last page it ends the carousel.
 */
public interface CarouselListener {
    void goNext();
}
