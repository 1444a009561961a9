// Stand-in for the xUtils library's ViewUtils: applies @ContentView, @ViewInject, @OnClick and @OnTouch by reflection.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnTouch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ViewUtils {

    /**
     * Sets the layout named by the first @ContentView found on the class or its superclasses, then binds
     * the activity's annotated fields and methods against its window.
     */
    public static void inject(Activity activity) {
        for (Class<?> type = activity.getClass(); type != null; type = type.getSuperclass()) {
            ContentView contentView = type.getAnnotation(ContentView.class);
            if (contentView != null) {
                activity.setContentView(contentView.value());
                break;
            }
        }
        inject(activity, activity.getWindow().getDecorView());
    }

    /**
     * Binds the handler's annotated fields and methods (fragments and the like) against views found in root.
     */
    public static void inject(final Object handler, View root) {
        // Superclasses first, so a subclass's binding of the same id wins.
        for (Class<?> type : ownClasses(handler.getClass())) {
            for (Field field : type.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(handler, root.findViewById(viewInject.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            for (final Method method : type.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                OnTouch onTouch = method.getAnnotation(OnTouch.class);
                if (onClick == null && onTouch == null) {
                    continue;
                }
                method.setAccessible(true);
                if (onClick != null) {
                    for (int id : onClick.value()) {
                        View view = root.findViewById(id);
                        if (view != null) {
                            view.setOnClickListener(v -> call(method, handler, v));
                        }
                    }
                }
                if (onTouch != null) {
                    for (int id : onTouch.value()) {
                        View view = root.findViewById(id);
                        if (view != null) {
                            view.setOnTouchListener((v, event) -> Boolean.TRUE.equals(call(method, handler, v, event)));
                        }
                    }
                }
            }
        }
    }

    /** The handler's class and its superclasses below the Android and Java ones, topmost first. */
    private static List<Class<?>> ownClasses(Class<?> type) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            classes.add(c);
        }
        Collections.reverse(classes);
        return classes;
    }

    private static Object call(Method method, Object handler, Object... args) {
        try {
            return method.invoke(handler, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
