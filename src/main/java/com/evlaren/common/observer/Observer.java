package com.evlaren.common.observer;

/**
 * 观察者接口
 * 
 */
public interface Observer {

    /**
     * 当被观察对象发生变化时，调用
     * 
     * @param event
     *            事件对象
     */
    void notify(Object event);

}
