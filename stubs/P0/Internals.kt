// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package P0

class t_2

class w_2

interface c {
    fun j()
}

interface m_2 {
    fun b(target: t_2?)

    fun l(first: Int, second: Int): w_2?
}
