/*
 * Supplies ViewPager pages that each show one image from the list in a zoomable PhotoView, loaded
 * by Glide from the image's path. The pager calls instantiateItem to build and attach a page and
 * destroyItem to remove it. The page view itself serves as the page's key, so isViewFromObject
 * compares by identity.
 */
package com.solvenor.catcamera.myphoto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.darsh.multipleimageselect.models.Image;
import com.github.chrisbanes.photoview.PhotoView;
import com.solvenor.catcamera.R;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private List<Image> images;
    private Context context;

    public ImagePagerAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages instead of failing.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so list
        // changes show even at positions that did not move.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_preview, container, false);
        PhotoView photoView = view.findViewById(R.id.img);
        photoView.setMaximumScale(4);
        photoView.setMediumScale(2);

        // A null entry still adds an empty page, so page positions stay aligned with list indexes.
        Image image = images.get(position);
        if (image != null) {
            Glide.with(context).load(image.path).into(photoView);
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
