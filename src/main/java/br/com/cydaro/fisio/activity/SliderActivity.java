package br.com.cydaro.fisio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import br.com.cydaro.fisio.R;
import br.com.cydaro.fisio.adapter.AdapterSlider;
import br.com.cydaro.fisio.auxiliar.App;
import br.com.cydaro.fisio.auxiliar.Util;

public class SliderActivity  extends AppCompatActivity implements View.OnClickListener, Runnable {

    private ViewPager viewPager;
    private AdapterSlider myViewPagerAdapter;
    private LinearLayout dotsLayout;
    /**
     * Replaced with a new array every time the selected page changes.
     */
    private ImageView[] dots;
    private Button btnAvancar;

    private int[] layouts;
    /**
     * Index of the page on screen, written by onPageSelected and by run, so automatic advance
     * continues from the page the user swiped to.
     */
    private int bCurrentPage = 0;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
        btnAvancar = (Button) findViewById(R.id.btnAvancar);
        btnAvancar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the first-access flag in App before leaving for login.
                App.getInstancia().setPrimeiroAcesso(false);
                irParaLogin();
            }
        });

        Button btnPremium = (Button) findViewById(R.id.btnPremium);
        btnPremium.setOnClickListener(this);

        layouts = new int[]{
                R.layout.slider_1,
                R.layout.slider_2,
                R.layout.slider_3};

        addBottomDots(0);

        myViewPagerAdapter = new AdapterSlider(this,layouts);
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                bCurrentPage = position;
                addBottomDots(position);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });

        handler.postDelayed(this, 3000);
    }

    private View.OnClickListener onFinalizarActivity = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Starting from the application context rather than the activity requires
     * FLAG_ACTIVITY_NEW_TASK. finish then removes the carousel from the back stack.
     */
    private void irParaLogin(){
        Intent intent_login = new Intent(this, LoginActivity.class);
        intent_login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent_login);
        finish();
    }

    /**
     * Clears the dot row and recreates one 20x20-pixel outlined dot per layout, then fills the dot
     * at currentPage. currentPage must lie between 0 and layouts.length - 1, or the last line
     * throws.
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

        if (view.getId() == R.id.btnPremium){
            Util.abrirActivity(new CadastrarActivity(), null, this);
        }
    }

    @Override
    public void run() {
        // Cycles 0, 1, 2, 0. The bound 2 is the last index of the three layouts.
        bCurrentPage++;
        if (bCurrentPage > 2) {
            bCurrentPage = 0;
        }
        viewPager.setCurrentItem(bCurrentPage);

        // Reschedules itself until onDestroy removes the pending callback.
        handler.postDelayed(this, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending callback before destruction so run no longer touches the pager.
        handler.removeCallbacks(this);
        super.onDestroy();
    }
}
