package com.mimerel.player.test

import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration

/**
 * Keeps Realm (and what its API hands across: coroutines, kbson) out of Robolectric's sandbox class loader:
 * Realm's native library binds to one class loader per JVM.
 */
class RealmSharedRobolectricTestRunner(klass: Class<*>) : RobolectricTestRunner(klass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
            .doNotAcquirePackage("io.realm.kotlin.")
            .doNotAcquirePackage("kotlinx.coroutines.")
            .doNotAcquirePackage("kotlinx.atomicfu.")
            .doNotAcquirePackage("org.mongodb.kbson.")
            // Sandboxes are shared by equal configurations, and equality ignores the packages above
            .doNotAcquireClass("io.realm.kotlin.Realm")
            .build()
}
