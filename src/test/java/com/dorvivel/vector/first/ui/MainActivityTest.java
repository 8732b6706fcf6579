/*
 * Robolectric tests of MainActivity's two paths into the editor. With the permission granted, a
 * tap starts the camera or the picker, and a fake result then starts EditActivity, which is built
 * from that intent to check the picture it shows. Missing permissions and cancelled results must
 * start nothing.
 */
package com.dorvivel.vector.first.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvivel.vector.R;
import com.dorvivel.vector.first.ui.widget.ImageSizeHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Bitmap shownPicture(Intent editIntent) {
        // Builds the editor from the intent MainActivity started, so loadPicture runs on exactly
        // what was passed on.
        EditActivity editor = Robolectric.buildActivity(EditActivity.class, editIntent).setup().get();
        return ((BitmapDrawable) editor.photoView.getDrawable()).getBitmap();
    }

    @Test
    public void cameraPictureOpensTheEditor() {
        // Granting the permission first makes the tap launch the camera instead of requesting
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCamera).performClick();

        ShadowActivity shadow = shadowOf(main);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap thumbnail = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        // Delivers the thumbnail the way a camera returns it, as the "data" extra.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", thumbnail));

        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
        // The same object is shown, so a 120 × 90 thumbnail within the canvas is not scaled.
        assertSame(thumbnail, shownPicture(edit));
    }

    @Test
    public void galleryPictureOpensTheEditorScaledToTheCanvas() throws Exception {
        // READ_MEDIA_IMAGES is the permission checkGalleryPermission asks for at API 33 and later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // An empty 2000 × 1000 PNG served as the content of the picked Uri.
        ImageIO.write(new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_ARGB), "png", png);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnGallery).performClick();

        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A picker result that carries only the Uri.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent edit = shadow.getNextStartedActivity();
        // The Uri is passed on as the editor intent's data and is not decoded here.
        assertEquals(picked, edit.getData());
        Bitmap shown = shownPicture(edit);
        // The longer edge of 2000 scales to the canvas size, and the height follows at half, as
        // the 2:1 picture requires.
        assertEquals(ImageSizeHelper.getCanvasSize(), shown.getWidth());
        assertEquals(ImageSizeHelper.getCanvasSize() / 2, shown.getHeight());
    }

    @Test
    public void tapsWithoutPermissionRequestItAndStartNothing() {
        // No permissions are granted, so each tap only requests one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(main);
        main.findViewById(R.id.btnCamera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        main.findViewById(R.id.btnGallery).performClick();
        // Holds only at API 33 or later; older levels request READ_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES,
                shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Only the permission request was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void cancelledResultOpensNothing() {
        // The camera permission is granted so the capture intent starts; it then comes back
        // cancelled with null data.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnCamera).performClick();
        ShadowActivity shadow = shadowOf(main);
        // RESULT_CANCELED with null data makes onActivityResult return before it builds any editor
        // intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The capture is still the newest start.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadow.getNextStartedActivity().getAction());
    }
}
