/*
 * Downloads a script with an HTTP GET and caches its text in a shared storage object, as a
 * background task whose `a()` returns whether the text is available. On a failed request or a
 * missing body it reports the error and returns false. Otherwise it records the text in the
 * storage's in-memory map under a key derived from the URL, with a timestamp. It then posts a
 * runnable to the storage's looper that carries the same key, text and timestamp.
 */
package com.elvovia.ad.internal.bgtask;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.elvovia.ad.internal.i0;
import com.elvovia.ad.internal.storage.q;

import java.util.regex.Pattern;

public final class OmidJsLoadTask extends n {
    public final String url;
    public final com.elvovia.ad.internal.http.d httpClient;
    public final com.elvovia.ad.internal.storage.e storage;
    public final com.elvovia.ad.m listener;

    public OmidJsLoadTask(
            String url,
            com.elvovia.ad.internal.http.d httpClient,
            com.elvovia.ad.internal.storage.e storage,
            com.elvovia.ad.m listener) {
        super(4);
        this.url = url;
        this.httpClient = httpClient;
        this.storage = storage;
        this.listener = listener;
    }

    @Override
    public final boolean a() throws Exception {
        Handler handler = null;
        com.elvovia.ad.internal.util.d result = this.httpClient.a(this.url, "GET", null, null);

        // A failed request calls `result.b.b()` and returns false before any storage is touched.
        if (!result.a) {
            result.b.b();
            this.listener.getClass();
            return false;
        }

        String omidJs = ((com.elvovia.ad.internal.http.c) result.c).a();

        // A successful response with no body text still counts as failure. The message built with
        // code D3 goes through the static `m.a`, not through the listener instance.
        if (omidJs == null) {
            com.elvovia.ad.internal.l errorCode = com.elvovia.ad.internal.l.D3;
            this.listener.getClass();
            com.elvovia.ad.m.a(String.format("DetailedErrorCode: %s, information: %s, exception: %s, cause: %s",
                    errorCode.name(), "null", Log.getStackTraceString(null), "null"));
            return false;
        }

        com.elvovia.ad.internal.storage.e eVar = this.storage;
        eVar.getClass();
        // touches q so that its static state is initialized
        Pattern keyPattern = q.b;
        // The key is "omidjs-" followed by `i0.a` of the URL, so repeated loads of one URL share a
        // single entry.
        String key = com.elvovia.ad.a.a("omidjs-").append(i0.a(this.url)).toString();
        eVar.d_3.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        // Checking and inserting under `eVar.f` makes the pair atomic. If the key is already
        // stored, this returns true without replacing the text or the timestamp `m`, and posts
        // nothing.
        synchronized (eVar.f) {
            if (eVar.l_2.containsKey(key)) {
                return true;
            }
            eVar.l_2.put(key, omidJs);
            eVar.m = currentTimeMillis;
        }
        // The posted `g` gets the same timestamp just written to `m`, and the post happens outside
        // the lock.
        Looper looper = eVar.c.a();
        (looper != null ? new Handler(looper) : handler)
                .post(new com.elvovia.ad.internal.storage.g(eVar, key, omidJs, currentTimeMillis));

        return true;
    }
}
