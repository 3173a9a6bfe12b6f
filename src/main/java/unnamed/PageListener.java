package unnamed;

/**
 * A pager's host as its pages see it: a page asks it to move on to the next page.
 */
public interface PageListener {
    void nextPage();
}
