/*
 * Holds a piece of statement text paired with an integer id, with value equality over both. The
 * content can be read from outside but only set by the constructor, and the id is not exposed at
 * all.
 */
package app.statement

class StatementSegment {

    var content: String
        private set
    private var id: Int

    constructor(content: String, id: Int) {
        this.content = content
        this.id = id
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StatementSegment) return false
        if (content != other.content) return false
        return id == other.id
    }

    override fun hashCode(): Int {
        // Example: content "a" (hash 97) and id 2 give 97 * 31 + 2 = 3009. Equal segments always
        // share a hash because both fields feed it.
        return content.hashCode() * 31 + id.hashCode()
    }

    override fun toString(): String {
        return "StatementSegment(content=$content, id=$id)"
    }

}
