/*
 * Checks under Robolectric that launchAddon starts an activity intent carrying the action, the
 * token extra and the new-task flag.
 */
package addon

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddonLauncherTest {
    @Test
    fun launchAddonStartsTheActionWithTheToken() {
        val application = RuntimeEnvironment.getApplication()
        AddonLauncher.initialize(application)

        AddonLauncher.launchAddon(AddonLauncher.actionConnect, "token-1")

        // Robolectric's shadow records started activities instead of opening them, so the intent
        // can be read back here.
        val intent = shadowOf(application).nextStartedActivity
        assertEquals(AddonLauncher.actionConnect, intent.action)
        assertEquals("token-1", intent.getStringExtra("token"))
        // Masking only NEW_TASK lets other flags be present without failing the check.
        assertNotEquals(0, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }
}
