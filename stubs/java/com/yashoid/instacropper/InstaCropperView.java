/*
 * Plain ImageView; setImageUri only displays the image.
 */
package com.yashoid.instacropper;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the unserved com.yashoid:instacropper library, written from its callers
 * (activity/CropImageActivity): a view that shows the image it is given.
 */
public class InstaCropperView extends ImageView {

    public InstaCropperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUri(Uri uri) {
        setImageURI(uri);
    }
}
