/*
 * Turns a reply of the form code, msg, data into typed callbacks. parseNetworkResponse runs first:
 * it reads the body as a JSON object and, only when code equals NetBaseBean.CODE_OK and data is
 * present, converts data into the class named by the subclass's type argument. onResponse then
 * routes the Result to onSuccess or onStatusError by the same code check, so both methods agree on
 * what counts as success.
 */
package com.fenmedor.todaysecurity.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenmedor.todaysecurity.beans.NetBaseBean;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 解开 {"code","msg","data"}：code 为 "200" 时把 data 解析为 T 交给 onSuccess，
 * 否则交给 onStatusError；网络失败交给 onError。
 */
public abstract class DataCallback<T> extends Callback<DataCallback.Result> {

    private final JsonGenericsSerializator serializator = new JsonGenericsSerializator();

    public abstract void onSuccess(T result, int id);

    public abstract void onStatusError(String errorCode, String errorMsg);

    @Override
    public abstract void onError(Call call, Exception e, int id);

    @Override
    public Result parseNetworkResponse(Response response, int id) throws Exception {
        // Reads the whole body once as a JSON object; the body cannot be read again after this.
        JSONObject json = JSON.parseObject(response.body().string());
        Result result = new Result();
        result.setCode(json.getString("code"));
        result.setMsg(json.getString("msg"));
        String data = json.getString("data");
        // With an OK code but no data field, data stays null and onSuccess still runs, receiving
        // null.
        if (NetBaseBean.CODE_OK.equals(result.getCode()) && data != null) {
            result.data = serializator.transform(data, dataClass());
        }
        return result;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResponse(Result response, int id) {
        if (NetBaseBean.CODE_OK.equals(response.getCode())) {
            onSuccess((T) response.data, id);
        } else {
            onStatusError(response.getCode(), response.getMsg());
        }
    }

    /**
     * Walks up from the runtime class to the first superclass declared as DataCallback<X> and
     * returns X's class; for a generic argument such as List<Foo> it returns List, and for a type
     * variable or no match it returns Object. It works only when a subclass, such as an anonymous
     * new DataCallback<PayZfbBean>() {}, fixes T.
     */
    private Class<?> dataClass() {
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == DataCallback.class) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
            }
        }
        return Object.class;
    }

    /** 解析后的外层和 data */
    public static class Result extends NetBaseBean {
        /**
         * Set only by parseNetworkResponse; null unless the code was OK and data was present.
         */
        Object data;
    }
}
