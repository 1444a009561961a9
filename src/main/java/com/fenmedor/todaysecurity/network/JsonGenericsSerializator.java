/*
 * Converts a response string into an object of the requested class with fastjson, and returns null
 * if parsing throws instead of passing the error on.
 */
package com.fenmedor.todaysecurity.network;

import com.alibaba.fastjson.JSON;
import com.zhy.http.okhttp.callback.IGenericsSerializator;

public class JsonGenericsSerializator implements IGenericsSerializator {

    @Override
    public <T> T transform(String response, Class<T> classOfT) {
        T t = null;
        try {
            t = JSON.parseObject(response, classOfT);
        } catch (Exception e) {
        }
        return t;
    }

}
