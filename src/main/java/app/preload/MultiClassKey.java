/*
 * Mutable key of two required classes and an optional third, for use in hashed maps. setTypes lets
 * one instance be refilled for lookups instead of allocating a new key, and equals and hashCode
 * both cover all three types.
 */
package app.preload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MultiClassKey {
	/**
	 * Changing the types while the key sits in a map changes its hash and can make the entry
	 * unreachable there.
	 */
	private Class<?> firstType;
	private Class<?> secondType;
	private Class<?> thirdType;

	public MultiClassKey() {}

	public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second) {
		setTypes(first, second);
	}

	public MultiClassKey(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
		setTypes(first, second, third);
	}

	public void setTypes(@NonNull Class<?> first, @NonNull Class<?> second) {
		setTypes(first, second, null);
	}

	public void setTypes(@NonNull Class<?> first, @NonNull Class<?> second, @Nullable Class<?> third) {
		this.firstType = first;
		this.secondType = second;
		this.thirdType = third;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		MultiClassKey that = (MultiClassKey) o;

		// The first two types must be set. A key made with the no-arg constructor and never given
		// types throws NullPointerException here and in hashCode.
		if (!firstType.equals(that.firstType)) return false;
		if (!secondType.equals(that.secondType)) return false;
		return Util.bothNullOrEqual(thirdType, that.thirdType);
	}

	@Override
	public int hashCode() {
		int result = firstType.hashCode();
		result = 31 * result + secondType.hashCode();
		// A null third type adds 0 after the multiply, so a key of (A, B) hashes to 31 * (31 *
		// hash(A) + hash(B)).
		result = 31 * result + (thirdType != null ? thirdType.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "MultiClassKey{" + "first=" + firstType + ", second=" + secondType + '}';
	}
}
