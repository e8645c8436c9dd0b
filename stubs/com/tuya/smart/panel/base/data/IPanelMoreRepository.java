// Stand-in for the device panel module's repository contract of the panel's "more" page.
package com.tuya.smart.panel.base.data;

public interface IPanelMoreRepository {
}
