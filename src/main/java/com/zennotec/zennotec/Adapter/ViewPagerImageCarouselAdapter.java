/*
 * Pages through a list of image file names in a ViewPager, building each page on demand from a
 * layout. Each image is loaded by appending its name to a fixed base address, with a loading
 * drawable shown as thumbnail, and Zoomy adds pinch zoom to it. The inflated views are themselves
 * the page keys, added to and removed from the pager.
 */
package com.zennotec.zennotec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ablanco.zoomy.Zoomy;
import com.bumptech.glide.Glide;
import com.zennotec.zennotec.R;

import java.util.ArrayList;

public class ViewPagerImageCarouselAdapter extends PagerAdapter {

    private Context context;
    private final ArrayList<String> imageNames;
    private LayoutInflater layoutInflater;
    private final FragmentActivity fragmentActivity;

    public ViewPagerImageCarouselAdapter(Context context, ArrayList<String> imageNames) {
        this.context = context;
        this.imageNames = imageNames;
        // The context must be a FragmentActivity because Zoomy is built from it; any other context
        // fails this cast in the constructor.
        fragmentActivity = (FragmentActivity) context;
    }


    @Override
    public int getCount() {
        return imageNames.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so a view owns a page only when
        // it is that same object.
        return view.equals(object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_image_layout_curosel, null);
        ImageView imageView = view.findViewById(R.id.imageOfProduct);
        Glide.with(context).load("http://media.example/thought_images/"+imageNames.get(position)).thumbnail(Glide.with(context).load(R.drawable.loading_kollywood)).into(imageView);
        Zoomy.Builder builder = new Zoomy.Builder(fragmentActivity).target(imageView);
        builder.register();
        ((ViewPager) container).addView(view, 0);

        // The returned view becomes the key that destroyItem later removes from the container.
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
