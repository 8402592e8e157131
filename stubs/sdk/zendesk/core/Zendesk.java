// Stand-in for the Zendesk Support SDK (not served by any registry): holds the identity the support screens show.
package zendesk.core;

public enum Zendesk {
    INSTANCE;

    private Identity identity;

    public void setIdentity(Identity identity) {
        this.identity = identity;
    }

    /** The identity's e-mail, or null when there is none. */
    public static String identityEmail() {
        Identity current = INSTANCE.identity;
        return current instanceof AnonymousIdentity ? ((AnonymousIdentity) current).getEmail() : null;
    }
}
