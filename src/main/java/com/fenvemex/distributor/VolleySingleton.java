package com.fenvemex.distributor;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The app's one request queue. When the system property distributor.server is set (e.g.
 * http://127.0.0.1:8080), each URL's scheme and host are replaced by it; unset, URLs go out as
 * written.
 */
public class VolleySingleton {
    private static VolleySingleton mInstance;
    private final RequestQueue mRequestQueue;

    private VolleySingleton(Context context) {
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext(), new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                String server = System.getProperty("distributor.server");
                if (server == null) {
                    return originalUrl;
                }
                return server + originalUrl.substring(originalUrl.indexOf('/', originalUrl.indexOf("://") + 3));
            }
        }));
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new VolleySingleton(context);
        }
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        mRequestQueue.add(req);
    }
}
