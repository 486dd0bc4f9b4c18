/*
 * Stand-in for RxCache 2 (io.rx_cache2.internal.RxCache), not served by any registry: a working
 * cache behind a providers interface. Each provider method
 * `Observable<T> name(Observable<T> loader[, DynamicKey][, EvictProvider])` keeps its loader's
 * result per method and dynamic key, in memory and in a file of the given folder, fresh for the
 * method's @LifeCache (no annotation: fresh until evicted).
 */
package io.rx_cache2.internal;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class RxCache {

    /** Names of the files this cache writes start with this, so evictAll leaves others alone. */
    private static final String FILE_PREFIX = "rxcache_";

    private final File mCacheDirectory;
    private final JolyglotGenerics mJolyglot;
    private final boolean mUseExpiredDataIfLoaderNotAvailable;
    /** Entry key "method$dynamicKey" to record; filled from the files on first use. */
    private final Map<String, Record> mMemory = new HashMap<>();

    private RxCache(File cacheDirectory, JolyglotGenerics jolyglot, boolean useExpiredData) {
        mCacheDirectory = cacheDirectory;
        mJolyglot = jolyglot;
        mUseExpiredDataIfLoaderNotAvailable = useExpiredData;
        mCacheDirectory.mkdirs();
    }

    /**
     * A proxy of the providers interface. A fresh entry is returned without subscribing the
     * loader; otherwise (missing, expired or evicted) the loader's first item is stored and
     * returned. If the loader fails or emits nothing, the old entry is returned when
     * useExpiredDataIfLoaderNotAvailable is set and there is one; else the loader's error.
     * Eviction happens when the new item arrives.
     */
    public <T> T using(Class<T> providers) {
        return providers.cast(Proxy.newProxyInstance(providers.getClassLoader(),
                new Class<?>[]{providers}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return provide(method, args);
                }));
    }

    /** Drops every entry, in memory and on disk, on subscription; emits nothing. */
    public Observable<Void> evictAll() {
        return Observable.defer(() -> {
            synchronized (mMemory) {
                mMemory.clear();
                deleteFiles(FILE_PREFIX);
            }
            return Observable.<Void>empty();
        });
    }

    @SuppressWarnings("unchecked")
    private Observable<Object> provide(Method method, Object[] args) {
        Observable<Object> loader = null;
        Object dynamicKey = "";
        EvictProvider evictProvider = null;
        for (Object arg : args) {
            if (arg instanceof Observable) {
                loader = (Observable<Object>) arg;
            } else if (arg instanceof DynamicKey) {
                dynamicKey = ((DynamicKey) arg).getDynamicKey();
            } else if (arg instanceof EvictProvider) {
                evictProvider = (EvictProvider) arg;
            }
        }
        final String provider = method.getName();
        final String key = provider + "$" + dynamicKey;
        final boolean evict = evictProvider != null && evictProvider.evict();
        // EvictDynamicKey drops its key only, which saving the new item does anyway.
        final boolean evictAllKeys = evict && !(evictProvider instanceof EvictDynamicKey);
        LifeCache lifeCache = method.getAnnotation(LifeCache.class);
        final long lifeMillis = lifeCache == null
                ? Long.MAX_VALUE : lifeCache.timeUnit().toMillis(lifeCache.duration());
        final Type type = ((ParameterizedType) method.getGenericReturnType())
                .getActualTypeArguments()[0];
        final Observable<Object> source = loader;

        return Observable.defer(() -> {
            Record record = retrieve(key, type);
            boolean expired = record != null
                    && System.currentTimeMillis() - record.mSavedAt >= lifeMillis;
            if (record != null && !expired && !evict) {
                return Observable.just(record.mData);
            }
            final Record fallback = mUseExpiredDataIfLoaderNotAvailable ? record : null;
            Function<Throwable, ObservableSource<Object>> onLoaderError = error ->
                    fallback != null ? Observable.just(fallback.mData) : Observable.error(error);
            return source.take(1)
                    .doOnNext(data -> save(provider, key, data, evictAllKeys))
                    .switchIfEmpty(Observable.error(new NoSuchElementException(
                            "The loader of " + provider + " emitted no item")))
                    .onErrorResumeNext(onLoaderError);
        });
    }

    private Record retrieve(String key, Type type) {
        synchronized (mMemory) {
            Record record = mMemory.get(key);
            if (record == null) {
                record = readFile(key, type);
                if (record != null) {
                    mMemory.put(key, record);
                }
            }
            return record;
        }
    }

    private void save(String provider, String key, Object data, boolean evictAllKeys) {
        synchronized (mMemory) {
            if (evictAllKeys) {
                String prefix = provider + "$";
                for (Iterator<String> it = mMemory.keySet().iterator(); it.hasNext(); ) {
                    if (it.next().startsWith(prefix)) {
                        it.remove();
                    }
                }
                deleteFiles(fileName(prefix));
            }
            Record record = new Record(data, System.currentTimeMillis());
            mMemory.put(key, record);
            writeFile(key, record);
        }
    }

    /** File layout: the save time in milliseconds on the first line, then the data as JSON. */
    private void writeFile(String key, Record record) {
        File file = new File(mCacheDirectory, fileName(key));
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(record.mSavedAt + "\n" + mJolyglot.toJson(record.mData));
        } catch (IOException e) {
            // The entry still lives in memory; a half-written file must not be read back.
            file.delete();
        }
    }

    private Record readFile(String key, Type type) {
        File file = new File(mCacheDirectory, fileName(key));
        if (!file.isFile()) {
            return null;
        }
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            long savedAt = Long.parseLong(in.readLine());
            StringBuilder json = new StringBuilder();
            char[] buffer = new char[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                json.append(buffer, 0, n);
            }
            Object data = mJolyglot.fromJson(json.toString(), type);
            return data == null ? null : new Record(data, savedAt);
        } catch (IOException | RuntimeException e) {
            // Unreadable, or written for another shape of the class: treated as missing.
            file.delete();
            return null;
        }
    }

    private void deleteFiles(String namePrefix) {
        File[] files = mCacheDirectory.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().startsWith(namePrefix)) {
                    file.delete();
                }
            }
        }
    }

    /** Encodes per character, so a key prefix maps to a file name prefix. */
    private static String fileName(String key) {
        try {
            return FILE_PREFIX + URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final class Record {
        final Object mData;
        final long mSavedAt;

        Record(Object data, long savedAt) {
            mData = data;
            mSavedAt = savedAt;
        }
    }

    public static final class Builder {

        private boolean mUseExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean useExpiredData) {
            mUseExpiredDataIfLoaderNotAvailable = useExpiredData;
            return this;
        }

        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            return new RxCache(cacheDirectory, jolyglot, mUseExpiredDataIfLoaderNotAvailable);
        }
    }
}
