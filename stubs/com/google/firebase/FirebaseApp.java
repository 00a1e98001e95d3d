// Stand-in for Firebase's app holder (not served): keeps the application context and the settings that point at the server.
package com.google.firebase;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FirebaseApp {
    private static Context context;

    /** Called by FirebaseInitProvider when the app starts, as the real SDK does. */
    public static void initializeApp(Context appContext) {
        // Returns nothing here, unlike Firebase, whose initializeApp gives back the FirebaseApp.
        context = appContext.getApplicationContext();
    }

    /** Where no provider has run (a test host), the running application is asked for. */
    public static Context getApplicationContext() {
        if (context == null) {
            try {
                initializeApp((Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("FirebaseApp is not initialized", e);
            }
        }
        return context;
    }

    /**
     * The server that holds the database tree and the stored files: the system property of the
     * same name when set, else the app's string resource (res/values/firebase.xml).
     */
    public static String getServerUrl(String name) {
        String value = System.getProperty(name);
        if (value == null) {
            Context context = getApplicationContext();
            value = context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
        }
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    /** Reads the whole answer of url, refusing more than maxBytes. */
    public static byte[] read(String url, long maxBytes) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    if (out.size() > maxBytes) {
                        throw new IOException("More than " + maxBytes + " bytes at " + url);
                    }
                }
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
