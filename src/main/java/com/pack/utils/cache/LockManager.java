/*
 * Hands out lazily created sun.misc.Lock objects keyed first by a class or an instance and then by
 * a category, so every caller passing the same pair synchronizes on the same object. Each lookup
 * reads a two-level concurrent map and creates a missing level by double-checked locking on the
 * enclosing map. Instance locks can be dropped again; class locks have no removal method here. Two
 * counters tally the locks created and are logged periodically.
 */
package com.pack.utils.cache;

import com.pack.utils.scheduler.SBTThreadExecutorsWrapper;
import com.cyvitia.common.transport.CSF;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import sun.misc.Lock;

public class LockManager {
	private static final ConcurrentHashMap<Class<?>, ConcurrentHashMap<Object, Lock>> lock2Class2CategoryMap = new ConcurrentHashMap<Class<?>, ConcurrentHashMap<Object, Lock>>();
	private static final ConcurrentHashMap<Object, ConcurrentHashMap<Object, Lock>> lock2Instance2CategoryMap = new ConcurrentHashMap<Object, ConcurrentHashMap<Object, Lock>>();
	private static final AtomicInteger classLockCounter = new AtomicInteger(0);
	private static final AtomicInteger InstanceLockCounter = new AtomicInteger(0);

	static {
		Runnable statRunnable = new Runnable() {

			@Override
			public void run() {
				CSF.logInfo("class lock counter=" + classLockCounter.intValue()
						+ ", instance lock counter="
						+ InstanceLockCounter.intValue());

			}
		};

		SBTThreadExecutorsWrapper.Schedulers.scheduleAtFixedRate(statRunnable,
				3, 15, TimeUnit.MINUTES);
	}

	public static Lock getLockPerClassAndCategory(Class<?> cls_,
			Object category_) {
		ConcurrentHashMap<Object, Lock> lock2CategoryMap_ = lock2Class2CategoryMap
				.get(cls_);

		// The unlocked get is the fast path; the re-check inside the monitor stops two threads
		// from installing different inner maps and so handing out different locks for one class.
		if (lock2CategoryMap_ == null) {
			synchronized (lock2Class2CategoryMap) {
				lock2CategoryMap_ = lock2Class2CategoryMap.get(cls_);

				if (lock2CategoryMap_ == null) {
					lock2CategoryMap_ = new ConcurrentHashMap<Object, Lock>();
					lock2Class2CategoryMap.put(cls_, lock2CategoryMap_);
				}
			}
		}

		Lock rtn_ = lock2CategoryMap_.get(category_);

		if (rtn_ == null) {
			synchronized (lock2CategoryMap_) {

				rtn_ = lock2CategoryMap_.get(category_);
				if (rtn_ == null) {
					rtn_ = new Lock();
					classLockCounter.incrementAndGet();
					lock2CategoryMap_.put(category_, rtn_);
				}
			}
		}

		return rtn_;
	}

	public static Lock getLockPerInstanceAndCategory(Object instance_,
			Object category_) {
		ConcurrentHashMap<Object, Lock> lock2CategoryMap_ = lock2Instance2CategoryMap
				.get(instance_);

		if (lock2CategoryMap_ == null) {
			synchronized (lock2Instance2CategoryMap) {
				lock2CategoryMap_ = lock2Instance2CategoryMap.get(instance_);

				if (lock2CategoryMap_ == null) {
					lock2CategoryMap_ = new ConcurrentHashMap<Object, Lock>();
					lock2Instance2CategoryMap.put(instance_, lock2CategoryMap_);
				}
			}
		}

		Lock rtn_ = lock2CategoryMap_.get(category_);

		if (rtn_ == null) {
			synchronized (lock2CategoryMap_) {

				rtn_ = lock2CategoryMap_.get(category_);
				if (rtn_ == null) {
					// A concurrent removeLockPerInstanceAndCategory may have detached this inner
					// map from the outer map after it was fetched; a lock put into a detached map
					// would be invisible to later callers, so the lookup restarts.
					if (lock2Instance2CategoryMap.get(instance_) != lock2CategoryMap_) {
						return getLockPerInstanceAndCategory(instance_, category_);
					}
					rtn_ = new Lock();
					InstanceLockCounter.incrementAndGet();
					lock2CategoryMap_.put(category_, rtn_);
				}
			}
		}

		return rtn_;
	}

	/**
	 * Looks up without creating anything, returning null when the instance or category has no lock
	 * yet.
	 */
	public static Lock poolLockPerInstanceAndCategory(Object instance_,
			Object category_) {
		ConcurrentHashMap<Object, Lock> lock2CategoryMap_ = lock2Instance2CategoryMap
				.get(instance_);

		if (lock2CategoryMap_ == null) {
			return null;
		}

		Lock rtn_ = lock2CategoryMap_.get(category_);

		return rtn_;
	}

	public static Lock removeLockPerInstanceAndCategory(Object instance_,
			Object category_) {
		ConcurrentHashMap<Object, Lock> lock2CategoryMap_ = lock2Instance2CategoryMap
				.get(instance_);

		if (lock2CategoryMap_ == null) {
			return null;
		}

		Lock rtn_;
		// Holding the same monitor used for creation means the creator's detach check sees this
		// removal; the two-argument remove drops the outer entry only if it still maps to this
		// inner map.
		synchronized (lock2CategoryMap_) {
			rtn_ = lock2CategoryMap_.remove(category_);
			if (lock2CategoryMap_.isEmpty()) {
				lock2Instance2CategoryMap.remove(instance_, lock2CategoryMap_);
			}
		}

		return rtn_;
	}

}
