// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package L

interface p_2

class z_2(val loader: p_2, val kind: Int) : p_2

interface x_2 {
    fun a(model: Class<*>, data: Class<*>): p_2
}

interface q_2 {
    fun h(factory: x_2): p_2?
}
