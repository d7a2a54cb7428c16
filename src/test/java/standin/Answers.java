package standin;

import java.util.concurrent.CountDownLatch;
import java.util.function.Function;

/** Test-only: changes how an endpoint answers; run the result to put its answer back. */
public final class Answers {
    private Answers() {
    }

    /** The endpoint fails as the server does, with that code and message. */
    public static Runnable failing(StandInServer s, String path, int code, String msg) {
        Function<StandInServer.Request, StandInServer.Reply> route = s.routes.get(path);
        s.routes.put(path, r -> StandInServer.fail(code, msg));
        return () -> s.routes.put(path, route);
    }

    /** The endpoint answers only once the latch is opened, as a slow server would. */
    public static Runnable held(StandInServer s, String path, CountDownLatch open) {
        Function<StandInServer.Request, StandInServer.Reply> route = s.routes.get(path);
        s.routes.put(path, r -> {
            try {
                open.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return route.apply(r);
        });
        return () -> s.routes.put(path, route);
    }
}
