/*
 * Receives the adapter, the tapped filter, its position and the tapped row view.
 */
package com.solvenor.catcamera.adapter.filters;

import android.view.View;

public interface OnFilterClickListener {
    void onFilterClick(FilterAdapter adapter, FilterItem filterItem, int position, View view);
}
