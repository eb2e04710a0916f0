/*
 * Stand-in for koin-android's org.koin.android.ext.android (the AAR is not served): get<T>() on
 * an Android component resolves from the global Koin.
 */
package org.koin.android.ext.android

import android.content.ComponentCallbacks
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

inline fun <reified T : Any> ComponentCallbacks.get(
    qualifier: Qualifier? = null,
    noinline parameters: ParametersDefinition? = null,
): T = GlobalContext.get().get(qualifier, parameters)
