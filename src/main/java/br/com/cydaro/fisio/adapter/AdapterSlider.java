/*
 * Serves a ViewPager with one page for each layout resource id in the given array. The page count
 * is the array length, and each page is inflated from its own layout when requested. The inflated
 * view serves as the page key.
 */
package br.com.cydaro.fisio.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AdapterSlider extends PagerAdapter {
    Context contexto;
    private int[] layouts;
    private LayoutInflater layoutInflater;
    LinearLayout bLinear;

    public AdapterSlider(Context contexto, int[] layouts) {
        this.contexto = contexto;
        this.layouts = layouts;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Delegates to PagerAdapter, which by default reports pages as unchanged, so
        // notifyDataSetChanged does not rebuild existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) contexto.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The page at position p is inflated from layouts[p]; it is added to the container by hand
        // because attachToRoot is false.
        View view = layoutInflater.inflate(layouts[position], container, false);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        // Removes the view that instantiateItem added for this position.
        container.removeView(view);
    }

    @Override
    public int getCount() {
        return layouts.length;
    }
}
