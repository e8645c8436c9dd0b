// Stand-in for the UI kit's event-bus contract of pages closed by a page-close notice.
package com.tuyasmart.stencil.event;

import unnamed.PageCloseNotice;

public interface PageCloseEvent {
    void onEvent(PageCloseNotice notice);
}
