package musicdata

/**
 * Turns each search keyword into one condition on the song name; the keyword itself goes in as
 * the matching "?" parameter. [kind] 0 is the category search.
 */
class JoinSeparator(val kind: Int) : (String) -> CharSequence {
    override fun invoke(keyword: String): CharSequence = "name LIKE ?"
}
