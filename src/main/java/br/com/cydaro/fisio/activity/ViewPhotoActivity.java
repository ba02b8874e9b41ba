/*
 * Shows a swipeable gallery of image URLs passed as a string array in `PARAMETROS_URLS`, rendered
 * through `ViewPhotoAdapter`. It opens at the index in `PARAMETROS_CURRENT_PAGE`, which defaults
 * to 0. A counter shows the 1-based position over the total and updates on every page selection.
 * Without the array, the activity closes at once.
 */
package br.com.cydaro.fisio.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.widget.TextView;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.adapter.ViewPhotoAdapter;
import br.com.cydaro.fisio.auxiliar.BaseActivity;

public class ViewPhotoActivity extends BaseActivity {
    ViewPager view_pager;
    String[] imagesUrl;
    TextView txtQtd;

    int currentPage;

    public static String PARAMETROS_URLS = "PARAMETROS_URLS";
    public static String PARAMETROS_CURRENT_PAGE = "PARAMETROS_CURRENT_PAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_photo);
        view_pager = (ViewPager)findViewById(R.id.view_pager);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        txtQtd = (TextView) findViewById(R.id.txtQtd);

        imagesUrl = getIntent().getStringArrayExtra(PARAMETROS_URLS);

        // `finish` does not stop `onCreate`, so the else branch keeps the pager setup from running
        // on a null array.
        if (imagesUrl == null) {
            finish();
        } else {
            // `getExtras` is non-null here because the URL array was found in it.
            currentPage = getIntent().getExtras().getInt(PARAMETROS_CURRENT_PAGE, 0);

            view_pager.setAdapter(new ViewPhotoAdapter(this, imagesUrl));
            view_pager.setCurrentItem(currentPage);

            // `currentPage + 1` is added as integers before the string concatenation; for example,
            // page 0 of 5 URLs shows "1/5".
            txtQtd.setText(currentPage + 1 + "/" + imagesUrl.length);
            view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int i) {
                    // Keeps `currentPage` in step with the pager so the counter always matches the
                    // visible image.
                    currentPage = i;
                    txtQtd.setText(currentPage + 1 + "/" + imagesUrl.length);
                }
            });
        }
    }
}
