/*
 * A lazily created singleton wraps one PublishSubject. post pushes any object into it, and
 * toObservable filters that single stream by class.
 */
package com.dalreno.huanmeng.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * Process-wide event bus. Every subscriber gets the events posted after it subscribed;
 * toObservable keeps only those of the given type.
 */
public class RxBus {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile RxBus instance;

    private final Subject<Object, Object> bus;

    private RxBus() {
        // Serialized so post may be called from any thread.
        bus = new SerializedSubject<>(PublishSubject.create());
    }

    public static RxBus getInstance() {
        // The outer check skips the lock once the instance exists; the inner check, under the
        // lock, keeps two racing threads from both constructing it.
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    /**
     * 发送事件
     */
    public void post(Object o) {
        bus.onNext(o);
    }

    /**
     * 根据传递的eventType类型返回特定类型的被观察者
     */
    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType filters by isInstance, so an event reaches every observable whose type it is
        // assignable to, supertypes included.
        return bus.ofType(eventType);
    }
}
