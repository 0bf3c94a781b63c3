/*
 * Shows a full-screen splash image for two seconds, then starts the activity that answers the
 * app's package name plus ".action.SPLASH" in a cleared task and kills the current process. An
 * instance that is not the task root finishes at once, so it never schedules a restart. The image
 * comes from the asset splash_logo.png when it exists; otherwise the layout's own image stays.
 */
package com.galtevel.toutiaoAd.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galtevel.toutiao.ad.R;
import com.galtevel.toutiaoAd.util.Utils;

import java.io.IOException;
import java.io.InputStream;

public class RgSplashActivity extends Activity {
    private final static String TAG = RgSplashActivity.class.getName();

    /**
     * A Handler built with no arguments binds to the looper of the thread that loads this class.
     * Being static, it is shared by every instance, and each instance removes only its own
     * runnable.
     */
    static Handler mHandler = new Handler();
    private static final String ACTION_FILTER = ".action.SPLASH";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A splash reopened on top of an existing task closes without showing anything or posting
        // a restart.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.rg_ad_splash_layer);
        //设置全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        resetSplashImage();
        // The restart fires 2000 ms after creation unless onDestroy removes it first.
        mHandler.postDelayed(restartRunnable, 2000);
    }

    // Leaving the splash before its 2 seconds are up drops the pending restart.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(restartRunnable);
    }

    Runnable restartRunnable = new Runnable() {
        @Override
        public void run() {
            // If the current thread is already the UI thread, runOnUiThread runs the block
            // immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String packageName = getPackageName();
                    Intent intent = new Intent();
                    intent.setAction(packageName + ACTION_FILTER);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // NEW_TASK with CLEAR_TASK makes the target the root of a fresh task, with
                    // older activities in that task removed.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    // The process ends right after the start request is handed to the system, so
                    // nothing from this run stays in memory.
                    Process.killProcess(Process.myPid());
                }
            });
        }
    };

    /*替换开屏图片为指定的assets/splash_logo.png */
    private void resetSplashImage() {
        // Checking first keeps a missing asset on the logging branch rather than the exception
        // path.
        if (Utils.isAssetsFileExist(this,"splash_logo.png")) {
            try {
                AssetManager assetManager = getAssets();
                InputStream open
                        = assetManager.open("splash_logo.png");
                Bitmap bitmap = BitmapFactory.decodeStream(open);
                open.close();
                ImageView imageView  =  findViewById(R.id.splash_image);
                WindowManager wm = getWindowManager();
                Display display = wm.getDefaultDisplay();
                Point point=new Point();
                display.getSize(point);

                // The view is sized to the full display and centered, so a 1080x1920 display gives
                // a 1080x1920 image view.
                RelativeLayout.LayoutParams layoutParams
                        =new RelativeLayout.LayoutParams(point.x,point.y);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
                Log.d(TAG,"Get splash from assets.");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            Log.d(TAG,"Get splash from drawable");
        }

    }

}
