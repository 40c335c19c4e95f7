// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package modelloader

interface ModelLoader<Model, Data>

class ModelRegistry

interface ModelLoaderFactory {
    fun build(registry: ModelRegistry): ModelLoader<*, *>
}

class LoaderSource(val kind: Int)

class SourceModelLoader(val source: LoaderSource, val kind: Int) : ModelLoader<Any, Any>

class UrlModelCache(val maxSize: Long)
