/*
 * Emptiness tests, used by AbstractRepository to skip filter values, and property copying built on
 * Spring's bean utilities.
 */
package com.lc.ibps.base.core.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * 对象工具：判空、复制
 */
public class BeanUtils {

	/** null、空字符串、空集合、空 Map 与空数组为空 */
	public static boolean isEmpty(Object o) {
		if (o == null) {
			return true;
		}
		if (o instanceof CharSequence) {
			// Whitespace-only text counts as empty, so a filter value of "  " is skipped just like
			// null.
			return ((CharSequence) o).toString().trim().isEmpty();
		}
		if (o instanceof Collection) {
			return ((Collection<?>) o).isEmpty();
		}
		if (o instanceof Map) {
			return ((Map<?, ?>) o).isEmpty();
		}
		// Array.getLength also covers primitive arrays such as int[]; a number 0 or a boolean
		// false is not empty.
		if (o.getClass().isArray()) {
			return Array.getLength(o) == 0;
		}
		return false;
	}

	public static boolean isNotEmpty(Object o) {
		return !isEmpty(o);
	}

	/** 同类型的浅复制 */
	public static Object cloneBean(Object bean) {
		// The bean's class needs a no-argument constructor; Spring then copies matching readable
		// properties onto the new instance.
		Object copy = org.springframework.beans.BeanUtils.instantiateClass(bean.getClass());
		org.springframework.beans.BeanUtils.copyProperties(bean, copy);
		return copy;
	}

	/** 把 orig 中不为 null 的属性复制到 dest 的同名属性 */
	public static void copyNotNullProperties(Object dest, Object orig) {
		BeanWrapper from = new BeanWrapperImpl(orig);
		BeanWrapper to = new BeanWrapperImpl(dest);
		// The source's "class" property is also listed, but no bean can write it, so
		// isWritableProperty skips it.
		for (PropertyDescriptor pd : from.getPropertyDescriptors()) {
			String name = pd.getName();
			if (from.isReadableProperty(name) && to.isWritableProperty(name)) {
				Object value = from.getPropertyValue(name);
				// A null source value never overwrites the destination, and a value that would
				// need conversion is skipped, e.g. a String source value for a Date property.
				if (value != null && to.getPropertyType(name).isInstance(value)) {
					to.setPropertyValue(name, value);
				}
			}
		}
	}
}
