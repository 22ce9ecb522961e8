/*
 * Handles uncaught coroutine failures by writing them to the Android log under the shared library
 * tag; the exception is only logged, not rethrown.
 */
package app.session

import android.util.Log
import co.gartetix.app.vacomclientlib.GartetixManager
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * The caller supplies the context key, normally CoroutineExceptionHandler.Key, so coroutines find
 * this handler.
 */
class ExceptionLogger(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e(GartetixManager.TAG, exception.message, exception)
    }
}
