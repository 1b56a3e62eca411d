/*
 * Downloads a static map image from the AMap REST endpoint and saves it as a PNG file named after
 * the given id, then reports the saved path or a failure through IResultCallback. queryLocationMap
 * runs the request and the file write on the RxJava io scheduler and switches to the main thread
 * for the callback. Each subscription is added to mDisposable, which this instance owns.
 */
package com.heytap.familyguard.map.network;

import android.content.Context;

import com.heytap.familyguard.common.R;
import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.network.ApiService;
import com.heytap.familyguard.common.network.callback.IResultCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.ResponseBody;

import org.reactivestreams.Publisher;

public class NetAmapApi {
    private static final String TAG = "NetAmapApi";
    /**
     * Built from the shared Retrofit instance when the object is constructed.
     */
    private final INetAmapService mAmapService = ApiService.Companion.getInstance().retrofit.create(INetAmapService.class);
    private Context mContext;
    /**
     * Compared by exact string equality with the response content type, so "image/png" alone does
     * not match and goes to the non-image branch.
     */
    private String mediaTypeImage = "image/png;charset=UTF-8";
    protected CompositeDisposable mDisposable;

    public NetAmapApi(Context context) {
        this.mContext = context;
        this.mDisposable = new CompositeDisposable();
    }

    /**
     * Non-blocking: the HTTP call and disk write happen on an io thread, and callback methods run
     * on the main thread.
     */
    public void queryLocationMap(final IResultCallback callback, final String udId, Map<String, Object> map) {
        this.mDisposable.add(this.mAmapService.getLocationMap("https://restapi.amap.com/v3/staticmap", map).subscribeOn(Schedulers.io()).flatMap(new Function<ResponseBody, Publisher<String>>() {
            // Saves a PNG map image to the app's files dir and emits its path
            @Override
            public Publisher<String> apply(ResponseBody responseBody) throws Exception {
                if (responseBody == null || responseBody.contentType() == null) {
                    return Flowable.just(null);
                }
                String contentType = responseBody.contentType().toString();
                if (NetAmapApi.this.mediaTypeImage.equals(contentType)) {
                    // The target is filesDir/FamilyGuard/map/; missing parent folders are created
                    // before writing.
                    String dirPath = String.valueOf(NetAmapApi.this.mContext.getFilesDir()) + File.separator + "FamilyGuard" + File.separator + "map" + File.separator;
                    InputStream byteStream = responseBody.byteStream();
                    File file = new File(dirPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // One file per udId, so a later query for the same id overwrites the earlier
                    // image.
                    String filePath = dirPath + udId + ".png";
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(filePath);
                        // Copies the body in 1 KB chunks until read() returns -1 at end of stream,
                        // writing only the bytes actually read.
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = byteStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (IOException e) {
                        OppoLog.d(NetAmapApi.TAG, "queryLocMap IOException: " + e.getMessage());
                        // Rethrowing ends the stream with an error, so the error consumer reports
                        // request_exception instead of a path.
                        throw e;
                    } finally {
                        // Closing runs on both the success and the failure path, and a close
                        // failure is only logged so that it does not hide the result.
                        try {
                            byteStream.close();
                            if (fileOutputStream != null) {
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            OppoLog.d(NetAmapApi.TAG, "queryLocMap fos.close: " + e.getMessage());
                        }
                    }
                    return Flowable.just(filePath);
                } else {
                    // Reads the body as text so the server's error reply appears in the log.
                    String string = responseBody.string();
                    OppoLog.d(NetAmapApi.TAG, "queryLocMap fail: " + string);
                    return Flowable.just(null);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String str) throws Exception {
                // A missing callback is only logged, so a null callback is allowed.
                IResultCallback iResultCallback = callback;
                if (iResultCallback == null) {
                    OppoLog.d(NetAmapApi.TAG, "iResultCallback is null ");
                } else if (str != null) {
                    iResultCallback.onSuccess(str);
                } else {
                    iResultCallback.onFailed(-1, NetAmapApi.this.mContext.getString(R.string.invaliable_params));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                // Any error in the request or in the flatMap step arrives here, and it is reported
                // with code -1.
                OppoLog.e(NetAmapApi.TAG, "queryLocMap error: " + th.toString());
                IResultCallback iResultCallback = callback;
                if (iResultCallback != null) {
                    iResultCallback.onFailed(-1, NetAmapApi.this.mContext.getString(R.string.request_exception));
                }
            }
        }));
    }
}
