/*
 * Shows the splash layout and records itself in Constans so MainActivity can close it. It then
 * opens MainActivity after 5000 ms unless an interstitial starts first. When the ad shows, the
 * timer is cancelled and the ad's end callback opens the game instead.
 */
package demo.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.rentebex.kwybn.R;

import demo.AppUtils;
import demo.Constans;
import demo.googleAds.GoogleAdUtils;
import demo.interfaces.FullVideoListener;

public class SplashActivity extends AppCompatActivity {

    private Handler mHandle ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.fullScreen(SplashActivity.this);
        AppUtils.hideStatusBar(SplashActivity.this);

        setContentView(R.layout.activity_splash);
        Constans.sSplashActivity = this;

        mHandle = new Handler();
        // 超时后直接进游戏
        mHandle.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);

            }
        },5000);

        GoogleAdUtils.getInstance().showInterstitialAd(this, new FullVideoListener() {
            @Override
            public void end() {
                // Skips the launch when the ad ends after this activity was destroyed.
                if (isDestroyed()){
                    return;
                }
                //直接进游戏
                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(intent);
            }

            @Override
            public void show() {
                //停掉进游戏，把时间给广告
                mHandle.removeCallbacksAndMessages(null);
            }
        });

    }

    // A destroyed splash no longer opens the game, and the handler no longer holds it.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandle.removeCallbacksAndMessages(null);
    }
}
