// Stand-in for org.wysaid.nativePort.CGEImageHandler (android-gpuimage-plus): the view's filter chain.
// Plain: it keeps the filter address it is given and redraws the view when asked to process.
package org.wysaid.nativePort;

import android.view.View;

public class CGEImageHandler {
    private final View target;
    private long filterAddress;

    public CGEImageHandler(View target) {
        this.target = target;
    }

    public void setFilterWithAddres(long address) {
        // The address is only stored; unlike the library, no filter is applied.
        filterAddress = address;
    }

    public void processFilters() {
        if (target != null) {
            target.postInvalidate();
        }
    }
}
