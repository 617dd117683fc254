/*
 * Stand-in for the app's server (not available here): the routes for search: history, hot words, autocomplete, results.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

class SearchRoutes {

    static void register() throws Exception {
    }
}
