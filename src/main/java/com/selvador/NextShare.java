/*
 * Opens the system share sheet for plain text or for a JPEG image read from a file path, and
 * receives the chooser's report of which app the user picked. Each share method builds an
 * ACTION_SEND intent and wraps it in a chooser; on API 22 and later it also passes the
 * IntentSender of a broadcast PendingIntent aimed at NextShare itself. When the user picks a
 * target, the system sends that broadcast with the chosen component in its extras, and onReceive
 * logs that app's label. All share methods take their activity from GPActivity.currentActivity.
 */
package com.selvador;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Objects;

public class NextShare extends BroadcastReceiver {
    private static final String TAG = "NextShare";

    /**
     * The shared text is message and url joined by one space, e.g. "Top score" and "x" become "Top
     * score x"; heading is used both as chooser title and as subject.
     */
    public static void ShareText(String message, String heading, String url) {
        final Activity activity = (Activity) GPActivity.currentActivity;
        //Build intent
        Intent intent = ShareCompat.IntentBuilder.from(activity)
                .setType("text/plain")
                .setText(message + " " + url)
                .setChooserTitle(heading)
                .setSubject(heading)
                .getIntent();

        // An explicit intent to this receiver, so the chooser's callback reaches onReceive.
        Intent callback = new Intent(activity.getApplicationContext(), NextShare.class);
        // Request code 0 and FLAG_UPDATE_CURRENT reuse one callback PendingIntent for every share.
        // It is mutable because the chooser fills in the component the user picked.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, callback, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        //Start
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            //Use a broadcast pending intent to register what the user picked
            activity.startActivity(Intent.createChooser(intent, heading, pendingIntent.getIntentSender()));
        } else {
            //Falls back to old behavior
            activity.startActivity(Intent.createChooser(intent, heading));
        }
    }

    /**
     * Same flow as the three-argument overload, except the text sent is message followed directly
     * by tag with no separator, e.g. "Hi" and "#game" give "Hi#game".
     */
    public static void ShareImage(String message, String chooserTitle, String imagePath, String tag) {
        Log.d(TAG, "shareImage url with: text " + message + " image path = " + imagePath + " and title = " + chooserTitle);
        final Activity activity = (Activity) GPActivity.currentActivity;

        File imageFile = new File(imagePath);
        // The file must lie under a path that the provider with authority packageName +
        // ".provider" exposes; getUriForFile throws otherwise, and this call sits outside the try.
        Uri imageUri = FileProvider.getUriForFile(activity,
                activity.getPackageName() + ".provider",
                imageFile);

        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TITLE, chooserTitle);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, message + tag);
            intent.setType("image/jpeg");
            // Lets the receiving app read the content URI without holding its own permission.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        // fallback to previous behaviour for andoid <= 5.1
        Intent callback = new Intent(activity.getApplicationContext(), NextShare.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity.getApplicationContext(), 0, callback, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        // intent stays null only if building it threw, in which case no chooser opens.
        if (intent != null) {
            // The chooser shows a fixed title; chooserTitle only travels as EXTRA_TITLE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                //Use a broadcast pending intent to register what the user picked
                activity.startActivity(Intent.createChooser(intent, "Complete action using:", pendingIntent.getIntentSender()));
            } else {
                //Falls back to old behavior
                activity.startActivity(Intent.createChooser(intent, "Complete action using:"));
            }
        }
    }

    /**
     * Shares the image with message as its only text.
     */
    public static void ShareImage(String message, String chooserTitle, String imagePath) {
        Log.d(TAG, "shareImage with: text " + message + " image path = " + imagePath + " and title = " + chooserTitle);
        final Activity context = (Activity) GPActivity.currentActivity;

        File imageFile = new File(imagePath);
        Uri imageUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".provider",
                imageFile);

        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TITLE, chooserTitle);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, message);
            intent.setType("image/jpeg");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        // fallback to previous behaviour for andoid <= 5.1
        Intent callback = new Intent(context.getApplicationContext(), NextShare.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, callback, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                //Use a broadcast pending intent to register what the user picked
                context.startActivity(Intent.createChooser(intent, "Complete action using:", pendingIntent.getIntentSender()));
            } else {
                //Falls back to old behavior
                context.startActivity(Intent.createChooser(intent, "Complete action using:"));
            }
        }
    }


    /**
     * Called with the chooser's result extras. Every extra is cast to ComponentName; one of
     * another type fails the cast, which is caught and printed, so only component extras produce a
     * log line.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "OnReceived");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            // requireNonNull throws when the broadcast carries no extras at all.
            for (String key : Objects.requireNonNull(intent.getExtras()).keySet()) {
                try {
                    ComponentName componentName = (ComponentName) intent.getExtras().get(key);
                    PackageManager packageManager = context.getPackageManager();
                    // The picked component's package is resolved to its ApplicationInfo so its
                    // user-visible label can be logged.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(componentName.getPackageName(), PackageManager.GET_META_DATA);

                    String applicationName = (String) packageManager.getApplicationLabel(applicationInfo);
                    Log.i(TAG, "Selected Application Name: " + applicationName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
