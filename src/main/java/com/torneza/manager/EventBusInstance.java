/*
 * Lazily builds one EventBus for the whole process. Logging, no-subscriber events, exception
 * events and rethrowing are all off, event inheritance is off, and background delivery uses a
 * cached thread pool. The first getDefault call also installs this bus as EventBus.getDefault()
 * and registers a subscriber for the two bus event types.
 */
package com.torneza.manager;

import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.NoSubscriberEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

public class EventBusInstance {

    private static volatile EventBus eventBusInstance;

    public static EventBus getDefault() {
        // Double-checked locking. The volatile field makes a fully built bus visible to other
        // threads. The inner check stops two threads that both passed the outer check from
        // building and installing two buses.
        if (eventBusInstance == null) {
            synchronized (EventBusInstance.class) {
                if (eventBusInstance == null) {
                    eventBusInstance = EventBus.builder().logNoSubscriberMessages(false)
                                               .sendNoSubscriberEvent(false)
                                               .logSubscriberExceptions(false)
                                               .sendSubscriberExceptionEvent(false)
                                               .throwSubscriberException(false)
                                               .eventInheritance(false)
                                               .executorService(Executors.newCachedThreadPool())
                                               .installDefaultEventBus();
                    // The builder turns off sending both event types, so this bus never posts them
                    // itself. The subscriber receives them only if something posts them
                    // explicitly.
                    eventBusInstance.register(new GlobalEventSubscriber());
                }
            }
        }
        return eventBusInstance;
    }

    static final class GlobalEventSubscriber {
        @Subscribe public void onEvent(NoSubscriberEvent event) {
            // no need to deal with this situation
        }

        @Subscribe public void onEvent(SubscriberExceptionEvent event) {
        }
    }
}
