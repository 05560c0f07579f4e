package com.ng.foundation.business.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ng.foundation.R;
import com.ng.foundation.business.activity.index.MainFrameActivity;
import com.ng.foundation.util.SharedPreferenceHelper;
import com.ng.foundation.util.WidgetController;
import com.ng.foundation.widget.AppManager;

/**
 * Describe: 开屏欢迎
 */
@SuppressLint("NewApi")
public class SplashActivity extends FragmentActivity implements Animator.AnimatorListener {
    private FrameLayout splashBg;
    private ImageView splashIv;
    private ImageView splashIv2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.plumbing_splash_view);
        if(!getIntentData(getIntent())){
            splashBg= (FrameLayout) findViewById(R.id.splashBg);
            splashIv = (ImageView) findViewById(R.id.splashIv);
            splashIv2 = (ImageView) findViewById(R.id.splashIv2);
            ValueAnimator colorAnim = ObjectAnimator.ofInt(splashBg, "backgroundColor", Color.parseColor("#000000"), Color.parseColor("#de3031"));
            colorAnim.setDuration(3000);
            colorAnim.setEvaluator(new ArgbEvaluator());
            colorAnim.setRepeatMode(ValueAnimator.INFINITE);
            colorAnim.start();

            int animateY = (getResources().getDisplayMetrics().heightPixels / 2);
            int animateHeight = WidgetController.getHeight(splashIv);

            AnimatorSet set = new AnimatorSet();
            set.playTogether(
                    ObjectAnimator.ofFloat(splashIv, "translationY", 0,animateY-animateHeight),
                    ObjectAnimator.ofFloat(splashIv2, "translationY", 0,-animateY+animateHeight)
            );
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(1000).addListener(this);
            set.start();
        }
    }

    private boolean getIntentData(Intent mIntent) {
        mIntent.getAction();
        return false;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator rotateAnim = ObjectAnimator.ofFloat(splashIv, "rotation", 0f, 360f);
        rotateAnim.setInterpolator(new OvershootInterpolator());
        rotateAnim.setDuration(500);
        rotateAnim.setRepeatCount(1);
        rotateAnim.addListener(new ValueAnimator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                boolean result = SharedPreferenceHelper.getInstance().loadBooleanKey("param_is_show", false);
                if(result){
                    Intent mIntent = new Intent(SplashActivity.this, MainFrameActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }else{
                    Intent mIntent = new Intent(SplashActivity.this, Whatsnew.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(mIntent);
                }
                AppManager.getAppManager().finishActivity(SplashActivity.this);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }
        });
        rotateAnim.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            AppManager.AppExit(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
