/*
 * Stand-in for the app's server (not available here): the routes for omnibus (collections): folders, favourites, collectors, collaborators, uploads.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

class OmnibusRoutes {

    static void register() throws Exception {
    }
}
