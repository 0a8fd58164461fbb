/*
 * Stand-in for sun.misc.Lock, which the JDK dropped after version 8.
 * It is patched into module jdk.unsupported (--patch-module) so the project's imports stay as they are.
 * A plain, non-reentrant lock: lock() waits until the lock is free, unlock() frees it and wakes a waiter.
 */
package sun.misc;

public class Lock {
    private boolean locked = false;

    public final synchronized void lock() throws InterruptedException {
        while (locked) {
            wait();
        }
        locked = true;
    }

    public final synchronized void unlock() {
        locked = false;
        notifyAll();
    }
}
