package app.coroutine.context

/**
 * 转为字符串的Folder
 */
internal val TO_STRING_FOLDER = { acc: String, element: CoroutineContextElement ->
    if (acc.isEmpty()) {
        // The first element gets no leading separator, so folding elements A and B gives "A, B".
        element.toString()
    } else {
        "$acc, $element"
    }
}

/**
 * 合并的Folder
 *
 * 连接上下文，将另一个上下文和一个上下文元素进行连接并返回一个新的上下文。
 * @param acc the accumulated context.
 * @param element the element that is joined to this context.
 * @return the combined context.
 */
internal val MERGE_FOLDER = { acc: CoroutineContext, element: CoroutineContextElement ->
    var folded: CoroutineContext = element
    // Will the minus operation remove an element?
    val removed: CoroutineContext = acc.minusKey(element.key)
    if (removed !== EmptyContext) {
        // If yes, then check if the remaining is an interceptor
        val interceptor: ContextInterceptor? = removed[InterceptorKey]
        // With no interceptor present, the new element goes first: folding B into a context
        // holding A gives CombinedContext(B, A).
        if (interceptor == null) {
            // If no interceptor, just create a CombinedContext in the expected order
            folded = CombinedContext(element, removed)
        } else {
            // Otherwise, check that there is more than one other element
            val left = removed.minusKey(InterceptorKey)
            // The interceptor is always passed as the first argument, so it stays at the same end
            // however many other elements are merged.
            folded = if (left === EmptyContext) {
                // If this is just the interceptor left, then it should be in the original order
                CombinedContext(interceptor, element)
            } else {
                // If there are more contexts than the interceptor, then do the expensive create
                CombinedContext(
                    interceptor,
                    CombinedContext(element, left)
                )
            }
        }
    }
    folded
}
