package addon

import android.content.Context
import android.content.Intent

/**
 * Starts the add-on app's activities, handing each the token for its step.
 */
object AddonLauncher {
    const val actionConnect = "co.gartetix.app.addon.action.CONNECT"

    private lateinit var context: Context

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    /**
     * Starts from the application context, on any thread, so the activity opens as a new task.
     */
    fun launchAddon(action: String, token: String) {
        val intent = Intent(action)
            .putExtra("token", token)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
