// Stand-in for the vendor log kit's settings: the host's provider of the ids its logs are filed
// under.
package logging

class LogSettings private constructor() {
    interface OpenIdProvider
}
