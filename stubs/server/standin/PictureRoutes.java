/*
 * Stand-in for the app's server (not available here): the routes for pictures: home feeds, picture detail, comments, signs, favourites, tags.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

class PictureRoutes {

    static void register() throws Exception {
    }
}
