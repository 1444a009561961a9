// Stand-in for the okhttputils library's OkHttpUtils (com.mzhy fork): entry to the form POST builder over okhttp3.
package com.mzhy.http.okhttp;

import com.mzhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
