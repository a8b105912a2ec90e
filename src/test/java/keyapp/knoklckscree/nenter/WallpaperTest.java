/*
 * Checks that a picture picked through the content picker is saved to a fixed external-storage
 * file and then shown by both the knock screen and the lock service's window. A 12x8 red PNG is
 * registered behind a content URI, fed back as the picker's result, and then looked for in each
 * screen's walpimage view by size and by the colour of its centre pixel. A cancelled pick must
 * still finish the activity and leave no file behind. Native graphics mode lets the PNG be encoded
 * and decoded with real pixels.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import keyapp.knoklckscree.nenter.Activity.KEYLockKnockOk;
import keyapp.knoklckscree.nenter.Activity.KEYLockWalpAct;
import keyapp.knoklckscree.nenter.Services.KEYLockService;

/** Job 15: the picture chosen through KEYLockWalpAct, shown by the lock screen and KEYLockKnockOk. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * The file every pick writes and both lock screens read.
     */
    private static final File WALLPAPER =
            new File(Environment.getExternalStorageDirectory(), "Knock_Code_images/Wallp1.jpg");

    /**
     * Setting up the activity must already have launched a GET_CONTENT request for images; the
     * given result is then sent back to that same request.
     */
    private KEYLockWalpAct pick(int result, Intent data) {
        KEYLockWalpAct walpAct = Robolectric.buildActivity(KEYLockWalpAct.class).setup().get();
        Intent picker = shadowOf(walpAct).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        shadowOf(walpAct).receiveResult(picker, result, data);
        return walpAct;
    }

    private static void assertShowsThePicture(View walpimage) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) walpimage).getDrawable()).getBitmap();
        assertEquals(12, shown.getWidth());
        assertEquals(8, shown.getHeight());
        // The centre pixel (6, 4) is checked with loose bounds rather than exact equality, so
        // small colour changes from decoding still pass while any picture that is not red fails.
        assertTrue(Color.red(shown.getPixel(6, 4)) > 200 && Color.blue(shown.getPixel(6, 4)) < 50);
    }

    @Test
    public void thePickedPictureIsSavedAndShownOnBothLockScreens() {
        Bitmap picture = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://pictures/1");
        // The resolver hands these PNG bytes to whoever opens the URI, which stands in for the
        // picked file.
        shadowOf(app().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        assertTrue(pick(Activity.RESULT_OK, new Intent().setData(uri)).isFinishing());
        assertTrue(WALLPAPER.exists());

        storeLock("1357", "2468");
        // With a stored lock and a source of 1, both screens load their background from the saved
        // file.
        prefs("walpfile").edit().putInt("walpsecimi", 1).commit();
        assertShowsThePicture(Robolectric.buildActivity(KEYLockKnockOk.class).setup().get().findViewById(R.id.walpimage));
        // Creating the service adds its lock view to the window manager, and the most recently
        // added view is taken as that lock screen.
        Robolectric.buildService(KEYLockService.class).create();
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        List<View> views = windows.getViews();
        assertShowsThePicture(views.get(views.size() - 1).findViewById(R.id.walpimage));
    }

    @Test
    public void aCancelledPickWritesNothing() {
        // Deleting first means only this pick decides whether the file exists afterwards.
        WALLPAPER.delete();
        assertTrue(pick(Activity.RESULT_CANCELED, null).isFinishing());
        assertFalse(WALLPAPER.exists());
    }
}
