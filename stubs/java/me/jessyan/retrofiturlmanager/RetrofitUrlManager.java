// Stand-in for the RetrofitUrlManager library (me.jessyan:retrofit-url-manager, not served by Maven
// Central): only the members this app calls. The app never registers a domain or a global base URL,
// so the builder goes on unchanged and requests keep the base URL Retrofit was built with.
package me.jessyan.retrofiturlmanager;

import okhttp3.OkHttpClient;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder;
    }
}
