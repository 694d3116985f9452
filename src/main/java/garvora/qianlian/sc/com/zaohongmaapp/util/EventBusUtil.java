package garvora.qianlian.sc.com.zaohongmaapp.util;

import org.greenrobot.eventbus.EventBus;

import garvora.qianlian.sc.com.zaohongmaapp.bean.Event;

/**
 * Event posting over the default EventBus.
 */
public class EventBusUtil {

    public static void register(Object subscriber) {
        // A fragment whose view is rebuilt registers again; once is enough.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
