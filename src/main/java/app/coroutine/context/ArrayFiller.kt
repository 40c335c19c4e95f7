package app.coroutine.context

import kotlin.jvm.internal.Ref

/**
 * 协程上下文数组填充器
 *
 * @param elements 协程上下文数组
 * @param index 共享的索引计数器
 */
internal class ArrayFiller(
    private val elements: Array<CoroutineContext>,
    private val index: Ref.IntRef
) : (Unit, CoroutineContextElement) -> Unit {

    /**
     * 调用
     *
     * @param unused 未使用的参数
     * @param element 协程上下文元素
     */
    override fun invoke(unused: Unit, element: CoroutineContextElement) {
        // Post-increment writes at the current index and then advances the shared counter, so the
        // array must have room for every folded element.
        elements[index.element++] = element
    }
}
