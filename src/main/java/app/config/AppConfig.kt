/*
 * Holds process-wide mutable settings and turns a chosen build type into the base URL that later
 * network clients read when they are built.
 */
package app.config

object AppConfig {

    var apiKey = ""
    var deviceName = ""
    var userRef = ""

    var baseUrl = ""
    var buildType: BuildType = BuildType.RELEASE

    enum class BuildType {
        DEBUG,
        DEBUG_SSL,
        TEST,
        TEST_SSL,
        RELEASE,
        RELEASE_TRIAL
    }


    /**
     * Property initializers run first, so this applies the RELEASE default and baseUrl is never
     * empty once the object is loaded.
     */
    init {
        switchBuild(buildType)
    }

    fun switchBuild(newBuild: BuildType) {
        buildType = newBuild

        if(buildType == BuildType.DEBUG) {
            baseUrl = "http://192.168.1.18:19803"
        }
        else if(buildType == BuildType.DEBUG_SSL) {
            baseUrl = "https://192.168.1.18:19803"
        }
        else if(buildType == BuildType.TEST) {
            baseUrl = "http://api.server.example:19803"
        }
        else if(buildType == BuildType.TEST_SSL || buildType == BuildType.RELEASE){
            baseUrl = "https://api.server.example:19803"
        }
        else if(buildType == BuildType.RELEASE_TRIAL) {
            baseUrl = "https://api.server.example:29803"
        }
    }
}
