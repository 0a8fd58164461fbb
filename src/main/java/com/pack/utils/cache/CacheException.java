package com.pack.utils.cache;

/**
 * Thrown when an object cannot be put into a cache, e.g. when the data
 * factory cannot wrap it.
 */
public class CacheException extends Exception {

	private static final long serialVersionUID = 20070129L;

	public CacheException() {
		super();
	}

	public CacheException(String message) {
		super(message);
	}

	/**
	 * Keeps the underlying failure as the cause.
	 */
	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
