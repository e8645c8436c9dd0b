package unnamed

/**
 * Posted on the event bus after a work order is created, so the lists reload.
 */
class RefreshBean
