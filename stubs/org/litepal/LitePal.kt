// Stand-in for the LitePal ORM: a small object mapping over android.database.sqlite. A model's table is
// its lower-cased simple class name, with an id column and one column per declared String, number or
// boolean field, named by the lower-cased field name; tables are created when first used. Values are
// always passed as parameters.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private var helper: SQLiteOpenHelper? = null
    private val createdTables = HashSet<String>()
    private val tables = HashMap<Class<*>, Table>()

    private class Table(val name: String, val idField: Field?, val columns: List<Field>)

    /** Opens the app's database; called once by the application. */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        helper?.close()
        createdTables.clear()
        // Here the database name and version 1 are fixed, and there is no upgrade step; LitePal
        // instead reads the name, version and mapped classes from litepal.xml in assets, and
        // alters tables when that version rises.
        helper = object : SQLiteOpenHelper(context.applicationContext, "litepal.db", null, 1) {
            override fun onCreate(db: SQLiteDatabase) {}
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
    }

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>): List<T> = FluentQuery().find(modelClass)

    /** conditions[0] is the where clause with ? placeholders, the rest are its arguments. */
    @JvmStatic
    fun where(vararg conditions: String): FluentQuery = FluentQuery().where(*conditions)

    @JvmStatic
    fun order(column: String): FluentQuery = FluentQuery().order(column)

    /** Deletes the rows matching the conditions (all rows without any); returns how many. */
    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int {
        val table = table(modelClass)
        return database(table).delete(table.name, conditions.firstOrNull(), conditions.drop(1).toTypedArray())
    }

    @JvmStatic
    fun delete(modelClass: Class<*>, id: Long): Int = deleteAll(modelClass, "id = ?", id.toString())

    internal fun <T> query(modelClass: Class<T>, conditions: Array<out String>, orderBy: String?): List<T> {
        val table = table(modelClass)
        val selectionArgs = conditions.drop(1).toTypedArray()
        database(table).query(table.name, null, conditions.firstOrNull(), selectionArgs, null, null, orderBy).use { cursor ->
            val models = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) {
                // Here a model needs a no-argument constructor, or this throws; LitePal can
                // instead use another constructor and pass it default values.
                val model = modelClass.getDeclaredConstructor().newInstance()
                val id = cursor.getLong(cursor.getColumnIndexOrThrow("id"))
                (model as LitePalSupport).baseObjId = id
                table.idField?.let { setValue(it, model, id) }
                for (field in table.columns) {
                    val index = cursor.getColumnIndex(field.name.lowercase())
                    if (index >= 0 && !cursor.isNull(index)) setValue(field, model, read(cursor, index, field.type))
                }
                models.add(model)
            }
            return models
        }
    }

    internal fun save(model: LitePalSupport): Boolean {
        val table = table(model.javaClass)
        val values = ContentValues()
        for (field in table.columns) {
            val column = field.name.lowercase()
            when (val value = field.get(model)) {
                null -> values.putNull(column)
                is String -> values.put(column, value)
                is Boolean -> values.put(column, if (value) 1 else 0)
                is Number -> if (value is Double || value is Float) values.put(column, value.toDouble()) else values.put(column, value.toLong())
            }
        }
        return try {
            val db = database(table)
            if (model.isSaved()) {
                db.update(table.name, values, "id = ?", arrayOf(model.baseObjId.toString())) > 0
            } else {
                val id = db.insertOrThrow(table.name, null, values)
                model.baseObjId = id
                table.idField?.let { setValue(it, model, id) }
                true
            }
        } catch (e: SQLException) {
            false
        }
    }

    private fun table(modelClass: Class<*>): Table = synchronized(tables) {
        tables.getOrPut(modelClass) {
            val fields = generateSequence<Class<*>>(modelClass) { it.superclass }
                .takeWhile { it != LitePalSupport::class.java && it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && sqlType(it.type) != null }
                .onEach { it.isAccessible = true }
                .toList()
            val idField = fields.find { it.name.equals("id", ignoreCase = true) }
            Table(modelClass.simpleName.lowercase(), idField, fields - listOfNotNull(idField).toSet())
        }
    }

    @Synchronized
    private fun database(table: Table): SQLiteDatabase {
        val db = (helper ?: throw IllegalStateException("LitePal.initialize was not called")).writableDatabase
        if (createdTables.add(table.name)) {
            val columns = table.columns.joinToString("") { ", " + it.name.lowercase() + " " + sqlType(it.type) }
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table.name + " (id INTEGER PRIMARY KEY AUTOINCREMENT" + columns + ")")
        }
        return db
    }

    /**
     * Here fields of any other type get no column, so they are never stored or read; this includes
     * Date, Character, byte arrays and related models, all of which LitePal maps.
     */
    private fun sqlType(type: Class<*>): String? = when (type.kotlin) {
        String::class -> "TEXT"
        Int::class, Long::class, Short::class, Boolean::class -> "INTEGER"
        Double::class, Float::class -> "REAL"
        else -> null
    }

    private fun read(cursor: Cursor, index: Int, type: Class<*>): Any? = when (type.kotlin) {
        String::class -> cursor.getString(index)
        Int::class -> cursor.getInt(index)
        Long::class -> cursor.getLong(index)
        Short::class -> cursor.getShort(index)
        Boolean::class -> cursor.getInt(index) != 0
        Double::class -> cursor.getDouble(index)
        Float::class -> cursor.getFloat(index)
        else -> null
    }

    /** Sets a field from a column value, narrowing a row id to the field's number type. */
    private fun setValue(field: Field, model: Any, value: Any?) {
        field.set(model, if (value is Long && field.type.kotlin == Int::class) value.toInt() else value)
    }
}

/** A query being built: where(...) and order(...), then find(modelClass). */
class FluentQuery internal constructor() {
    private var conditions: Array<out String> = emptyArray()
    private var orderBy: String? = null

    fun where(vararg conditions: String): FluentQuery = apply { this.conditions = conditions }

    fun order(column: String): FluentQuery = apply { orderBy = column }

    fun <T> find(modelClass: Class<T>): List<T> = LitePal.query(modelClass, conditions, orderBy)
}
