/*
 * Guards the default EventBus so register and unregister can be called repeatedly from lifecycle
 * methods; a duplicate register or a stray unregister does nothing.
 */
package core.common.app.mvp.base.component;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers with the default EventBus, skipping a subscriber that is already in (or out of) it.
 */
public class EventBusHelper {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
