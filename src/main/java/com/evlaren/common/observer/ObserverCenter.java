package com.evlaren.common.observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心
 * 
 */
public class ObserverCenter {

    // 观察者容器
    private static Map<String, List<Observer>> observerMap = new HashMap<String, List<Observer>>();

    /**
     * 注册观察者
     * 
     * @param event
     *            要观察的事件
     * @param observer
     *            观察者
     */
    public synchronized static void register(String event, Observer observer) {
        // Creates the list on the first registration for an event. The same observer registered
        // twice is kept twice and is notified twice.
        List<Observer> observers = observerMap.get(event);
        if (observers == null) {
            observers = new ArrayList<Observer>();
            observerMap.put(event, observers);
        }
        observers.add(observer);
    }

    /**
     * 注销观察者
     * 
     * @param event
     *            事件
     * @param observer
     *            观察者
     */
    public synchronized static void unregister(String event, Observer observer) {
        List<Observer> observers = observerMap.get(event);

        if (observers != null) {
            // Removes only the first matching entry. The emptied list stays in the map.
            observers.remove(observer);
        }
    }

    /**
     * 根据事件，通知观察者
     * 
     * @param event
     *            事件
     * @param data
     *            事件数据
     */
    public static void notify(String event, Object data) {
        // Observers run on the caller's thread in registration order, over a copy taken under the
        // lock, so one may register or unregister from its callback. An event nobody registered
        // for does nothing.
        List<Observer> observers;
        synchronized (ObserverCenter.class) {
            observers = observerMap.get(event);
            observers = observers == null ? null : new ArrayList<Observer>(observers);
        }
        if (observers != null) {
            for (Observer observer : observers) {
                observer.notify(data);
            }
        }
    }
}
