/*
 * Stand-in for the app's server (not available here): the routes for the Home screen, Mine tab, profile, settings, account security, update, feedback.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

class MineRoutes {

    static void register() throws Exception {
    }
}
