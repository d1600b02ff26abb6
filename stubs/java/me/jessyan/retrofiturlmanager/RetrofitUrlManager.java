// Stand-in for the RetrofitUrlManager library (me.jessyan:retrofit-url-manager, not served by Maven
// Central): only the members this app calls. A request that carries the header "Domain-Name: <name>"
// goes to the scheme, host and port registered for <name> with putDomain (the header is dropped);
// requests without it keep their URL.
package me.jessyan.retrofiturlmanager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RetrofitUrlManager {
    private static final RetrofitUrlManager INSTANCE = new RetrofitUrlManager();
    private static final String DOMAIN_NAME = "Domain-Name";

    private final Map<String, HttpUrl> domains = new ConcurrentHashMap<>();

    public static RetrofitUrlManager getInstance() {
        return INSTANCE;
    }

    public void putDomain(String domainName, String domainUrl) {
        domains.put(domainName, HttpUrl.get(domainUrl));
    }

    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String name = request.header(DOMAIN_NAME);
                if (name == null) {
                    return chain.proceed(request);
                }
                Request.Builder newRequest = request.newBuilder().removeHeader(DOMAIN_NAME);
                HttpUrl domain = domains.get(name);
                if (domain != null) {
                    newRequest.url(request.url().newBuilder()
                            .scheme(domain.scheme()).host(domain.host()).port(domain.port()).build());
                }
                return chain.proceed(newRequest.build());
            }
        });
    }
}
