// Stand-in for the RTC engine's peer connection types: the relay (ICE) servers a session uses.
package com.oplus.ortc;

/**
 * Only IceServer is modelled here: each server has one URI, and its username and password stay
 * empty strings unless the builder sets them.
 */
public class PeerConnection {
    private PeerConnection() {
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        private IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        @Override
        public String toString() {
            return uri + " [" + username + "]";
        }

        public static class Builder {
            private final String mUri;
            private String mUsername = "";
            private String mPassword = "";

            private Builder(String uri) {
                mUri = uri;
            }

            public Builder setUsername(String username) {
                mUsername = username;
                return this;
            }

            public Builder setPassword(String password) {
                mPassword = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(mUri, mUsername, mPassword);
            }
        }
    }
}
