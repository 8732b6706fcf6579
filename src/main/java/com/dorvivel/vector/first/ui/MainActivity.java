/*
 * Starts either the camera or the image picker once the needed runtime permission is held, then
 * turns the result into an intent for EditActivity. Each request code serves both the permission
 * request and the activity result, which lets onActivityResult tell the two sources apart. A
 * cancelled or empty result opens nothing.
 */
package com.dorvivel.vector.first.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorvivel.vector.R;

/**
 * The main screen: take a photo or pick one from the gallery, then open the editor with it.
 */
public class MainActivity extends AppCompatActivity {
    static final int REQUEST_CAMERA = 1;
    static final int REQUEST_GALLERY = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btnCamera).setOnClickListener(new MainPrimaryClickListener(this));
        findViewById(R.id.btnGallery).setOnClickListener(new MainSecondaryClickListener(this));
    }

    /**
     * True when the permission is granted; otherwise it is requested and false is returned.
     */
    private boolean checkPermission(String permission, int requestCode) {
        // When permission isn't granted, the request is made and false is returned, so the caller
        // does nothing more on this tap; the user must tap again after granting.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        return false;
    }

    boolean checkCameraPermission() {
        return checkPermission(Manifest.permission.CAMERA, REQUEST_CAMERA);
    }

    boolean checkGalleryPermission() {
        // API 33 and later use READ_MEDIA_IMAGES; older levels use READ_EXTERNAL_STORAGE.
        return checkPermission(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_GALLERY);
    }

    void launchCamera() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_GALLERY);
    }

    /**
     * The gallery's Uri goes on as the editor's data, the camera's thumbnail as its "data" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Covers a cancelled picker or camera, and a null intent that would carry no Uri or
        // thumbnail.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        Intent editIntent = new Intent(this, EditActivity.class);
        if (requestCode == REQUEST_GALLERY) {
            editIntent.setData(data.getData());
        } else if (requestCode == REQUEST_CAMERA) {
            // The thumbnail is passed on as it is, with no Uri; EditActivity.loadPicture reads
            // this extra when the intent has no data.
            Bitmap thumbnail = data.getParcelableExtra("data");
            editIntent.putExtra("data", thumbnail);
        } else {
            // An unknown request code starts nothing.
            return;
        }
        startActivity(editIntent);
    }
}
