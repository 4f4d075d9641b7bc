/*
 * Reflection helpers that build objects from a class name or by constructor arity, plus a lookup
 * of the app's first install time.
 */
@file:JvmName("UtilsKt")

package com.almevia.prebidadapter

import android.content.Context
import android.content.pm.PackageManager

import kotlin.reflect.KClass

internal fun createInstance(className: String): Any? {
    return try {
        // Uses the no-argument constructor; a missing class or a failed instantiation gives null.
        Class.forName(className).newInstance()
    } catch (e: ClassNotFoundException) {
        null
    } catch (e: InstantiationException) {
        null
    } catch (e: IllegalAccessException) {
        null
    }
}

internal fun <T : Any> createInstanceWithParameters(
    kClass: KClass<T>,
    vararg args: Any
): T? {
    // Takes the first constructor with a matching parameter count, without checking parameter
    // types; gives null when none matches.
    return kClass.constructors.find {
        it.parameters.size == args.size
    }?.call(*args)
}

@Suppress("DEPRECATION")
internal fun getAppInstallTime(context: Context?): Long {
    // Gives 0 for a null context or an unknown package.
    return context?.let {
        try {
            it.packageManager
                .getPackageInfo(
                    it.packageName, 0
                ).firstInstallTime
        } catch (e: PackageManager.NameNotFoundException) {
            0
        }
    } ?: 0
}
