/*
 * Stand-in for the app's server (not available here): the routes for shows, designers and brands, order fairs, brand market, articles.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

class ShowRoutes {

    static void register() throws Exception {
    }
}
