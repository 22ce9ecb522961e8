/*
 * Checks that switchBuild, for each of the six build types, stores the type and sets its matching
 * base URL.
 */
package app.config

import app.config.AppConfig.BuildType
import org.junit.Assert.assertEquals
import org.junit.Test

class AppConfigTest {
    @Test
    fun switchBuildSetsTheBaseUrlOfEachBuildType() {
        val expected = mapOf(
            BuildType.DEBUG to "http://192.168.1.18:19803",
            BuildType.DEBUG_SSL to "https://192.168.1.18:19803",
            BuildType.TEST to "http://api.server.example:19803",
            BuildType.TEST_SSL to "https://api.server.example:19803",
            BuildType.RELEASE to "https://api.server.example:19803",
            BuildType.RELEASE_TRIAL to "https://api.server.example:29803",
        )
        // Switching through all six in one loop also shows that each switch overwrites the
        // previous URL.
        for ((build, url) in expected) {
            AppConfig.switchBuild(build)
            assertEquals(build, AppConfig.buildType)
            assertEquals(url, AppConfig.baseUrl)
        }
    }
}
