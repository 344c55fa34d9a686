/*
 * Tests the static event registry. Observers of a key are called in registration order, and an
 * observer registered twice runs twice. Unregistering removes only its first registration. An
 * observer may unregister itself while it is being notified.
 */
package com.evlaren.common.observer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class ObserverCenterTest {

	/**
	 * Each observer appends "name:event" here, so the order of calls can be compared as a single
	 * string.
	 */
	private final List<String> calls = new ArrayList<String>();

	private Observer observer(final String name) {
		return new Observer() {
			@Override
			public void notify(Object event) {
				calls.add(name + ":" + event);
			}
		};
	}

	@Test
	public void notifiesInRegistrationOrderAndUnregistersOneRegistration() {
		Observer first = observer("first");
		ObserverCenter.register("city.changed", first);
		ObserverCenter.register("city.changed", observer("second"));
		ObserverCenter.register("city.changed", first);
		ObserverCenter.notify("city.changed", "上海");
		assertEquals("[first:上海, second:上海, first:上海]", calls.toString());

		calls.clear();
		// Notifying a key that no one registered for makes no calls and raises no error.
		ObserverCenter.notify("nobody.listens", "x");
		assertEquals(0, calls.size());

		// Only the first of first's two registrations is removed, so second now runs before the
		// one that remains.
		ObserverCenter.unregister("city.changed", first);
		ObserverCenter.notify("city.changed", "北京");
		assertEquals("[second:北京, first:北京]", calls.toString());
	}

	@Test
	public void anObserverMayUnregisterItselfWhileNotified() {
		ObserverCenter.register("login.done", new Observer() {
			@Override
			public void notify(Object event) {
				calls.add("once:" + event);
				// Removing itself during the notify loop must not throw; the second notify then
				// finds no observer.
				ObserverCenter.unregister("login.done", this);
			}
		});
		ObserverCenter.notify("login.done", 1);
		ObserverCenter.notify("login.done", 2);
		assertEquals("[once:1]", calls.toString());
	}
}
