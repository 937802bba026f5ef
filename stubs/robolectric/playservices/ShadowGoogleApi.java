package playservices;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the base of the Play services clients: the real one starts a connection manager on
 * its own thread, which reaches for the Play services app that is absent here. The client shadows
 * extend this one and answer their calls themselves, so no connection is made.
 */
@Implements(GoogleApi.class)
public class ShadowGoogleApi {
    @Implementation
    protected void __constructor__(Context context, Api<?> api, Api.ApiOptions options, GoogleApi.Settings settings) {
    }
}
