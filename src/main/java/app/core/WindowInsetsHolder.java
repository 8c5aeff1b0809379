/*
 * Builds window insets from a platform WindowInsets seeded by reflection, plus stored Insets
 * applied when build runs. The seed is a copy of the CONSUMED instance if that field can be read,
 * else an instance from the public Rect constructor, else null. Static flags guard each reflective
 * lookup so later instances skip it, and failed lookups are not retried.
 */
package app.core;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public final class WindowInsetsHolder extends InsetsBase {

	public static java.lang.reflect.Constructor insetsConstructor;
	public static Field consumedField;
	public static boolean constructorLookupDone;
	public static boolean consumedFieldLookupDone;
	public Insets insets;
	/**
	 * Created per instance from the reflective seed, so it may be null.
	 */
	public WindowInsets platformInsets = createPlatformInsets();

	// Copies the platform's CONSUMED insets, or falls back to the Rect constructor, looked up once by reflection.
	private static WindowInsets createPlatformInsets() {
		WindowInsets newInsets;
		android.view.WindowInsets windowInsets;
		Field consumedInsetsField;
		Constructor constructor;

		if (!consumedFieldLookupDone) {
			try {
				consumedField = WindowInsets.class.getDeclaredField("CONSUMED");
			} catch (NoSuchFieldException e) {
			}
			// Set even when the lookup failed, so a missing field is not searched again.
			consumedFieldLookupDone = true;
		}
		consumedInsetsField = consumedField;
		if (consumedInsetsField != null) {
			try {
				windowInsets = (WindowInsets) consumedInsetsField.get(null);
				if (windowInsets != null) {
					return new WindowInsets(windowInsets);
				}
			} catch (IllegalAccessException e) {
			}
		}
		if (!constructorLookupDone) {
			try {
				insetsConstructor = WindowInsets.class
						.getConstructor(new Class[]{Rect.class});
			} catch (NoSuchMethodException e) {
			}
			// Set even on failure, so a missing constructor is not looked up again.
			constructorLookupDone = true;
		}
		constructor = insetsConstructor;
		if (constructor != null) {
			try {
				newInsets = (WindowInsets) constructor.newInstance(new Object[]{new Rect()});
				return newInsets;
			} catch (ReflectiveOperationException e) {
			}
		}
		return null;
	}

	@Override
	public WindowInsetsCompat build() {
		this.syncInsets();
		WindowInsetsCompat newInsets = WindowInsetsCompat
				.toCompat(this.platformInsets, null);
		InsetsBuilder builder = newInsets.builder;
		// A value given to setInsets is only stored until build applies it here.
		builder.setSystemInsets(null);
		builder.setInsets(this.insets);
		return newInsets;
	}

	@Override
	public void replaceInsets(Insets insets) {
		WindowInsets windowInsets = this.platformInsets;
		// With a null seed the replacement is skipped.
		if (windowInsets != null) {
			this.platformInsets = windowInsets.replaceSystemWindowInsets(insets.left, insets.top, insets.right, insets.bottom);
		}
	}

	@Override
	public void setInsets(Insets insets) {
		this.insets = insets;
	}
}
