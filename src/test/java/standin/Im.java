package standin;

/** Test-only: the IM server sends a stanza to a connected user, as it does with its notices. */
public final class Im {
    private Im() {
    }

    public static void send(String userId, String xml) {
        RoomRoutes.push(userId, xml);
    }
}
