/*
 * A single in-process bus: subscribers are kept in registration order, and post calls each one
 * synchronously, on the caller's thread, with the same text.
 */
package app.eventbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each message of the server connection to every subscriber.
 */
public class EventBus {
    public interface Subscriber {
        void onEvent(String message);
    }

    private static final EventBus instance = new EventBus();

    public static EventBus getInstance() {
        return instance;
    }

    private final List<Subscriber> subscribers = new ArrayList<>();

    /**
     * Removes every subscriber, so it must run before the components' init methods register, or
     * their registrations are lost.
     */
    public void init() {
        subscribers.clear();
    }

    public void register(Subscriber subscriber) {
        subscribers.add(subscriber);
    }

    public void post(String message) {
        // A subscriber that registers from inside onEvent changes the list during this loop, and
        // the ArrayList iterator then throws ConcurrentModificationException.
        for (Subscriber subscriber : subscribers) {
            subscriber.onEvent(message);
        }
    }
}
