package unnamed;

/**
 * Posted on the SDK event bus to close the pages that listen for it.
 */
public class PageCloseNotice {
}
