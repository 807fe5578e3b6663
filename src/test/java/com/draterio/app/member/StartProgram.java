package com.draterio.app.member;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.draterio.app.member.activity.MainActivity;
import com.draterio.app.member.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import backend.ShopBackend;

/**
 * Starts the program as a user would, on Robolectric (the app's host here), against the backend
 * stand-in serving stubs/backend/data: the launcher, the user agreement (agreed), the first-start
 * labels (passed by), then the main screen and each of its five tabs. Prints what each screen shows
 * and writes a picture of it to target/screens/. Not a test: run it with
 * {@code mvn -B test -Dtest=StartProgram}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    private static final int[] TABS = {R.id.ll_show, R.id.ll_shop, R.id.ll_message, R.id.ll_community, R.id.ll_mine};

    @Test
    public void start() throws Exception {
        ShopBackend backend = ShopBackend.start(0, Paths.get("stubs/backend/data"));
        System.setProperty("draterio.gateway", backend.url());
        try {
            // the host's media player knows the tab buttons' sound (it plays nothing)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.main_btn_sound),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            show("launcher", splash.getWindow().getDecorView());
            splash.getWindow().getDecorView().findViewById(R.id.action_dismiss).performClick();

            Intent next = MemberTestSupport.awaitStarted(splash);
            while (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                android.app.Activity screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next)
                        .setup().get();
                settle();
                show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
                View pass = screen.findViewById(R.id.jump_out);
                if (pass != null) {
                    pass.performClick();
                }
                next = MemberTestSupport.awaitStarted(screen);
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            for (int tab : TABS) {
                main.findViewById(tab).performClick();
                settle();
                show("main-" + main.getResources().getResourceEntryName(tab), main.getWindow().getDecorView());
                Intent opened = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
                if (opened != null) {
                    System.out.println("   (the tab opened " + opened.getComponent().getShortClassName() + ")");
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** Lets the screen load what it asks the backend for. */
    private static void settle() {
        long end = System.currentTimeMillis() + 3000;
        MemberTestSupport.await("the screen to load", () -> System.currentTimeMillis() > end);
    }

    private static void show(String name, View root) throws IOException {
        System.out.println("== " + name + ": " + MemberTestSupport.texts(root));
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap picture = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        Path dir = Files.createDirectories(Paths.get("target/screens"));
        try (FileOutputStream out = new FileOutputStream(dir.resolve(name + ".png").toFile())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
