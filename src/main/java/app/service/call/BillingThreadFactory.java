/*
 * Thread factory that builds threads with the default factory and renames each one to a fixed
 * prefix plus a number. The shared atomic counter gives each new thread a distinct number in
 * creation order, even when threads are created concurrently.
 */
package app.service.call;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingThreadFactory implements ThreadFactory {

	public final ThreadFactory mDefaultFactory = Executors
			.defaultThreadFactory();
	/**
	 * Starts at 1, so the first thread gets suffix 1, the second 2, and so on.
	 */
	public final AtomicInteger threadCount = new AtomicInteger(1);

	public final Thread newThread(Runnable runnable) {
		Thread newThread = mDefaultFactory.newThread(runnable);
		// getAndIncrement returns the current value before adding one, so two concurrent calls
		// never get the same number.
		int andIncrement = this.threadCount.getAndIncrement();
		StringBuilder sb = new StringBuilder(30);
		sb.append("PlayBillingLibrary-").append(andIncrement);
		newThread.setName(sb.toString());
		return newThread;
	}

	/**
	 * The client argument is accepted but not stored or used.
	 */
	public BillingThreadFactory(BillingClientImpl billingClientImpl) {
	}
}
