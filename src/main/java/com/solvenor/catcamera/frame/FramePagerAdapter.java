/*
 * Feeds a tabbed pager with one FrameListFragment per FrameType, titled by the type's name and
 * showing that type's frames in spanCount columns. setFrameTypes swaps in a new list and notifies
 * the pager. instantiateItem and destroyItem keep a map from position to fragment for the live
 * pages, which getFragments exposes.
 */
package com.solvenor.catcamera.frame;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.solvenor.catcamera.frame.models.FrameType;

import java.util.ArrayList;
import java.util.List;

public class FramePagerAdapter extends FragmentStatePagerAdapter {

    private List<FrameType> frameTypes = new ArrayList<>();

    private int spanCount;
    /**
     * Holds only pages that are currently instantiated; an entry is removed when its page is
     * destroyed, so a lookup for a destroyed page's position returns null.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();

    public FramePagerAdapter(FragmentManager fm, int spanCount) {
        super(fm);
        this.spanCount = spanCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    /** Every page is made anew when the frame types change, so each tab lists its own frames. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return frameTypes.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return frameTypes.get(position).getName();
    }

    @Override
    @NonNull
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // Creates a fresh list fragment from that type's frames and the column count given to the
        // constructor.
        return FrameListFragment.newInstance(frameTypes.get(position).getList(), spanCount);
    }

    public SparseArray<Fragment> getFragments() {
        return fragments;
    }

    public void setFrameTypes(List<FrameType> frameTypes) {
        // The caller's list is copied, so later changes to it do not reach the pager until
        // setFrameTypes is called again.
        this.frameTypes.clear();
        this.frameTypes.addAll(frameTypes);
        notifyDataSetChanged();
    }
}
