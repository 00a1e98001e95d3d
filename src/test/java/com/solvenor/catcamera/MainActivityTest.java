package com.solvenor.catcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.solvenor.catcamera.myphoto.ListImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void myPhotoCardAsksForImagesThenOpensTheSavedPhotos() {
        MainActivity main = open();
        main.findViewById(R.id.cardMyPhoto).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, request.requestedPermissions[0]);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());

        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(ListImageActivity.class.getName(), list.getComponent().getClassName());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        main.findViewById(R.id.cardMyPhoto).performClick();
        assertEquals(ListImageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedPermissionOpensNothing() {
        MainActivity main = open();
        main.findViewById(R.id.cardMyPhoto).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerOpensAboutUsWithTheVersion() {
        MainActivity main = open();
        com.google.android.material.navigation.NavigationView drawer = main.findViewById(R.id.navigationView);
        drawer.getMenu().performIdentifierAction(R.id.nav_about_us, 0);
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());

        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        assertEquals(BuildConfig.VERSION_NAME, ((android.widget.TextView) screen.findViewById(R.id.tvVersionValue)).getText().toString());
    }
}
