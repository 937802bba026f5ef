package playservices;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.UUID;

/**
 * Stand-in for the Play services app's advertising id service, which is absent here: the real
 * client's lookup answers an id made once for the app and kept in its storage, with ad tracking
 * not limited.
 */
@Implements(AdvertisingIdClient.class)
public class ShadowAdvertisingIdClient {
    private static final String KEY = "advertising_id";

    @Implementation
    protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        SharedPreferences store = context.getSharedPreferences("play_services_ad_id", Context.MODE_PRIVATE);
        String id = store.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.edit().putString(KEY, id).apply();
        }
        // Never limits ad tracking, unlike the real, user-controlled setting.
        return new AdvertisingIdClient.Info(id, false);
    }
}
