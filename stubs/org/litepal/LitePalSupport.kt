// Stand-in for the LitePal ORM's model base class: a model's declared fields are the columns of its table.
package org.litepal

/**
 * Base of a stored model. A field named id holds the row id once saved.
 */
abstract class LitePalSupport {
    /** Row id in the model's table; 0 until saved or when not read from the table. */
    var baseObjId: Long = 0
        internal set

    fun isSaved(): Boolean = baseObjId > 0

    /** Inserts the model, or updates its row once saved; false when the database refuses it. */
    fun save(): Boolean = LitePal.save(this)

    /** Deletes the model's row; returns the number of rows deleted. */
    fun delete(): Int {
        if (!isSaved()) return 0
        return LitePal.delete(javaClass, baseObjId).also { baseObjId = 0 }
    }
}
