// Stand-in for library internals that a merged class names in branches no job reaches: just the members it uses.
package modelwrap

import modelloader.ModelLoader
import modelloader.ModelLoaderFactory

class WrappingModelLoader(val factory: ModelLoaderFactory) : ModelLoader<Any, Any>
