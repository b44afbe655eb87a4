/*
 * Runs as a JUnit test, so the app can be started and looked at without a device. NATIVE graphics
 * mode makes the decor view draw real pixels into the bitmap, which Robolectric's legacy mode does
 * not.
 */
package com.ixtanix.tribe;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixtanix.tribe.bean.NewsEntity;
import com.ixtanix.tribe.view.MyActivity;
import com.ixtanix.tribe.view.controlsView.listview.XListView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app (mvn -q test -Dtest=TribeLauncher): the news server stand-in, the splash, the main
 * screen; prints the tabs and the first channel's titles and saves the screen to target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TribeLauncher extends AppTestCase {

    @Test
    public void startTheApp() throws Exception {
        MyActivity main = launch();
        StringBuilder tabs = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs(main).getChildCount(); i++) {
            tabs.append(' ').append(tab(main, i));
        }
        System.out.println(tabs);
        XListView list = newsList(main, 0);
        // Positions that are not a NewsEntity, such as the header, print nothing.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof NewsEntity) {
                System.out.println("  " + ((NewsEntity) item).getNewsTitle());
            }
        }
        View screen = main.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a width or
        // height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which must hold target; for PNG the
        // quality value of 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}
