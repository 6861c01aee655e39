/*
 * Starts ApiStandIn, launches IndexActivity under Robolectric and waits until the home presenter's
 * today classify list is set. It then prints the texts on screen and saves a PNG of the window.
 * NATIVE graphics mode makes drawing into the bitmap produce real pixels.
 */
package com.brileren.shoppingguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.brileren.shoppingguide.page.index.aindex.IndexActivity;
import com.brileren.shoppingguide.page.index.home.presenter.IndexHomePresenter;
import com.brileren.shoppingguide.stub.ApiStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The app's start under Robolectric: mvn -B test -Dtest=Launcher (see README). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        ApiStandIn api = ApiStandIn.start();
        // setup takes the activity through to resumed and visible, so the decor view has a size
        // for the bitmap below.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The returned flag isn't checked, so after about ten seconds without data the texts and
        // screenshot are still taken.
        TestSupport.idleUntil(() -> IndexHomePresenter.todayClassifyList != null);
        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen shows: " + TestSupport.texts(decor, new ArrayList<>()));
        // The bitmap matches the decor's laid-out size; the draw below fills it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/index.png");
        // Creates target/screenshots if it is absent; the PNG is overwritten on each run.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
        api.stop();
    }
}
