/*
 * Feeds a ViewPager one ImageView per URL, so that swiping moves through the photos. Pages are
 * created when they come near the visible page and removed when they leave it. The page object the
 * pager tracks is the ImageView itself.
 */
package br.com.cydaro.fisio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.cydaro.fisio.auxiliar.Util;

/**
 * Pager adapter with one full-screen photo per URL.
 */
public class ViewPhotoAdapter extends PagerAdapter {
    Context contexto;
    private String[] imagesUrl;

    public ViewPhotoAdapter(Context contexto, String[] imagesUrl) {
        this.contexto = contexto;
        this.imagesUrl = imagesUrl;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so the view and its key
        // are the same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(contexto);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image arrives later from Util.loadImage's background queue, and the page shows an
        // empty view until it does.
        Util.loadImage(imagesUrl[position], imageView);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView that instantiateItem added, so removing it frees the page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imagesUrl.length;
    }
}
