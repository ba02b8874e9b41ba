/*
 * Plain settings object that LinhaMenu reads once, when it builds one button per item.
 */
package br.com.cydaro.fisio.componentes;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * One button of a swipe menu: title, background, width in pixels, title size in sp and colour.
 */
public class SwipeMenuItem {

    /**
     * Needed only by setBackground(int) to resolve a resource id, so it must not be null if that
     * overload is used.
     */
    private Context context;
    private String title;
    private Drawable background;
    /**
     * Defaults to 0, which builds a button with no width unless set.
     */
    private int width;
    private int titleSize;
    /**
     * Defaults to 0, which as an ARGB colour is fully transparent, so titles stay invisible unless
     * a colour is set.
     */
    private int titleColor;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackground(int resId) {
        this.background = ContextCompat.getDrawable(context, resId);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }
}
