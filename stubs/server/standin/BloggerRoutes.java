/*
 * Stand-in for the app's server (not available here): the routes for bloggers and INS, subscriptions, other users.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

class BloggerRoutes {

    static void register() throws Exception {
    }
}
