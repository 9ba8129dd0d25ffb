// Stand-in for Firebase Performance's FirebasePerfOkHttpClient (com.google.firebase:firebase-perf, not served by Maven Central): runs the OkHttp call unchanged, timing it with an in-memory trace.
package com.google.firebase.perf.network;

import com.google.firebase.perf.metrics.Trace;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class FirebasePerfOkHttpClient {
  private FirebasePerfOkHttpClient() {
  }

  public static Response execute(Call call) throws IOException {
    // Each call becomes a trace named by its full URL that records only elapsed time, whereas the
    // library records an HTTP metric with method, response code and payload sizes.
    Trace trace = new Trace(call.request().url().toString());
    trace.start();
    try {
      return call.execute();
    } finally {
      trace.stop();
    }
  }

  public static void enqueue(Call call, Callback callback) {
    Trace trace = new Trace(call.request().url().toString());
    trace.start();
    call.enqueue(new Callback() {
      @Override public void onFailure(Call failedCall, IOException e) {
        trace.stop();
        callback.onFailure(failedCall, e);
      }

      @Override public void onResponse(Call okCall, Response response) throws IOException {
        trace.stop();
        callback.onResponse(okCall, response);
      }
    });
  }
}
