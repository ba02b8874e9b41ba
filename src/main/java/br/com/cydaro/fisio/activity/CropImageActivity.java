/*
 * Shows the image named by the launching intent's data URI in a cropping view that is turned by 90
 * degrees.
 */
package br.com.cydaro.fisio.activity;

import android.net.Uri;
import android.os.Bundle;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.auxiliar.BaseActivity;

import com.yashoid.instacropper.InstaCropperView;

public class CropImageActivity extends BaseActivity {

    InstaCropperView mCropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        mCropView = (InstaCropperView) findViewById(R.id.instacropper);

        // getData returns null when the caller set no URI, and the value is passed on unchecked.
        Uri src = getIntent().getData();

        mCropView.setRotation(90);
        mCropView.setImageUri(src);
    }

}
