// Stand-in for the okhttputils library's IGenericsSerializator: turns a response body into an object of the given class.
package com.zhy.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
