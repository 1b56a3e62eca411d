package sharestatus

/** Which side of the share did something. */
enum class ConnectParty {
    SELF,
    OTHER_SIDE,
}
