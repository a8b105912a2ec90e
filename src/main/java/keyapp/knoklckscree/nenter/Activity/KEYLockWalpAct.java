package keyapp.knoklckscree.nenter.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick the lock screen picture with the system's image picker and saves it as
 * Knock_Code_images/Wallp1.jpg on external storage, where KEYLockService and KEYLockKnockOk read
 * it. A cancelled pick writes nothing.
 */
public class KEYLockWalpAct extends Activity {

    private static final int PICK_IMAGE_REQUEST_CODE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            File folder = new File(Environment.getExternalStorageDirectory() + "/Knock_Code_images");
            folder.mkdirs();
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // An item that is no image decodes to null and leaves the old picture.
                if (bitmap != null) {
                    FileOutputStream out = new FileOutputStream(new File(folder, "Wallp1.jpg"));
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                }
            } catch (IOException e) {
                // The picked item could not be read, so the old picture stays.
            }
        }
        finish();
    }
}
