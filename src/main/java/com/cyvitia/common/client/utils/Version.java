/*
 * Immutable four-part version value with equality on all four parts and a "major.minor.trivial
 * Bbuild" text form, plus static methods returning fixed numeric stamps.
 */
package com.cyvitia.common.client.utils;

public class Version {

	private final int major;
	private final int minor;
	private final int trivial;
	private final long build;

	public Version(int major, int minor, int trivial, long build) {
		this.major = major;
		this.minor = minor;
		this.trivial = trivial;
		this.build = build;
	}

	public boolean equals(final Object object_) {
		if (!(object_ instanceof Version)) {
			return false;
		}
		boolean value = false;
		final Version v_ = (Version) object_;
		if (major == v_.major
				&& minor == v_.minor
				&& trivial == v_.trivial
				&& build == v_.build) {
			value = true;
		}
		return value;
	}

	public int hashCode() {
		// Equal versions give equal sums, so this agrees with equals; different versions such as
		// 1.2.0 and 2.1.0 share a hash.
		return this.major + this.minor + this.trivial + (int) this.build;
	}

	public int getMajor() {
		return this.major;
	}

	public int getMinor() {
		return this.minor;
	}

	public int getTrivial() {
		return this.trivial;
	}

	public long getBuild() {
		return this.build;
	}

	public String toString() {
		// For example, Version(1,2,3,45) gives "1.2.3 B45".
		return this.major + "." + this.minor + "." + this.trivial + " " + "B" + this.build;
	}

	public static long getBuildVersion() {
		return 201405191L;
	}

	public static long getImagesVersion() {
		return 20120902L;
	}

	public static long getThrptyVersion() {
		return 20120902L;
	}
}
