/*
 * Singleton context with no elements: fold returns the initial value, get yields null, minusKey
 * returns itself and plus returns the other context unchanged.
 */
package app.coroutine.context

import java.io.Serializable

/**
 * 空的协程上下文，不包含任何元素。
 */
object EmptyContext : CoroutineContext, Serializable {
    /**
     * Java deserialization swaps any copy for the single instance, so identity checks against
     * EmptyContext still hold.
     */
    private fun readResolve(): Any = EmptyContext

    // 不包含任何元素，直接返回初始值
    override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R = initial

    // 不包含任何元素，始终返回null
    override fun <E : CoroutineContextElement> get(key: ContextKey): E? = null

    // 返回空的上下文与指定上下文的连接上下文，即新上下文仅包含指定上下文
    override fun plus(context: CoroutineContext): CoroutineContext = context

    // 不包含任何元素，返回自身
    override fun minusKey(key: ContextKey): CoroutineContext = this

    // 返回一个常量0，用于生成对象的哈希码
    override fun hashCode(): Int = 0

    // 返回字符串"EmptyCoroutineContext"，表示空的协程上下文
    override fun toString(): String = "EmptyCoroutineContext"
}
