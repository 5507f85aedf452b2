/*
 * Stand-in for the IBPS framework's Builder (ibps-base-framework): builds an object from a supplier
 * and a chain of setters.
 */
package com.lc.ibps.base.framework.builder;

import java.util.function.BiConsumer;
import java.util.function.Supplier;

/**
 * 通用对象构建器
 */
public class Builder<T> {

	private final T instance;

	private Builder(T instance) {
		this.instance = instance;
	}

	public static <T> Builder<T> of(Supplier<T> supplier) {
		return new Builder<T>(supplier.get());
	}

	public <V> Builder<T> with(BiConsumer<T, V> setter, V value) {
		setter.accept(instance, value);
		return this;
	}

	public T build() {
		return instance;
	}
}
