package br.com.cydaro.fisio.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.adapter.AdapterSlider;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.BaseActivity;
import br.com.cydaro.fisio.auxiliar.Util;

public class SliderExpirado extends BaseActivity implements View.OnClickListener, Runnable {

    private ViewPager viewPager;
    private AdapterSlider myViewPagerAdapter;
    private LinearLayout dotsLayout;
    private ImageView[] dots;

    private int[] layouts;
    /**
     * Page on screen, shared by the swipe listener and run so the automatic cycle resumes from a
     * manual swipe.
     */
    private int bCurrentPage = 0;
    /**
     * Created with the activity on the main thread, so its posts run where the pager can be
     * changed.
     */
    private final Handler handler = new Handler();

    Context context;
    ImageView imgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_slider_expirado);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);

        // Declared final so the page listener below can toggle its visibility.
        final Button btnPremium = (Button) findViewById(R.id.btnPremium);
        btnPremium.setOnClickListener(this);

        imgClose = (ImageView)findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);


        layouts = new int[]{
                R.layout.tela_espirada1,
                R.layout.tela_espirada2};

        addBottomDots(0);

        myViewPagerAdapter = new AdapterSlider(this,layouts);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bCurrentPage = position;
                addBottomDots(position);

                // Only position 1, the second and last slide, shows Premium; every other position
                // hides it.
                if (position == 1){
                    btnPremium.setVisibility(View.VISIBLE);
                }else{
                    btnPremium.setVisibility(View.GONE);
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        handler.postDelayed(this, 3000);
        // Sets the same App splash flag that SplashActivity sets; its effect lives in App.
        App.getInstancia().setTelaSplash(true);
    }

    /**
     * Rebuilds one outlined 20x20-pixel dot per layout and fills the one at currentPage, which
     * must be 0 or 1 here.
     */
    private void addBottomDots(int currentPage) {
        dots = new ImageView[layouts.length];

        dotsLayout.removeAllViews();

        for (int iC = 0; iC < dots.length; iC++) {
            dots[iC] = new ImageView(this);
            dots[iC].setImageResource(R.mipmap.ic_circulo_borda);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20,20);
            lp.setMargins(5,20,5,5);
            dots[iC].setLayoutParams(lp);

            dotsLayout.addView(dots[iC]);
        }
        dots[currentPage].setImageResource(R.mipmap.ic_circulo);
    }

    @Override
    public void onClick(View view) {

        // Both branches finish this screen; Premium first opens the payment activity.
        switch (view.getId()){
            case R.id.btnPremium:
                Bundle parametros = new Bundle();
                Util.abrirActivity(new ViewPagamentoActivity(), null, context);
                finish();
                break;

            case R.id.imgClose:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    public void run() {
        // Cycles 0, 1, 0; the bound 1 is the last index of the two layouts.
        bCurrentPage++;
        if (bCurrentPage > 1) {
            bCurrentPage = 0;
        }
        viewPager.setCurrentItem(bCurrentPage);

        // Keeps reposting every 3 seconds until the activity is destroyed.
        handler.postDelayed(this, 3000);
    }
}
