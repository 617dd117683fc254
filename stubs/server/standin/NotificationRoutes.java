/*
 * Stand-in for the app's server (not available here): the routes for notifications, messages and the unread count.
 * Registered by StandInServer.registerRoutes(); answers come from StandInServer's state.
 */
package standin;

class NotificationRoutes {

    static void register() throws Exception {
    }
}
