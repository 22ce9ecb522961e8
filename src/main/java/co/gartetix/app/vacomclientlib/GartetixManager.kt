package co.gartetix.app.vacomclientlib

import android.content.Context
import app.session.ConnectCoroutine
import app.session.ExceptionLogger
import co.gartetix.app.vacomclientlib.shared.ConnectListener
import co.gartetix.app.vacomclientlib.shared.User
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object GartetixManager {
    const val TAG = "GartetixManager"

    /**
     * Runs the connect step in the background; failures go to ExceptionLogger. The returned Job
     * lets a caller wait for it.
     */
    fun connect(user: User, listener: ConnectListener, context: Context): Job =
        CoroutineScope(Dispatchers.IO + ExceptionLogger(CoroutineExceptionHandler)).launch {
            ConnectCoroutine(user, listener, context).invokeSuspend()
        }
}
