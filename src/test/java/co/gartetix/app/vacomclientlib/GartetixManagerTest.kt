/*
 * Checks under Robolectric that GartetixManager.connect, whose connect step is refused, ends its
 * job with SecurityException while nothing reaches the default uncaught handler, the listener is
 * never called back and no activity is started.
 */
package co.gartetix.app.vacomclientlib

import co.gartetix.app.vacomclientlib.shared.ConnectListener
import co.gartetix.app.vacomclientlib.shared.User
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GartetixManagerTest {
    /**
     * The process-wide default handler is saved here and restored after each test, because the
     * test replaces it.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(defaultHandler)

    @Test
    fun connectEndsInTheRefusalWithoutCrashingOrCallingBack() {
        val crashes = mutableListOf<Throwable>()
        // A failure the job's exception handler left unhandled would land in this list instead of
        // crashing the test.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
        val results = mutableListOf<Boolean>()
        val listener = object : ConnectListener {
            override fun onConnectToGartetix(success: Boolean) {
                results.add(success)
            }
        }
        val application = RuntimeEnvironment.getApplication()

        val job = GartetixManager.connect(User("c1", "key", "ref", "ann", "Ann"), listener, application)
        // join waits for the job to finish but, unlike await, does not rethrow its failure.
        runBlocking { job.join() }
        var failure: Throwable? = null
        // On a finished job, invokeOnCompletion runs the block at once with the failure cause, or
        // null on success.
        job.invokeOnCompletion { failure = it }

        assertTrue(failure is SecurityException)
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(emptyList<Boolean>(), results)
        assertNull(shadowOf(application).nextStartedActivity)
    }
}
