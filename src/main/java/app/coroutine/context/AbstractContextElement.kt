package app.coroutine.context

/**
 * 抽象上下文元素
 *
 * @param key 上下文元素key值
 */
internal abstract class AbstractContextElement(
    override val key: ContextKey
) : CoroutineContextElement
