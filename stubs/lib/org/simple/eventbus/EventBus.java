/*
 * Stand-in for the org.simple.eventbus library (no registry serves it).
 * A tagged event bus: register() collects the object's @Subscriber methods, post(event, tag)
 * calls every registered method whose tag equals the post's tag and whose single parameter
 * accepts the event (an int parameter takes an Integer, a boolean a Boolean). Subscribers run on
 * the main thread: directly when posting from it, else through a main-Looper Handler.
 * unregister() stops delivery, also of posts still queued for the main thread. A subscriber
 * that throws is logged; the event still reaches the others and the poster sees no throw.
 */
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EventBus {

    private static volatile EventBus sDefault;

    private final List<Subscription> mSubscriptions = new ArrayList<Subscription>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static EventBus getDefault() {
        if (sDefault == null) {
            synchronized (EventBus.class) {
                if (sDefault == null) {
                    sDefault = new EventBus();
                }
            }
        }
        return sDefault;
    }

    /**
     * Adds every @Subscriber method of the object (its class and superclasses). Registering an
     * object twice has no further effect.
     */
    public void register(Object subscriber) {
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (s.subscriber == subscriber) {
                    return;
                }
            }
            // an overriding method hides the one it overrides, so each signature is taken once
            Set<String> seen = new HashSet<String>();
            for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    Subscriber annotation = m.getAnnotation(Subscriber.class);
                    if (annotation == null || m.getParameterTypes().length != 1) {
                        continue;
                    }
                    Class<?> type = m.getParameterTypes()[0];
                    if (!seen.add(m.getName() + "(" + type.getName() + ")")) {
                        continue;
                    }
                    m.setAccessible(true);
                    mSubscriptions.add(new Subscription(subscriber, m, annotation.tag(), box(type)));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (mSubscriptions) {
            for (int i = mSubscriptions.size() - 1; i >= 0; i--) {
                Subscription s = mSubscriptions.get(i);
                if (s.subscriber == subscriber) {
                    s.active = false;
                    mSubscriptions.remove(i);
                }
            }
        }
    }

    /**
     * Delivers the event to the subscribers of the tag whose parameter type accepts it.
     */
    public void post(Object event, String tag) {
        final List<Subscription> targets = new ArrayList<Subscription>();
        synchronized (mSubscriptions) {
            for (Subscription s : mSubscriptions) {
                if (tag.equals(s.tag) && s.type.isInstance(event)) {
                    targets.add(s);
                }
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        final Object e = event;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(targets, e);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(targets, e);
                }
            });
        }
    }

    private static void deliver(List<Subscription> targets, Object event) {
        for (Subscription s : targets) {
            // an earlier subscriber may have unregistered this one
            if (!s.active) {
                continue;
            }
            try {
                s.method.invoke(s.subscriber, event);
            } catch (InvocationTargetException ex) {
                // a subscriber's throw is logged and goes no further: the others still get the event
                Log.e("EventBus", "subscriber " + s.method + " failed", ex.getCause());
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

    // the subscribers take int and boolean besides objects
    private static Class<?> box(Class<?> type) {
        if (type == int.class) return Integer.class;
        if (type == boolean.class) return Boolean.class;
        return type;
    }

    private static class Subscription {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, String tag, Class<?> type) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.type = type;
        }
    }
}
