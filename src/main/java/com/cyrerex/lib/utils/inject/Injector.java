package com.cyrerex.lib.utils.inject;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;

/**
 * Sets every @ResId field of an object, its superclasses included, to the view with that id.
 */
public class Injector {

	/**
	 * For an activity the views come from its window, for a fragment from getView(), so a fragment
	 * must be injected once its view exists (e.g. in onViewCreated).
	 */
	public static void inject(Object target) {
		if (target instanceof Activity) {
			inject(target, ((Activity) target).getWindow().getDecorView());
		} else if (target instanceof Fragment) {
			inject(target, ((Fragment) target).getView());
		}
	}

	/**
	 * Looks each id up under root. A field whose view is not found is set to null.
	 */
	public static void inject(Object target, View root) {
		for (Class<?> clazz = target.getClass(); clazz != null && !clazz.getName().startsWith("android."); clazz = clazz.getSuperclass()) {
			for (Field field : clazz.getDeclaredFields()) {
				ResId resId = field.getAnnotation(ResId.class);
				if (resId == null) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(target, root.findViewById(resId.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
