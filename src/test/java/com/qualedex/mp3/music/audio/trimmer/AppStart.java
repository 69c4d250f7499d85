/*
 * Launches the main activity as a launcher would and saves a picture of each of its tabs rather
 * than checking anything. For each tab it selects the tab and lets the main looper finish pending
 * work. It then lays the window out at 480 by 800 and draws it into a bitmap that is written as a
 * PNG.
 */
package com.qualedex.mp3.music.audio.trimmer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (README: mvn -B test -Pstart): MainActivity is
 * created through its real lifecycle from a launcher intent, each tab is shown in turn and drawn to
 * target/screen-N.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        for (int tab = 0; tab < activity.binding.tabLayout.getTabCount(); tab++) {
            activity.binding.tabLayout.getTabAt(tab).select();
            // Idling the looper lets the tab switch and the page's posted work finish before
            // drawing.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            // Measuring and laying out by hand gives the decor view the same 480 by 800 size as
            // the bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            // Drawing yields real pixels because the class runs in native graphics mode.
            root.draw(new Canvas(bitmap));
            // The target folder must already exist, or opening the stream throws.
            try (FileOutputStream out = new FileOutputStream("target/screen-" + tab + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + tab + " (" + activity.binding.tabLayout.getTabAt(tab).getText() + ") -> target/screen-" + tab + ".png");
        }
    }
}
