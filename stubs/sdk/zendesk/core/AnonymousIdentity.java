// Stand-in for the Zendesk Support SDK (not served by any registry): an identity known at most by an e-mail.
package zendesk.core;

public class AnonymousIdentity implements Identity {

    private final String email;

    private AnonymousIdentity(String email) {
        this.email = email;
    }

    /** Null when none was given. */
    public String getEmail() {
        return email;
    }

    public static class Builder {
        private String email;

        public Builder withEmailIdentifier(String email) {
            this.email = email;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(email);
        }
    }
}
