/*
 * A Unity player activity that adds device, audio, network and identity queries for the game to
 * call, keeps the screen in immersive full-screen mode and tracks its visibility in a static flag.
 * On API 23 and up, a ConnectivityManager callback registered in onCreate keeps connectionType
 * current, and isOnWifi and isOnMobile read that field. On older releases they query the network
 * state on each call. onCreate also records once whether music was playing, and onDestroy
 * unregisters the network callback. The push token is stored in the default shared preferences
 * through the static saveFcmToken and getFcmToken pair.
 */
package com.selvador;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class GPActivity extends UnityPlayerActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
    static final String TAG = "Next/GPActivity";

    /**
     * Static so it can be read without an instance; true from the end of onResume until onPause.
     */
    public static boolean activityVisible;
    /**
     * Assigned before super.onCreate, so it already holds this activity while the superclass
     * initializes.
     */
    public static Object currentActivity;
    static byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    private static final String FCM_TOKEN = "fcm_token";
    private boolean wasMusicPlayingBeforeUnityStart = false;
    /**
     * Null until the network callback first fires, so on API 23 and up isOnWifi and isOnMobile
     * return false until then.
     */
    private Connection connectionType;
    private boolean isConnected;
    private ConnectivityManager.NetworkCallback networkCallback;



    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setImmersiveMode()
    {
        // Sticky immersive hides both the status and navigation bars; a swipe shows them only
        // briefly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    // re-enter immersive mode whenever the system bars become visible again
    private void setUIChangeListener()
    {
        final View decorView = getWindow().getDecorView();

        decorView.setOnSystemUiVisibilityChangeListener
            (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility)
                    {
                        // A cleared FULLSCREEN bit means the bars are visible again, so the flags
                        // are reapplied.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                            setImmersiveMode();
                    }
            });
    }

    public static void saveFcmToken(Context context, String fcmToken)
    {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putString(FCM_TOKEN, fcmToken)
            .apply();
    }

    public static String getFcmToken(Context context)
    {
        // Returns null when no token was ever saved; getPushToken turns that into an empty string.
        return PreferenceManager
            .getDefaultSharedPreferences(context)
            .getString(FCM_TOKEN, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        currentActivity = this;

        super.onCreate(savedInstanceState);

        Log.i(TAG, "Build.VERSION.SDK_INT: " + Build.VERSION.SDK_INT);
        Log.i(TAG, "Build.BOARD:           " + Build.BOARD          );
        Log.i(TAG, "Build.BRAND:           " + Build.BRAND          );
        Log.i(TAG, "Build.DEVICE:          " + Build.DEVICE         );
        Log.i(TAG, "Build.HARDWARE:        " + Build.HARDWARE       );
        Log.i(TAG, "Build.ID:              " + Build.ID             );
        Log.i(TAG, "Build.MANUFACTURER:    " + Build.MANUFACTURER   );
        Log.i(TAG, "Build.MODEL:           " + Build.MODEL          );
        Log.i(TAG, "Build.PRODUCT:         " + Build.PRODUCT        );

        // Takes a single snapshot at creation; wasMusicPlayingBeforeUnityStart() returns it and
        // never refreshes it.
        checkAudioState();

        // The callback path needs API 23; older releases fall back to querying on each call in
        // getConnectionType.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            registerNetworkCallback();

        try
        {
            Bundle metaData = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e)
        {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }

        // Installs the listener that brings immersive mode back whenever the system bars reappear.
        setUIChangeListener();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
    }

    public void onPauseUnity()
    {
        if (Const.DEBUG)
        Log.d(TAG, "onPauseUnity");
    }

    public void onResumeUnity()
    {
        if (Const.DEBUG)
        Log.d(TAG, "onResumeUnity");
    }

    @Override
    public void onDestroy()
    {
        if (Const.DEBUG)
        Log.d(TAG, "onDestroy");

        // The callback holds this activity, so it is released with it.
        if (networkCallback != null)
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).unregisterNetworkCallback(networkCallback);

        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        if (Const.DEBUG)
        Log.d(TAG, "onStart GPActivity");

        super.onStart();
    }

    @Override
    protected void onStop()
    {
        if (Const.DEBUG)
        Log.d(TAG, "onStop");

        super.onStop();
    }

    @Override
    public void onResume()
    {
        if (Const.DEBUG)
        Log.d(TAG, "onResume");
        super.onResume();

        // Immersive flags are reapplied on resume, focus change and configuration change, because
        // the system can clear them at those points.
        setImmersiveMode();

        // Set after super.onResume, so the flag turns true only once the superclass has resumed.
        activityVisible = true;
    }

    @Override
    public void onPause()
    {
        if (Const.DEBUG)
        Log.d(TAG, "onPause");
        super.onPause();

        // Cleared after super.onPause returns.
        activityVisible = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        if (Const.DEBUG)
        Log.d(TAG, "onWindowFocusChanged: " + hasFocus);
        setImmersiveMode();
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        if (Const.DEBUG)
        Log.d(TAG, "onConfigurationChanged");
        setImmersiveMode();
        super.onConfigurationChanged(newConfig);
    }

    public String getPushToken()
    {
        String token = getFcmToken(this);

        return (token != null) ? token : "";
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data)
    {
        super.onActivityResult(request, response, data);

        if (Const.DEBUG)
            Log.d(TAG, "onActivityResult: request " + request + ", response " + response);
    }

    public String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Example: manufacturer "acme" with model "acme X1" gives "Acme X1"; with model "X1" it
        // gives "Acme X1" by prefixing the capitalized manufacturer.
        if (model.startsWith(manufacturer))
        {
            return capitalize(model);
        }
        else
        {
            return capitalize(manufacturer) + " " + model;
        }
    }

    private String capitalize(String s)
    {
        // Null or empty input gives an empty string; only the first character is changed, and
        // already-uppercase input is returned unchanged.
        if (s == null || s.length() == 0)
        {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first))
        {
            return s;
        }
        else
        {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    private void checkAudioState()
    {
        AudioManager audio = (AudioManager)this.getSystemService(Context.AUDIO_SERVICE);
        wasMusicPlayingBeforeUnityStart = audio.isMusicActive();
    }

    public String getAdvertisingId()
    {
        String adId = "";

        try
        {
            // Any exception from the lookup ends in the catch below with an empty result.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this);
            // An empty string is also returned when the user has limited ad tracking, so callers
            // cannot tell this case from a failure.
            if (adInfo.isLimitAdTrackingEnabled() == false)
            {
                adId = adInfo.getId();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            System.out.println(e);
            Log.i(TAG, "Leanplum error fetching Advertising ID");
            adId = "";
        }

        return adId;
    }

    public String getInstallerPackageName()
    {
        String installer = "";

        PackageManager pm = getPackageManager();
        try
        {
            // Looks up the installer of this app's own package.
            installer = pm.getInstallerPackageName( pm.getApplicationInfo(getPackageName(), 0).packageName );

            // "unknown" means no installer was recorded, while an empty string means the lookup
            // threw.
            if (installer == null)
                installer = "unknown";
        }
        catch (Exception ex)
        {
            Log.e(TAG, ex.toString());
        }

        return installer;
    }

    public boolean wasMusicPlayingBeforeUnityStart()
    {
        return wasMusicPlayingBeforeUnityStart;
    }

    public void setNotificationChannel(String id, String channelName, int importance)
    {
        NotificationUtils utils = new NotificationUtils(this);
        utils.createChannel(id, channelName, importance);
    }

    public int getStreamVolume()
    {
        AudioManager audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audio != null)
        {
            // Example: volume 7 of a maximum 15 gives 7 / 15 * 100 = 46.67, truncated to 46.
            float volumeLevel = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            // Guards against division by zero; -1 means the volume could not be measured.
            if (maxVolume < 1F)
                return -1;

            volumeLevel = (volumeLevel / maxVolume) * 100F;

            return (int) volumeLevel;
        }

        return -1;
    }

    enum Connection
    {
        WIFI, MOBILE, DISCONNECTED, UNKNOWN
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void registerNetworkCallback()
    {
        try
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) this
                .getSystemService(CONNECTIVITY_SERVICE);
            // An empty builder produces a request with default capabilities.
            NetworkRequest.Builder builder = new NetworkRequest.Builder();

            networkCallback = new ConnectivityManager.NetworkCallback()
            {
                @RequiresApi(api = Build.VERSION_CODES.M)
                @Override
                public void onAvailable(Network network)
                {
                    isConnected = true;

                    ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Reads the capabilities of the current default network rather than the
                    // network passed in; if it has neither a wifi nor a cellular transport,
                    // connectionType keeps its previous value.
                    NetworkCapabilities nc = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (nc != null)
                    {
                        if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                        {
                            connectionType = Connection.WIFI;
                        }
                        else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                        {
                            connectionType = Connection.MOBILE;
                        }
                    }
                }
                @Override
                public void onLost(Network network)
                {
                    // Any lost network sets DISCONNECTED, even if another network is still up.
                    isConnected = false;
                    connectionType = Connection.DISCONNECTED;
                }
            };
            connectivityManager.registerNetworkCallback(builder.build(), networkCallback);

            isConnected = false;
        }
        catch (Exception e)
        {
            isConnected = false;
        }
    }

    public boolean isOnline()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) this
            .getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

        // Looks only at the default active network; a null result counts as offline.
        return netInfo != null && netInfo.isConnected();
    }

    private Connection getConnectionType()
    {
        if (!isOnline())
            return Connection.DISCONNECTED;

        ConnectivityManager connectivityManager = (ConnectivityManager) this
            .getSystemService(CONNECTIVITY_SERVICE);
        Network[] netArray = connectivityManager.getAllNetworks();

        boolean wifiAvailable = false;
        boolean mobileAvailable = false;

        // Both flags are accumulated over all networks, and wifi is then preferred over mobile
        // when both are connected.
        for (Network network : netArray)
        {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                wifiAvailable |= networkInfo.isConnected();

            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                mobileAvailable |= networkInfo.isConnected();
        }

        if (wifiAvailable) return Connection.WIFI;
        if (mobileAvailable) return Connection.MOBILE;

        // Online, but neither a wifi nor a mobile network is connected.
        return Connection.UNKNOWN;
    }

    public boolean isOnWifi()
    {
        // Below API 23 there is no callback, so the type is worked out on each call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return (getConnectionType() == Connection.WIFI);

        return (connectionType == Connection.WIFI);
    }

    public boolean isOnMobile()
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return (getConnectionType() == Connection.MOBILE);

        return (connectionType == Connection.MOBILE);
    }

    public String getAndroidId()
    {
        // Reads the per-device identifier from the secure settings.
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getSHA1FromFile(String filename)
    {
        String s = null;

        MessageDigest md;
        FileInputStream fis = null;
        BufferedInputStream bis = null;

        try
        {
        // open the file and create a buffered stream
        md = MessageDigest.getInstance("SHA1");

        // The file is read in 1024-byte chunks, so a file of any size is hashed without being
        // loaded whole.
        fis = new FileInputStream(filename);
        bis = new BufferedInputStream(fis);

        int bytesCount = 0;
        byte[] buffer = new byte[1024];

        while ((bytesCount = bis.read(buffer)) != -1)
        {
        // Only bytesCount bytes are fed to the digest, because the last read may fill the buffer
        // only partly.
        md.update(buffer, 0, bytesCount);
        }

        byte[] hashValue = md.digest();

        StringBuilder sb = new StringBuilder();
        // SHA-1 yields 20 bytes, so the result is 40 uppercase hex characters.
        for (int i=0; i<(hashValue == null ? 0 : hashValue.length); i++)
        {
        byteToString(sb, hashValue[i]);
        }
        s = sb.toString();
        }
        catch (Exception e)
        {
        e.printStackTrace();
        // On any failure an error message is returned instead of null, so callers must tell it
        // apart by content.
        s = "(ERROR: Cannot calculate SHA1 for filename=\'" + filename + "\')";
        }
        finally
        {
            // close the streams
            if (fis != null)
            {
                // Close failures are ignored so that both streams are still attempted.
                try { fis.close(); } catch (Exception e) { } // ignore
            }
            if (bis != null)
            {
                try { bis.close(); } catch (Exception e) { } // ignore
            }
        }

        return s;
    }

    static void byteToString(StringBuilder sb, byte val)
    {
        final String HEX_STR = "0123456789ABCDEF";
        // Turns the signed byte into 0 to 255; for example -1 becomes 255, which gives high and
        // low nibbles of 15, written as "FF".
        int unsigned = (val < 0) ? 256 + val : val;
        int highNibble = unsigned / 16;
        int lowNibble = unsigned % 16;
        sb.append(HEX_STR.substring(highNibble, highNibble + 1));
        sb.append(HEX_STR.substring(lowNibble, lowNibble + 1));
    }

    public String getCountryCode()
    {
        // From API 24 this picks the first user locale that matches a locale in the app's assets;
        // older releases use the single configuration locale, and either result can be empty when
        // the locale has no region.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return getResources().getConfiguration().getLocales()
                .getFirstMatch(getResources().getAssets().getLocales()).getCountry();
        else
            return getResources().getConfiguration().locale.getCountry();
    }

    public String getDeviceId_2()
    {
        return Build.DEVICE;
    }

}
