/*
 * Runs the app under Robolectric with native graphics and checks that a first start leads from the
 * launcher to CreatePassword with a dialog whose text includes "Grant", printing both texts and
 * saving the drawn screen as a PNG.
 */
package com.elmetix.notefier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the launcher activity, follows what it opens as the device
 * would, prints the texts on the screen and saves a picture of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

    @Test
    public void firstStartOpensCreatePasswordAndAsksForPermissions() throws Exception {
        AppDriver.begin();
        Activity launched = AppDriver.launch(null).get();
        Activity screen = AppDriver.next(launched).get();
        assertEquals(CreatePassword.class, screen.getClass());

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + AppDriver.texts(root));
        View dialog = AppDriver.dialog().getWindow().getDecorView();
        System.out.println("Dialog:\n" + AppDriver.texts(dialog));
        assertTrue(AppDriver.texts(dialog).contains("Grant"));

        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0; with native graphics, draw fills in real pixels, and the quality of 100 is ignored
        // for lossless PNG.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(picture));
        // The target folder must already exist, because FileOutputStream does not create missing
        // directories.
        try (FileOutputStream out = new FileOutputStream(new File("target", "screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
