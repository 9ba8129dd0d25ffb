// Part of the backend stand-in (see Backend): the server's write paths and checks, each keeping its
// effect in the stand-in's memory so that later reads show it.
package backend;

final class Routes {

    private Routes() {
    }

    static void register(Backend b) {
    }
}
